// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Front : LensPosition()
    object Back : LensPosition()
}
