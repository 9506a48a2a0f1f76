// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The preview view; the stand-in draws nothing, it is a plain FrameLayout. */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), CameraRenderer
