package com.jalvario.facerecognition

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.jalvario.base.Base
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.facerecognition.tflite.SimilarityClassifier
import com.jalvario.global.LocationTrack
import com.jalvario.richabsensi.IzinAbsensi
import com.jalvario.richabsensi.LaporanAbsensi

/**
 * Checks the chosen employee's face against the registered one before going on: "code" 1 clocks
 * in or out (photo and GPS sent), 2 opens the leave request, 3 the attendance report.
 */
class DetectorFace : CameraActivity() {
    lateinit var base: Base
    var code: Int = 0
    private var lt: LocationTrack? = null
    /**
     * This is null when the chosen employee has no stored face. In that case every check fails.
     */
    private var registered: SimilarityClassifier.Recognition? = null

    companion object {
        /**
         * Largest L2 distance between embeddings that still counts as the same face. A re-take of
         * the same picture gives 0; 1.0 over 192 values in [-1, 1] is an RMS difference of about 9
         * of 255 levels, which any other picture exceeds.
         */
        const val MATCH_THRESHOLD = 1.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        base = Base(this)
        code = intent.getIntExtra("code", 0)
        lt = LocationTrack(this)

        val id = LocalConf.dataUserChoosen.IDPEGAWAI
        registered = base.get_m().getDataRecognition(id)
        // Only this employee's face is registered, so the distance measured is to that face alone.
        registered?.let { detector.register(id, it) }
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("detectorface")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("detectorface", this)
    }

    override fun onFaceFound(photo: Bitmap, face: SimilarityClassifier.Recognition) {
        // With nothing registered the distance is Float.MAX_VALUE. A distance equal to the
        // threshold counts as no match.
        if (registered == null || face.distance >= MATCH_THRESHOLD) {
            Dialog_globalMessage(this, "Wajah tidak dikenali, silakan coba lagi", "Perhatian", false).show()
            return
        }
        // Any other code, including the default 0, does nothing after a match.
        when (code) {
            // Code 1 does not finish, so the screen stays open after sending.
            1 -> sendAbsensi(photo)
            2 -> {
                startActivity(Intent(this, IzinAbsensi::class.java))
                finish()
            }
            3 -> {
                startActivity(Intent(this, LaporanAbsensi::class.java))
                finish()
            }
        }
    }

    private fun sendAbsensi(photo: Bitmap) {
        val id = LocalConf.dataUserChoosen.IDPEGAWAI
        // The name is given without ".jpg" because saveImage appends it. That is why the server is
        // sent "$filename.jpg".
        val filename = "absen_" + id + "_" + Class_utils.getDate("", false)
        Class_utils.saveImage(this, photo, filename, false)

        // This requests a fix and hands on the newest last known fix at once. With no fix at all,
        // latitude and longitude read 0.
        lt!!.canGetLocation()
        val lat = lt!!.latitude.toString()
        val lon = lt!!.longitude.toString()
        if (base.get_m().getFuncAbsensi(id) == "1") {
            base.get_r().sumbitAbsenMasuk(id, "$filename.jpg", lat, lon)
        } else {
            base.get_r().sumbitAbsenPulang(id, "$filename.jpg", lat, lon)
        }
    }
}
