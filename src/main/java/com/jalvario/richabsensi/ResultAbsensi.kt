/*
 * Shows an attendance result message passed in the intent and asks the user for a written
 * explanation. The close button sends that explanation with the mode value through
 * sendPenjelasanAbsensi, and the other button simply leaves the screen.
 */
package com.jalvario.richabsensi

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.LocalConf
import com.jalvario.richabsensi.databinding.ActivityResultAbsensiBinding

class ResultAbsensi : AppCompatActivity() {
    private lateinit var base: Base
    private lateinit var binding: ActivityResultAbsensiBinding
    var msg: String = ""
    /**
     * Stays 0 when the intent has no extras or no mode entry.
     */
    var mode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultAbsensiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        base = Base(this)

        // Extras are read on every creation: a recreated activity keeps its intent.
        val extras: Bundle? = getIntent().getExtras()
        if (extras != null) {
            mode = extras.getInt("mode")
            msg = extras.getString("msg").toString()
        }

        binding.hasil.text = msg

        binding.btnTutup.setOnClickListener(View.OnClickListener {
            val alasan = binding.keterangan.text.toString()

            // An empty explanation is rejected with a toast and nothing is sent, but whitespace
            // alone still passes.
            if(alasan.length==0){
                Toast.makeText(this, "Isi penjelasan terlebih dahulu", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            base.get_r().sendPenjelasanAbsensi(alasan,mode)
        })

        binding.btnKmb.setOnClickListener(View.OnClickListener {
            // Acts the same as the system Back action, returning to the previous screen.
            onBackPressed()
        })
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("resultabsensi")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("resultabsensi",this)
    }
}
