// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraRenderer

/** The camera: the stand-in has a front and a back lens and always takes the same picture. */
class Fotoapparat @JvmOverloads constructor(
    private val context: Context,
    private val view: CameraRenderer,
    lensPosition: (Iterable<LensPosition>) -> LensPosition? = back()
) {
    private val lenses = listOf(LensPosition.Back, LensPosition.Front)
    private var lens: LensPosition? = lensPosition(lenses)

    fun start() {}

    fun stop() {}

    fun takePicture(): PhotoResult = PhotoResult()

    /** Simplified: takes only the lens selector. */
    fun switchTo(lensPosition: (Iterable<LensPosition>) -> LensPosition?) {
        lens = lensPosition(lenses)
    }
}
