/*
 * Shows a JSONArray of change-log entries as list rows. The row count is the array length. Each
 * bind reads the object at the same index and fills three TextViews with optString, so a missing
 * key shows as empty text.
 */
package com.jalvario.richabsensi.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvario.richabsensi.R
import org.json.JSONArray

/**
 * One row per change-log entry {"versi", "tanggal", "keterangan"}.
 */
class Change_log(private val a: Activity, private val changeLog: JSONArray) : RecyclerView.Adapter<Change_log.ItemViewHolder>() {

    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val versi: TextView = v.findViewById(R.id.versi)
        val tanggal: TextView = v.findViewById(R.id.tanggal)
        val keterangan: TextView = v.findViewById(R.id.keterangan)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = LayoutInflater.from(a).inflate(R.layout.list_adapter_changelog, parent, false)
        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // When the entry at this index is not an object, for example a string or JSON null, the
        // method returns early and the reused row keeps the texts from its last bind.
        val item = changeLog.optJSONObject(position) ?: return
        holder.versi.text = item.optString("versi")
        holder.tanggal.text = item.optString("tanggal")
        holder.keterangan.text = item.optString("keterangan")
    }

    /**
     * Entries that are not objects still count here, so they get a row that is never filled.
     */
    override fun getItemCount(): Int = changeLog.length()
}
