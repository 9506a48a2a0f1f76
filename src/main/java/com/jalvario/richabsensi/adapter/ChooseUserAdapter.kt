/*
 * Binds each VarDataWajah entry to a row showing name and employee type, and decides what a tap
 * does from the stored absence function for that employee. A function of "0" either shows a
 * refusal with the stored note, when the hosting ChooseUser has code 1, or opens the next page at
 * once. Any other value first asks for confirmation. The context from b.get_c() must be a
 * ChooseUser, because every branch casts it.
 */
package com.jalvario.richabsensi.adapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvario.base.Base
import com.jalvario.base.Class_utils
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.richabsensi.ChooseUser
import com.jalvario.richabsensi.databinding.ListAdapterChooseuserBinding
import com.jalvario.variable.VarDataWajah
import java.util.ArrayList

class ChooseUserAdapter(b: Base, listPegawai: ArrayList<VarDataWajah>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var b: Base = b
    /**
     * The list is held by reference, so changes made to it elsewhere only appear after the adapter
     * is notified.
     */
    var listharian: ArrayList<VarDataWajah> = listPegawai
    private inner class itemViewholder(private val itemBinding: ListAdapterChooseuserBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(position: Int) {
            val mu: VarDataWajah = listharian[position]
            itemBinding.namapegawai.setText(mu.NAMA)
            itemBinding.jenisPegawai.setText(mu.JENISPEGAWAI)
            itemBinding.layoutmaster.setOnClickListener {
                // Read at tap time rather than bind time, so the decision follows the latest
                // stored state.
                if(b.get_m().getFuncAbsensi(mu.IDPEGAWAI) == "0"){
                    if((b.get_c() as ChooseUser).code == 1){
                        Dialog_globalMessage(b.get_c(), "Anda tidak diizinkan untuk mengambil absensi saat ini. Alasan : ${b.get_m().getNoteAbsensi(mu.IDPEGAWAI)}".trimIndent(), "Informasi", false).show()
                    }else{
                        (b.get_c() as ChooseUser).openNextPage(mu)
                    }
                }else {
                    // "1" labels the action as arriving ("masuk"); every other non-"0" value
                    // labels it as leaving ("pulang").
                    var type_ad = "masuk"
                    if(b.get_m().getFuncAbsensi(mu.IDPEGAWAI) != "1")
                        type_ad = "pulang"
                    val ad = Dialog_globalMessage(b.get_c(), "Anda akan melakukan absensi $type_ad", "Perhatian", true)
                    ad.show()
                    ad.setButtonText("Lanjut", "Batal")
                    // Navigation waits for dismissal and happens only when the shared variable
                    // "action" reads "-1" at that moment; any other value closes the dialog and
                    // leaves the list shown.
                    ad.setOnDismissListener(
                        DialogInterface.OnDismissListener { di ->
                            if (Class_utils.getSharedVariable(b.get_c(), "action") == "-1")
                                (b.get_c() as ChooseUser).openNextPage(mu)
                        })
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val i: ListAdapterChooseuserBinding = ListAdapterChooseuserBinding.inflate(LayoutInflater.from(b.get_c()), parent, false)
        return itemViewholder(i)
    }

    override fun getItemCount(): Int {
        return listharian.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns itemViewholder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as itemViewholder).bind(position)
    }
}
