// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.view.CameraRenderer

/** The camera: the stand-in takes the same picture whichever lens is chosen. */
class Fotoapparat(
    context: Context,
    view: CameraRenderer,
    lensPosition: (Iterable<LensPosition>) -> LensPosition?
) {
    /**
     * Empty; the library's start opens the camera.
     */
    fun start() {}

    fun stop() {}

    fun takePicture(): PhotoResult = PhotoResult()

    /** Simplified: takes only the lens selector. */
    fun switchTo(lensPosition: (Iterable<LensPosition>) -> LensPosition?) {}
}
