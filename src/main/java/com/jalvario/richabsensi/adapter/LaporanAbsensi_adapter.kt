/*
 * Shows one attendance-report row per VarLaporanAbsensi entry: the day name and date, arrival and
 * departure times with their notes, and a main note whose background colour comes from the entry
 * itself. Rows are inflated with the given Activity's LayoutInflater, and the list is shown by
 * reference.
 */
package com.jalvario.richabsensi.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvario.base.Base
import com.jalvario.richabsensi.databinding.ListAdapterLaporanabsensiBinding
import com.jalvario.variable.VarLaporanAbsensi
import java.util.ArrayList

class LaporanAbsensi_adapter(b: Base, act: Activity, listharian: ArrayList<VarLaporanAbsensi>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var b: Base = b
    var act: Activity = act
    var listharian: ArrayList<VarLaporanAbsensi> = listharian
    private inner class item_viewholder(private val itemBinding: ListAdapterLaporanabsensiBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(position: Int) {
            val vla = listharian[position]
            // Name and date are stacked on two lines, so namaHari "X" and tanggalHari "Y" show as
            // "X" above "Y".
            itemBinding.hari.setText("${vla.namaHari}\n${vla.tanggalHari}")
            itemBinding.jamMasuk.setText(vla.jamMasuk)
            itemBinding.jamPulang.setText(vla.jamPulang)
            itemBinding.keteranganMasuk.setText(vla.keteranganMasuk)
            itemBinding.keteranganPulang.setText(vla.keteranganPulang)
            itemBinding.keteranganUtama.setText(vla.keteranganUtama)
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse, so a bad colour string stops this
            // row from binding.
            itemBinding.keteranganUtama.setBackgroundColor(Color.parseColor(vla.warnaKeteranganUtama))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val i: ListAdapterLaporanabsensiBinding = ListAdapterLaporanabsensiBinding.inflate(LayoutInflater.from(act), parent, false)
        return item_viewholder(i)
    }

    override fun getItemCount(): Int {
        return listharian.size
    }

    /**
     * The cast holds because onCreateViewHolder only returns item_viewholder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as item_viewholder).bind(position)
    }
}
