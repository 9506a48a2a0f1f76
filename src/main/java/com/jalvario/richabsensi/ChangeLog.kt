/*
 * Shows the app's version details and its change log, both read from JSON held in LocalConf. The
 * change log goes into a RecyclerView through the Change_log adapter. On pause and resume the
 * screen reports itself to LocalConf under the tag "changelog".
 */
package com.jalvario.richabsensi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvario.base.LocalConf
import com.jalvario.richabsensi.adapter.Change_log
import com.jalvario.richabsensi.databinding.ActivityChangeLogBinding
import org.json.JSONException

class ChangeLog : AppCompatActivity() {
    private lateinit var binding : ActivityChangeLogBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any missing key makes getString throw a JSONException, which is only printed. Fields set
        // before the failing key keep their text, and the change log list is skipped if a version
        // key fails.
        try {
            if(LocalConf.infoversion != null){
                binding.namaAplikasi.text = LocalConf.infoversion.getString("APPNAME")
                binding.versionName.text = LocalConf.infoversion.getString("VERSIONNAME")
                binding.versionCode.text = LocalConf.infoversion.getString("VERSIONNUMBER")
                binding.filename.text = LocalConf.infoversion.getString("FILENAME")
                binding.deskripsi.text = LocalConf.infoversion.getString("DESCRIPTION")
            }


            if(LocalConf.infochangelog != null){
                // An empty change log leaves the RecyclerView without an adapter, so nothing is
                // listed.
                if(LocalConf.infochangelog.length()>0) {
                    val layoutManager = LinearLayoutManager(applicationContext)
                    val adapter = Change_log(this, LocalConf.infochangelog)
                    binding.changeLog.layoutManager = layoutManager
                    binding.changeLog.adapter = adapter
                    binding.changeLog.isFocusable = false
                }
            }
        }catch (e : JSONException){
            e.printStackTrace()
        }

        binding.btnBack.setOnClickListener{
            this.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // The tag must match the one passed in onResume so LocalConf pairs the two calls.
        LocalConf.onActivityPaused("changelog")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("changelog", this)

    }
}
