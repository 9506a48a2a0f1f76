package com.jalvario.global

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.richabsensi.R
import io.fotoapparat.Fotoapparat
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import io.fotoapparat.view.CameraView

/**
 * Camera screen opened by Class_utils.openCamera: takes one picture, saves it under the "filename"
 * extra and returns RESULT_OK with that name (Class_utils.saveImage).
 */
class TakePIctAparat : AppCompatActivity() {

    private lateinit var fotoapparat: Fotoapparat
    /**
     * The name is empty when the caller gave no "filename" extra.
     */
    private var filename: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_pict_aparat)

        // saveImage appends ".jpg" itself.
        filename = (intent.getStringExtra("filename") ?: "").removeSuffix(".jpg")
        // Only the exact string "true" selects the front lens. Anything else, or no extra, uses
        // the back lens.
        val useFront = intent.getStringExtra("usecamerafront") == "true"

        fotoapparat = Fotoapparat(
            this,
            findViewById<CameraView>(R.id.camera_view),
            lensPosition = if (useFront) front() else back()
        )

        findViewById<Button>(R.id.btn_capture).setOnClickListener {
            fotoapparat.takePicture().toBitmap().whenAvailable { photo ->
                val bitmap = photo?.bitmap
                if (bitmap != null) {
                    // saveImage with true is what returns RESULT_OK. On a failed shot the screen
                    // stays open for another try.
                    Class_utils.saveImage(this, bitmap, filename, true)
                } else {
                    Toast.makeText(this, "Gagal mengambil foto", Toast.LENGTH_SHORT).show()
                }
            }
        }

        findViewById<Button>(R.id.btn_back).setOnClickListener {
            // Back returns no name.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // start and stop are paired with onStart and onStop, so the camera is released whenever
        // the screen is hidden.
        fotoapparat.start()
    }

    override fun onStop() {
        super.onStop()
        fotoapparat.stop()
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("takepictaparat")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("takepictaparat", this)
    }
}
