/*
 * Collects a leave request made of a date, a written reason and a photo, and passes them to
 * base.get_r().sumbitIzin. The date starts as today and can be changed through a date dialog that
 * rejects dates failing Class_utils.isDateLebihbatas. The photo comes back from the camera screen
 * through resultLauncherPhoto, which stores its base name in tempFotoname. The send button reads
 * both fields, so the reason and a loaded photo must exist before anything is submitted. Pause and
 * resume are reported to LocalConf under the tag "formizin".
 */
package com.jalvario.richabsensi

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.richabsensi.databinding.ActivityIzinAbsensiBinding
import java.text.SimpleDateFormat
import java.util.Calendar

class IzinAbsensi : AppCompatActivity() {

    private lateinit var binding: ActivityIzinAbsensiBinding
    private lateinit var base: Base

    /**
     * Holds the last photo's name without ".jpg". It stays empty until a photo loads, and sending
     * is refused while it is empty.
     */
    private var tempFotoname: String = ""

    private var datePickerDialog: DatePickerDialog? = null

    /**
     * This is the date actually submitted, in yyyy-MM-dd. It only changes when a picked date
     * passes the limit check.
     */
    var date : String = ""

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val resultLauncherPhoto: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val filename = result.data!!.getStringExtra("filename").toString()
                val bm = Class_utils.getImageFromStorage(filename)
                // If the bitmap cannot be loaded, tempFotoname keeps its earlier value, so an
                // earlier photo stays in effect.
                if (bm != null) {
                    binding.fotospeedometer.setImageBitmap(bm)
                    // For example, "izin_X.jpg" is stored as "izin_X"; the send handler adds
                    // ".jpg" back.
                    tempFotoname = filename.removeSuffix(".jpg")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIzinAbsensiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        base = Base(this)

        // setting awal
        binding.tanggal.setText(Class_utils.getDate("dd MMM yyyy, HH:mm", false))
        // The field shows a readable date and time, while date keeps the yyyy-MM-dd form that is
        // sent.
        date = Class_utils.getDate("yyyy-MM-dd", false)

        // binding
        binding.tanggal.setOnClickListener {
            // Code 1 selects the branch in showDateDialog that checks the date limit.
            showDateDialog(1)
        }
        binding.fotospeedometer.setOnClickListener {
            // The name is built from the chosen employee's IDPEGAWAI and the result of
            // Class_utils.getDate with an empty pattern.
            takePhoto("izin_" + LocalConf.dataUserChoosen.IDPEGAWAI + "_"+ Class_utils.getDate("", false))
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnKirim.setOnClickListener {
            // The reason is checked before the photo. The first failure shows a toast and stops
            // the submit.
            if(binding.alasanIzin.text.isEmpty()){
                Toast.makeText(this, "Isi alasan izin terlebih dahulu", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(tempFotoname.isEmpty()){
                Toast.makeText(this, "Ambil foto terlebih dahulu!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Adds back the extension that the result callback stripped.
            base.get_r().sumbitIzin(tempFotoname+".jpg", binding.alasanIzin.text.toString(), date)
        }
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("formizin")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("formizin", this)
    }

    private fun takePhoto(fotoname: String){
        Class_utils.openCamera(this, resultLauncherPhoto, "$fotoname.jpg", "watermark", "false", "false")
    }

    private fun showDateDialog(code: Int) {
        val calendar = Calendar.getInstance()
        // The dialog always opens on today, not on the previously chosen date.
        datePickerDialog = DatePickerDialog(
            this,
            { view, year, month, dayOfMonth ->
                val selectedCalendar = Calendar.getInstance()
                // DatePicker months are zero-based like Calendar's, so they pass straight through.
                selectedCalendar.set(year, month, dayOfMonth)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")

            if(code == 1){
                val lebihbatas = Class_utils.isDateLebihbatas(dateFormat.format(selectedCalendar.time))
                Log.i("url", dateFormat.format(selectedCalendar.time) +" "+ lebihbatas)
                // A rejected date leaves date and the field unchanged and only shows the message.
                if(lebihbatas){
                    Dialog_globalMessage(base.get_c(), "Batas pengajuan izin adalah 7 hari kemarin", "Perhatian", false).show()
                }else{
                    date = dateFormat.format(selectedCalendar.time)
                    binding.tanggal.setText(dateFormat.format(selectedCalendar.time))
                }
            }

            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog?.show()
    }
}
