// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat.result

import android.graphics.Bitmap

/** A taken picture; rotationDegrees is how far it must be turned back to be upright (0 here). */
class BitmapPhoto(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int)
