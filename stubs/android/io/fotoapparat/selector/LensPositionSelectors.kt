// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

fun front(): (Iterable<LensPosition>) -> LensPosition? = { it.firstOrNull { p -> p == LensPosition.Front } }

fun back(): (Iterable<LensPosition>) -> LensPosition? = { it.firstOrNull { p -> p == LensPosition.Back } }
