/*
 * Lets the user pick a city and then an office from two linked spinners, and starts login for that
 * office. City names come from base.get_m().listKota. Each city selection rebuilds the office
 * list, whose rows hold an id at index 0 and a display name at index 1, with a placeholder at
 * position 0. The login button stores the chosen office id in LocalConf.idKantor before calling
 * submitLogin, and successLogin moves on to Otp.
 */
package com.jalvario.richabsensi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.LocalConf
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.richabsensi.databinding.ActivityLoginBinding

class Login : AppCompatActivity() {
    private lateinit var base: Base
    private lateinit var binding: ActivityLoginBinding
    private var dataKota: ArrayList<String> = ArrayList<String>()
    /**
     * Rows of [id, name], kept so a spinner position maps straight back to its office id.
     */
    private var dataKantor: ArrayList<ArrayList<String>> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        base = Base(this)

        // The office spinner is filled later, from the city listener, not here.
        initSpinnerKota()

        binding.btnLogin.setOnClickListener {
            // Position 0 is the placeholder whose id is empty, so it must not be submitted.
            if (binding.kantor.selectedItemPosition == 0) {
                Dialog_globalMessage(base.get_c(),"Pilih kantor terlebih dahulu","Perhatian",false).show()
                return@setOnClickListener
            }

            // The index matches the spinner position because the adapter list is built from
            // dataKantor in the same order, placeholder included.
            LocalConf.idKantor = dataKantor[binding.kantor.selectedItemPosition][0]
            Log.i("url","id kantor "+LocalConf.idKantor)

            base.get_r().submitLogin(LocalConf.idKantor)
        }
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("login")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("login",this)
    }

    fun successLogin(msg:String){
        val intent = Intent(this, Otp::class.java)
        intent.putExtra("msg",msg)
        startActivity(intent)
        // finish removes Login from the back stack, so Back from Otp does not return here.
        finish()
    }

    private fun initSpinnerKota() {
        dataKota = base.get_m().listKota
        val list: ArrayList<String?> = ArrayList<String?>()
        for (i in dataKota.indices) {
            list.add(dataKota.get(i))
        }
        val dataAdapter =
            ArrayAdapter<String?>(this, R.layout.simple_spinner_item, list)
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        binding.kota.adapter = dataAdapter

        // Android reports the initial selection too, so the office spinner is filled once after
        // layout and then again on each city change.
        binding.kota.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                initSpinnerKantor()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
    }

    private fun initSpinnerKantor() {
        // Replaces the whole list, so an earlier office choice is dropped along with the old
        // adapter.
        dataKantor = base.get_m().getListKantor(dataKota.get(binding.kota.selectedItemPosition))

        // placeholder entry so that position 0 means "nothing chosen"
        dataKantor.add(0, arrayListOf("","Pilih Kantor"))

        val list: ArrayList<String?> = ArrayList<String?>()
        for (i in dataKantor.indices) {
            list.add(dataKantor.get(i).get(1))
        }
        val dataAdapter =
            ArrayAdapter<String?>(this, R.layout.simple_spinner_item, list)
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        binding.kantor.adapter = dataAdapter
    }
}
