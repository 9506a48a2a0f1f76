/*
 * Lists the employees returned by getDataPegawai in a RecyclerView and routes the chosen one
 * onward. The launching screen passes a "code" extra (Dashboard sends 1, 2 or 3), which decides
 * whether the attendance permission check applies. openNextPage then opens either face
 * registration or face detection and forwards the same code. The chosen employee is shared with
 * later screens through LocalConf.dataUserChoosen.
 */
package com.jalvario.richabsensi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvario.base.Base
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.facerecognition.DetectorFace
import com.jalvario.richabsensi.adapter.ChooseUserAdapter
import com.jalvario.richabsensi.databinding.ActivityChooseUserBinding
import com.jalvario.variable.VarDataWajah

class ChooseUser : AppCompatActivity() {
    private lateinit var binding : ActivityChooseUserBinding
    private lateinit var base: Base
    /**
     * Stays 0 when the intent carries no "code" extra.
     */
    var code : Int = 0


    /**
     * Replaced wholesale in initDataPegawai, so the adapter holds the list loaded at that moment.
     */
    var dataPegawai : ArrayList<VarDataWajah> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        base = Base(this)
        code = intent.getIntExtra("code", 0)


        initDataPegawai()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("pilihakun")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("pilihakun", this)
    }

    fun initDataPegawai(){
        // get Account
        dataPegawai = base.get_m().getDataPegawai()

        // layout manager
        val layoutManager = LinearLayoutManager(applicationContext)

        // init adapter
        val adapter = ChooseUserAdapter(base, dataPegawai)
        binding.recyclerKustomer.layoutManager = layoutManager
        binding.recyclerKustomer.adapter = adapter

        // stop scroll
        binding.recyclerKustomer.isFocusable = false
    }

    fun openNextPage(dataUser : VarDataWajah){
        // Stored before any check, so it is set even when attendance is refused below.
        LocalConf.dataUserChoosen = dataUser

        // The block applies only to code 1. Codes 2 and 3 skip straight to the face data check,
        // whatever getFuncAbsensi returns.
        if(base.get_m().getFuncAbsensi(LocalConf.dataUserChoosen.IDPEGAWAI) == "0" && code == 1){

            Dialog_globalMessage(this, """
              Anda tidak diizinkan untuk mengambil absensi saat ini.
              Alasan : ${base.get_m().getNoteAbsensi(LocalConf.dataUserChoosen.IDPEGAWAI)}
              """.trimIndent(), "Informasi", false).show()

        }else{
            // Check if Face Data Exist
            if(LocalConf.dataUserChoosen.FRLOCATION.length == 0){
                // An empty FRLOCATION counts as no registered face.
                val message = Dialog_globalMessage(base.get_c(), "Data wajah anda belum terdaftar, harap melakukan pendaftaran wajah terlebih dahulu", "Perhatian", true)
                message.show()
                message.setButtonText("Daftar", "Batal")
                message.setOnDismissListener {
                    // The dialog reports the pressed button through the shared variable "action".
                    // Only "-1" starts registration, and any other value just closes the dialog.
                    if(Class_utils.getSharedVariable(base.get_c(), "action") == "-1"){
                        val intent = Intent(this, RegisterFace::class.java)
                        intent.putExtra("code", code)
                        startActivity(intent)
                        // Finishing removes this screen, so going back from the next screen skips
                        // the employee list.
                        finish()
                    }
                }
            }else{
                // Menuju Menu Pendatarn dan Pengenalan Wajah
                val intent = Intent(this, DetectorFace::class.java)
                intent.putExtra("code", code)
                startActivity(intent)
                finish()
            }
        }
    }
}
