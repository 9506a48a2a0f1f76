/*
 * Shows the splash layout, asks Firebase Messaging for the device token in the background, and one
 * second after each resume asks b.get_r() for office data. The request is posted on a Handler and
 * cancelled in onPause, so it only fires if the screen stays visible for the full delay.
 * olahDataKotaKantor replaces the stored office list, then opens Login when no office is set or
 * runs the access check. olahDataPegawai stores per-employee recognition settings and then opens
 * the Dashboard, finishing this screen.
 */
package com.jalvario.richabsensi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.LocalConf
import com.jalvario.richabsensi.databinding.ActivitySplashscreenBinding
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONArray
import org.json.JSONObject

class Splashscreen : AppCompatActivity(){
    private lateinit var binding: ActivitySplashscreenBinding
    lateinit var b: Base
    private val SPLASH_TIME_OUT = 1000L
    /**
     * Created during construction with no Looper argument, so delayed tasks run on the thread that
     * built the activity.
     */
    private val handler = Handler()
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        b = Base(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The token arrives asynchronously, and nothing here orders it against the delayed request
        // from onResume; on failure LocalConf.tokenfirebase is left untouched.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("url", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
            LocalConf.tokenfirebase = token
        })
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("splashscreen", this)
        // A new request is scheduled on every resume, so coming back to this screen restarts the
        // one-second wait.
        handler.postDelayed({
            reqDataSplashScreen()
        }, SPLASH_TIME_OUT)
    }

    override fun onPause() {
        super.onPause()
        // Passing null clears every pending callback on this handler, so leaving before the delay
        // ends means the request never fires.
        handler.removeCallbacksAndMessages(null)
    }

    private fun accesscheck() {
        b.get_r().getAccessCheck()
    }
    fun reqDataSplashScreen() {
        b.get_r().getKotaKantor()
    }
    fun olahDataKotaKantor(data: JSONObject) {
        // The stored list is cleared first so it matches the latest response instead of piling up
        // duplicates.
        b.get_m().deleteKotaKantor()
        // Each key maps to an array of office objects, for example key "A" holding two objects
        // gives two insertDataKota calls with "A" as the first argument; a missing field makes
        // getString throw.
        var iterator = data.keys()
        while(iterator.hasNext()){
            val key = iterator.next()
            val keydata = data.getJSONArray(key)
            for(i in 0 until keydata.length()){
                val jo_inside = keydata.getJSONObject(i)
                b.get_m().insertDataKota(
                        key,
                        jo_inside.getString("IDOFFICEABSEN"),
                        jo_inside.getString("NAMAOFFICEABSEN")
                )
            }
        }
        // An idKantor of "0" means no office is set yet, so the user is sent to Login; finish()
        // keeps the splash off the back stack.
        if(b.get_m().idKantor == "0"){
            val intent = Intent(this, Login::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }else{
            accesscheck()
        }
    }

    fun olahDataPegawai(data: JSONArray) {
        // An empty array skips straight to the Dashboard; a missing field throws before navigation
        // happens.
        for(i in 0 until data.length()) {
            val jo_inside = data.getJSONObject(i)
            b.get_m().updateDataRecognition(
                jo_inside.getString("IDPEGAWAI"),
                jo_inside.getString("FRDISTANCE"),
                jo_inside.getString("FRLOCATION"),
                jo_inside.getString("FRCOLOR"),
                jo_inside.getString("FREXTRA")
            )
        }
        val intent = Intent(this, Dashboard::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
