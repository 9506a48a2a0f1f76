// Stand-in for the fotoapparat camera library (io.fotoapparat:fotoapparat): it is not served by any
// registry here, and a camera is a device. Only the members the app calls.
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper

/** A result delivered later, on the main thread, as the library does. */
class PendingResult<T> internal constructor(private val compute: () -> T?) {
    fun whenAvailable(callback: (T?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(compute()) }
    }
}
