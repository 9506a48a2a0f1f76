/*
 * Main screen that allows attendance actions only when the device is within LocalConf.jarakAbsensi
 * metres of the office. LocationTrack fixes arrive through onLocationChange and checkLocation,
 * which set isOnLocation and the distance text. The three action buttons go through
 * checkJarakKantor before opening ChooseUser with code 1, 2 or 3. Each resume restarts
 * UploadServices, closes the app if a fake location app is found, and asks for location settings
 * when no location is available.
 */
package com.jalvario.richabsensi

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.global.LocationTrack
import com.jalvario.global.UploadServices
import com.jalvario.richabsensi.databinding.ActivityDashboardBinding
import java.text.DecimalFormat
import kotlin.math.roundToInt

class Dashboard : AppCompatActivity() {
    private lateinit var binding : ActivityDashboardBinding
    lateinit var b: Base
    /**
     * False until the first fix, so every action button is refused before checkLocation has run.
     */
    var isOnLocation = false
    var lt: LocationTrack? = null
    private var permissionsToRequest: ArrayList<String>? = null
    private val permissionsRejected = ArrayList<String>()
    private val permissions = ArrayList<String>()
    private val ALL_PERMISSIONS_RESULT = 101
    /**
     * Request code for the overlay settings screen opened by getOverlayPermission.
     */
    val REQUEST_CODE = 10101

    /**
     * Empty until the first fix, so an early refusal dialog shows no distance.
     */
    var distanceMeter = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        b = Base(this)
        lt = LocationTrack(this)


        binding.kota.text = b.get_m().namaKantor


        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.CAMERA)
        // Only the permissions not yet granted are kept, and on API 22 and below the list is
        // always empty.
        permissionsToRequest = findUnAskedPermissions(permissions)
        // Requested once per onCreate on API 23+, and only when something is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) if (permissionsToRequest!!.size > 0) requestPermissions(
            permissionsToRequest!!.toTypedArray<String>(),
            ALL_PERMISSIONS_RESULT
        )

        binding.btnAbsesni.setOnClickListener {
            if(checkJarakKantor()){
                val intent = Intent(this, ChooseUser::class.java)
                intent.putExtra("code", 1)
                startActivity(intent)
            }
        }

        binding.btnIzinabsensi.setOnClickListener {
            if(checkJarakKantor()){
                val intent = Intent(this, ChooseUser::class.java)
                intent.putExtra("code", 2)
                startActivity(intent)
            }
        }


        binding.btnLaporanabsensi.setOnClickListener {
            if(checkJarakKantor()){
                val intent = Intent(this, ChooseUser::class.java)
                intent.putExtra("code", 3)
                startActivity(intent)
            }
        }


        binding.btnLogout.setOnClickListener {
            // Clears the stored user with "0" and empty strings. The splash screen is then opened
            // with CLEAR_TOP, and this screen finishes.
            b.get_m().updatedatauser("0", "", "", "")
            val intent = Intent(this, Splashscreen::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        binding.logoRich.setOnClickListener {
            val intent = Intent(this, ChangeLog::class.java)
            startActivity(intent)
        }
    }

    /**
     * Returns isOnLocation. When false, it shows the distance and the allowed radius, and pressing
     * the dialog's first button ("action" == "-1") calls refreshGPS.
     */
    fun checkJarakKantor() : Boolean{
        if(!isOnLocation){
            val message = Dialog_globalMessage(b.get_c(), "Anda berjarak $distanceMeter dari kantor.\nLakukan absensi maksimal ${LocalConf.jarakAbsensi} meter dari titik kantor.", "Absensi Tidak Diperbolehkan", true)
            message.show()
            message.setButtonText("Refresh GPS", "Tutup")
            message.setOnDismissListener { if(Class_utils.getSharedVariable(b.get_c(), "action")=="-1"){ refreshGPS() } }
            return false
        }

        return true
    }

    fun refreshGPS(){
        // The result is ignored, and any refresh happens inside LocationTrack.
        lt?.canGetLocation()
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("dashboard")
    }


    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("dashboard", this)

        try{
            val myService = Intent(
                applicationContext,
                UploadServices::class.java
            )
            // Started on every resume, and failures are only printed.
            startService(myService)
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }


        val fakeApps: List<String> = Class_utils.getListOfFakeLocationAppsFromAll(this)
        if (fakeApps.isNotEmpty()) {

            val message = Dialog_globalMessage(this, """
              Aplikasi berikut terdeteksi menggunakan fitur pemalsu lokasi : 
              ${fakeApps.toString().replace("[", "").replace("]", "")}
              Mohon Un-install aplikasi diatas untuk menggunakan Rich Marketing
              """.trimIndent(), "Peringatan!", false)
            message.show()
            // Dismissing the warning closes every activity of the app through finishAffinity.
            message.setOnDismissListener { finishAffinity() }
        }

        // When no location can be obtained, the user is sent to the settings alert.
        if (lt!!.canGetLocation()) {
        } else {
            lt!!.showSettingsAlert()
        }
    }


    private fun findUnAskedPermissions(wanted: ArrayList<String>): ArrayList<String> {
        val result = ArrayList<String>()
        for (perm in wanted) {
            if (!hasPermission(perm)) {
                result.add(perm)
            }
        }
        return result
    }

    private fun hasPermission(permission: String): Boolean {
        // Returns true on API 22 and below, where permissions are granted at install time.
        return if (hasRuntimePermissions()) {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(
                permission
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    private fun hasRuntimePermissions(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }

    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        // The Cancel button has no listener and only dismisses the dialog.
        AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    /**
     * Returns false at once while the dialog is still open. The settings screen opens only after
     * the dialog is dismissed, and the dialog is skipped if the activity is already destroyed.
     */
    fun checkDrawOverlayPermission():Boolean {
        /** check if we already  have permission to draw over other apps  */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // return if not android6.0 and upper
            return true
        }
        if (!Settings.canDrawOverlays(this)) {

            val message = Dialog_globalMessage(this, "Aplikasi ini membutuhkan izin anda untuk mengaktifkan screen overlay", "Perhatian", false)
            if(!this.isDestroyed){ message.show() }
            message.setOnDismissListener { getOverlayPermission() }
            return false
        }
        return true
    }

    fun getOverlayPermission(){
        // The package URI makes the settings screen open on this app's entry.
        startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            ),
            REQUEST_CODE
        )
    }

    fun onLocationChange(location: Location) {
        checkLocation(location)
    }

    fun checkLocation(l : Location){
        // A null or empty office latitude always refuses attendance and leaves distanceMeter
        // unchanged.
        if(b.get_m().gpsKantorLat == null || b.get_m().gpsKantorLat == "") { isOnLocation = false }else{
            val locationA = Location("")
            locationA.latitude = if (b.get_m().gpsKantorLat == null) 0.0 else b.get_m().gpsKantorLat!!.toDouble()
            locationA.longitude = if (b.get_m().gpsKantorLon == null) 0.0 else b.get_m().gpsKantorLon!!.toDouble()

            // distanceTo gives metres as a Float.
            var distance = locationA.distanceTo(l).toDouble()
            // A distance of 250.6 rounds to 251 and gives "251 meter.".
            distanceMeter = DecimalFormat("#.##").format(distance.roundToInt()) + " meter."

            //Convert Meter to Kilometer
            if(distance > 1000){
                distanceMeter = (distance / 1000).roundToInt().toString() + " kilometer"
            }

            // The comparison uses the unrounded distance. With a limit of 100, a distance of 100.4
            // shows "100 meter." but is still refused.
            isOnLocation = distance <= LocalConf.jarakAbsensi
        }

    }
}
