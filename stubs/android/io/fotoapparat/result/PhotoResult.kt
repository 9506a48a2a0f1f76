// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.File

/**
 * The picture: the image file named by the system property "fotoapparat.picture", or a plain
 * grey 480x640 frame when none is set (or the file cannot be decoded). The file is read into
 * memory and decoded from bytes: BitmapFactory.decodeFile closes its stream through libcore, which
 * on a plain JVM needs java.io opened to reflection.
 */
class PhotoResult internal constructor() {
    fun toBitmap(): PendingResult<BitmapPhoto> = PendingResult {
        val file = System.getProperty("fotoapparat.picture")
        val picture = file?.let { File(it).readBytes().let { b -> BitmapFactory.decodeByteArray(b, 0, b.size) } }
            ?: Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        // Always 0; the library reports the real rotation.
        BitmapPhoto(picture, 0)
    }
}
