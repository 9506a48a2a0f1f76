/*
 * Shows the attendance report for a period picked from a spinner. initPeriodeSpinner fills the
 * spinner from base.get_m().getPeriodeAbsensi(). Each selection shows the period's range and calls
 * base.get_r().getLaporanAbsensi with its start and end. setDataRecycler is public and takes the
 * server's JSON answer: it parses rows into datalaporan, switches between the empty view and the
 * list, and rebuilds the adapter through initRecycler. Tapping a row opens DetailLaporanAbsensi
 * with that row's tanggalLaporan, read from whatever datalaporan holds at the moment of the tap.
 */
package com.jalvario.richabsensi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvario.base.Base
import com.jalvario.base.LocalConf
import com.jalvario.global.RecyclerItemOnclickListener
import com.jalvario.richabsensi.adapter.LaporanAbsensi_adapter
import com.jalvario.richabsensi.databinding.ActivityLaporanAbsensiBinding
import com.jalvario.variable.VarLaporanAbsensi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LaporanAbsensi : AppCompatActivity() {

    private lateinit var binding: ActivityLaporanAbsensiBinding
    private lateinit var base: Base

    /**
     * Each inner list is one period, read by the spinner code as [0] label, [1] start and [2] end.
     * It stays null until initPeriodeSpinner runs.
     */
    var filterid: ArrayList<ArrayList<String>>? = null
    /**
     * The entry of filterid that is currently selected.
     */
    var periodePilihan: ArrayList<String>? = null

    /**
     * Replaced by a new list on each answer rather than cleared, and shared by reference with the
     * adapter.
     */
    var datalaporan: ArrayList<VarLaporanAbsensi> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaporanAbsensiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        base = Base(this)

        // binding
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        initPeriodeSpinner()

        // Added once: the listener reads datalaporan at tap time, so it follows every new answer.
        binding.recyclerDatalaporan.addOnItemTouchListener(RecyclerItemOnclickListener(this@LaporanAbsensi, binding.recyclerDatalaporan, object : RecyclerItemOnclickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                Log.i("url", "Item Clicked")

                val intent = Intent(base.get_c(), DetailLaporanAbsensi::class.java)
                // position indexes datalaporan, which matches the adapter's rows because
                // initRecycler gives the adapter this same list.
                intent.putExtra("tanggal", datalaporan[position].tanggalLaporan)
                startActivity(intent)
            }

            // Long presses are ignored.
            override fun onItemLongClicked(view: View, position: Int) {

            }

        }))
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("laporanabsensi")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("laporanabsensi", this)
    }

    private fun initPeriodeSpinner(){
        var text: kotlin.collections.ArrayList<String>
        filterid = base.get_m().getPeriodeAbsensi()

        text = ArrayList()
            for (a in filterid!!){
                // Only labels go to the spinner. Their indices match filterid, so a selected
                // position maps straight back to its period.
                text.add(a[0])
            }

        val adapter = ArrayAdapter(base.get_c(), R.layout.simple_spinner_item, text)
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        binding.filter.adapter = adapter

        // Android's Spinner also reports its initial selection, so the first period's report is
        // requested without a tap.
        binding.filter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val selectedItem = filterid!![position]
                periodePilihan = selectedItem

                // For example, a period with start "A" and end "B" is shown as "A s.d B".
                binding.tanggalPeriode.text = periodePilihan!![1]+" s.d "+periodePilihan!![2]

                base.get_r().getLaporanAbsensi(periodePilihan!![1], periodePilihan!![2])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }


    fun setDataRecycler(dataserver: JSONObject) {
        // A fresh list keeps rows from an earlier period from mixing with the new ones.
        datalaporan = arrayListOf()
        try {

            // A missing "resultAbsensi" key is treated as no rows, so the empty layout is shown.
            val array_report: JSONArray = if (dataserver.has("resultAbsensi")) {
                dataserver.getJSONArray("resultAbsensi")
            } else {
                JSONArray()
            }

            val size = array_report.length()
            // Visibility depends only on the array length and is set before any row is parsed.
            binding.layoutEmpty.visibility = if(size == 0) View.VISIBLE else View.GONE
            binding.recyclerDatalaporan.visibility = if(size == 0) View.GONE else View.VISIBLE

            for (i in 0 until size) {
                // Each row must be an array of at least ten strings in VarLaporanAbsensi's
                // constructor order.
                val row: JSONArray = array_report.getJSONArray(i)
                // getString throws if a row is shorter than ten entries. The catch below then
                // leaves only the rows added before it.
                val statusHari = row.getString(0)
                val jamMasuk = row.getString(1)
                val jamPulang = row.getString(2)
                val keteranganMasuk = row.getString(3)
                val keteranganPulang = row.getString(4)
                val keteranganUtama = row.getString(5)
                val warnaKeteranganUtama = row.getString(6)
                val tanggalLaporan = row.getString(7)
                val namaHari = row.getString(8)
                val tanggalHari = row.getString(9)


                datalaporan.add(VarLaporanAbsensi(statusHari, jamMasuk, jamPulang, keteranganMasuk, keteranganPulang, keteranganUtama, warnaKeteranganUtama, tanggalLaporan, namaHari, tanggalHari))
            }
        } catch (e: JSONException) {
            // The exception is only logged. The method goes on to show whatever rows were parsed.
            e.printStackTrace()
        }

        // Runs whether or not parsing failed, so the list always reflects the current datalaporan.
        initRecycler()
    }

    fun initRecycler() {
        // A new layout manager and adapter are built on every call rather than updating the old
        // adapter.
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerDatalaporan.layoutManager = mLayoutManager

        val adapter = LaporanAbsensi_adapter(base, base.get_c(), datalaporan)
        binding.recyclerDatalaporan.adapter = adapter
        binding.recyclerDatalaporan.isFocusable = false

    }



}
