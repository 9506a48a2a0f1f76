/*
 * Takes the four face values that the camera base class hands to onFaceReady and sends them, with
 * the chosen employee's id, to the server. The values wait in fields until the server accepts
 * them, because successRegister gets no arguments and reads them back from there. onCreate must
 * run first so that base and code are set before any callback arrives. Pause and resume are
 * reported to LocalConf under the tag "registerface".
 */
package com.jalvario.richabsensi

import android.content.Intent
import android.os.Bundle
import com.jalvario.base.Base
import com.jalvario.base.LocalConf
import com.jalvario.facerecognition.CameraRegisterFaces
import com.jalvario.facerecognition.DetectorFace

/**
 * Registers the chosen employee's face (LocalConf.dataUserChoosen) on the server, stores it
 * locally once accepted, then goes on to the face check with the same "code".
 */
class RegisterFace : CameraRegisterFaces() {
    lateinit var base: Base
    var code: Int = 0

    /**
     * These hold the values from the latest onFaceReady and stay empty until a face arrives, so
     * successRegister stores whatever the last send carried.
     */
    private var distance = ""
    private var location = ""
    private var extra = ""
    private var color = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        base = Base(this)
        // This is 0 when the launching intent has no "code" extra, and it is passed on unchanged
        // to DetectorFace.
        code = intent.getIntExtra("code", 0)
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("registerface")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("registerface", this)
    }

    override fun onFaceReady(distance: String, location: String, extra: String, color: String) {
        this.distance = distance
        this.location = location
        this.extra = extra
        this.color = color
        base.get_r().registerFace(LocalConf.dataUserChoosen.IDPEGAWAI, distance, location, extra, color)
    }

    // Called by Class_request when the server accepted the face.
    fun successRegister() {
        val user = LocalConf.dataUserChoosen
        // updateDataRecognition takes color before extra, which is not the order registerFace
        // uses.
        base.get_m().updateDataRecognition(user.IDPEGAWAI, distance, location, color, extra)
        user.FRDISTANCE = distance
        user.FRLOCATION = location
        user.FREXTRA = extra
        user.FRCOLOR = color

        val intent = Intent(this, DetectorFace::class.java)
        intent.putExtra("code", code)
        startActivity(intent)
        // Finishing here takes registration off the back stack, so going back from DetectorFace
        // does not reopen it.
        finish()
    }
}
