/*
 * Builds JSON POST requests for each server action, sends them through a Volley queue and routes
 * each response to screen methods and to methods of _b.get_m(). Each public method sets
 * code_request (and, for photo submits, temp_imgname), fills its own parameters and calls
 * sendUsingVolley. sendUsingVolley adds token, imei, idkantor and fcmtoken and freezes the code
 * into a Var_request. sendRequestJSON shows the shared progress dialog and enqueues the call, and
 * both Volley listeners end in onTaskComplete, which dismisses the dialog, saves any returned
 * token and dispatches on the stored code, while non-200 statuses, network errors and parse
 * failures go to setSpecialCase.
 */
package com.jalvario.base

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.global.InstallAPK
import com.jalvario.richabsensi.DetailLaporanAbsensi
import com.jalvario.richabsensi.LaporanAbsensi
import com.jalvario.richabsensi.Login
import com.jalvario.richabsensi.Otp
import com.jalvario.richabsensi.R
import com.jalvario.richabsensi.RegisterFace
import com.jalvario.richabsensi.ResultAbsensi
import com.jalvario.richabsensi.Splashscreen
import com.jalvario.variable.Var_request
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one code_request, one temp_imgname and one progress dialog per instance, so a response is
 * routed by the code captured when it was sent, while temp_imgname is read when the response
 * arrives and so holds the name from the latest photo submit on this instance.
 */
class Class_request(var _b: Base) {
    /**
     * Set by each public method just before sendUsingVolley; the value is copied into the
     * Var_request, so a later call does not change how an earlier request is routed.
     */
    private var code_request = 0
    /**
     * Photo name written by the two attendance submits and the izin submit, and passed to
     * insertDataFoto after a 200 response.
     */
    private var temp_imgname = ""
    /**
     * Created in init only when _b.get_c() is non-null; while it stays null, every show and
     * dismiss below does nothing.
     */
    private var mProgressDialog: Dialog? = null

    /**
     * Request codes, each a distinct value from 1 to 12, route a response in onTaskComplete and
     * setSpecialCase; a code with no branch in setSpecialCase falls to its else, which shows the
     * server msg.
     */
    companion object {
        const val CODE_GETKOTAKANTOR = 1
        const val CODE_SUBMITLOGIN = 2
        const val CODE_SUBMITOTP = 3
        const val CODE_GETPEGAWAI = 4
        const val CODE_REGISTERFACE = 5
        const val CODE_ABSENMASUK = 6
        const val CODE_ABSENPULANG = 7
        const val CODE_ALASANTERLAMBAT = 8
        const val SEND_SUBMITIZIN = 9
        const val GET_LAPORANABSENSI = 10
        const val GET_DETAILABSENSI = 11
        const val GET_ACCESSCHECK = 12
    }

    /**
     * Sends no parameters of its own; a 200 reply hands its data object to
     * Splashscreen.olahDataKotaKantor and is ignored when the current screen is of another type.
     */
    fun getKotaKantor() {
        try{
            code_request = CODE_GETKOTAKANTOR
            val params = JSONObject()
            val url = LocalConf.getListKota
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * The idkantor given here is put before sendUsingVolley, which only adds its stored idkantor
     * when the key is missing, so this value is the one sent.
     */
    fun submitLogin(idKantor: String) {
        try{
            code_request = CODE_SUBMITLOGIN
            val params = JSONObject()
            params.put("idkantor", idKantor)
            val url = LocalConf.login
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * On 200 the reply's IDKANTOR, NAMAOFFICEABSEN, GPSLOFFICE and GPSBOFFICE are saved through
     * updatedatauser whatever the screen, and only then is Otp.successCheckOTP called if the
     * screen is Otp.
     */
    fun submitOTP(otp: String) {
        try{
            code_request = CODE_SUBMITOTP
            val params = JSONObject()
            params.put("otp", otp)
            params.put("idkantor", LocalConf.idKantor)
            val url = LocalConf.otp
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * Also called from the access check reply when stepCode is 0 or 2, which reassigns
     * code_request before the new request is built.
     */
    fun getPegawai() {
        try {
            code_request = CODE_GETPEGAWAI
            val params = JSONObject()
            val url = LocalConf.getPegawai
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    fun registerFace(idPegawai: String, distance: String, location: String, extra: String, color: String) {
        try {
            code_request = CODE_REGISTERFACE
            val params = JSONObject()
            params.put("idPegawai", idPegawai)
            params.put("distance", distance)
            params.put("location", location)
            params.put("extra", extra)
            params.put("color", color)
            val url = LocalConf.registerFace
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * With org.json, putting a null value removes the key, so a null gpsl or gpsb leaves that
     * field out of the request.
     */
    fun sumbitAbsenMasuk(idPegawai: String, fotoAbsen: String, gpsl: String?, gpsb: String?) {
        try {
            temp_imgname = fotoAbsen
            code_request = CODE_ABSENMASUK
            val params = JSONObject()
            params.put("idPegawai", idPegawai)
            params.put("fotoAbsen", fotoAbsen)
            params.put("gpsl", gpsl)
            params.put("gpsb", gpsb)
            val url = LocalConf.absenMasuk
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * Same payload as sumbitAbsenMasuk; its reply differs only by calling updatefuncabsensi with
     * "0" instead of "2" and passing mode 1 to ResultAbsensi.
     */
    fun sumbitAbsenPulang(idPegawai: String, fotoAbsen: String, gpsl: String?, gpsb: String?) {
        try {
            temp_imgname = fotoAbsen
            code_request = CODE_ABSENPULANG
            val params = JSONObject()
            params.put("idPegawai", idPegawai)
            params.put("fotoAbsen", fotoAbsen)
            params.put("gpsl", gpsl)
            params.put("gpsb", gpsb)
            val url = LocalConf.absenPulang
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * mode 0 sends the reason as alasanTerlambat to LocalConf.alasanTerlambat; any other mode,
     * e.g. 1 or 5, sends it as alasanPulangCepat to LocalConf.alasanpulangcepat. Both use
     * CODE_ALASANTERLAMBAT, whose 200 reply only goes back.
     */
    fun sendPenjelasanAbsensi(alasan: String?, mode: Int) {
        try{
            code_request = CODE_ALASANTERLAMBAT
            val params = JSONObject()
            if (mode == 0) {
                params.put("alasanTerlambat", alasan)
            } else {
                params.put("alasanPulangCepat", alasan)
            }
            params.put("idPegawai", LocalConf.dataUserChoosen.IDPEGAWAI)
            val url = if (mode == 0) LocalConf.alasanTerlambat else LocalConf.alasanpulangcepat
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * idPegawai comes from LocalConf.dataUserChoosen rather than a parameter; a 200 reply records
     * the photo with type "izin", shows msg and goes back when the dialog is dismissed.
     */
    fun sumbitIzin(fotoBuktiIzin: String, alasanIzin: String?, tanggal: String) {
        try {
            temp_imgname = fotoBuktiIzin
            code_request = SEND_SUBMITIZIN
            val params = JSONObject()
            params.put("idPegawai", LocalConf.dataUserChoosen.IDPEGAWAI)
            params.put("fotoBuktiIzin", fotoBuktiIzin)
            params.put("tanggalIzin", tanggal)
            params.put("alasanIzin", alasanIzin)
            val url = LocalConf.submitIzin
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    /**
     * Both a 200 reply and a failure reach LaporanAbsensi.setDataRecycler; on a network or parse
     * failure it receives an empty JSONObject.
     */
    fun getLaporanAbsensi(tglAwal: String?, tglAkhir: String?) {
        try {
            code_request = GET_LAPORANABSENSI
            val params = JSONObject()
            params.put("idPegawai", LocalConf.dataUserChoosen.IDPEGAWAI)
            params.put("tglAwal", tglAwal)
            params.put("tglAkhir", tglAkhir)
            val url = LocalConf.laporanabsensi
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()
        }

    }

    /**
     * Like the report request, success and failure both reach DetailLaporanAbsensi.setDataDetail,
     * the failure case with an empty JSONObject.
     */
    fun getDetailAbsensi(tglAbsen: String?) {
        try{
            code_request = GET_DETAILABSENSI
            val params = JSONObject()
            params.put("tglAbsen", tglAbsen)
            params.put("idPegawai", LocalConf.dataUserChoosen.IDPEGAWAI)
            val url = LocalConf.detailabsensi
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()

        }

    }

    /**
     * Sends a fixed appversion string; the reply chooses between the update dialog and stepCode
     * navigation, and any failure opens Login.
     */
    fun getAccessCheck() {
        try {
            code_request = GET_ACCESSCHECK
            val params = JSONObject()
            params.put("appversion", "7")
            val url = LocalConf.accessCheck
            sendUsingVolley(url, params, true, showProgress = true, isHighSecure = false)
        }catch (e: JSONException){
            e.printStackTrace()

        }
    }

    /**
     * Fills the common fields into the caller's params object in place: token and fcmtoken are
     * always overwritten, while imei and idkantor are added only when missing.
     */
    private fun sendUsingVolley(urlRequest: String, params: JSONObject, isPost: Boolean, showProgress: Boolean,
                                isHighSecure: Boolean) {
        var token = _b.get_m().userToken
        // A token that is null, the literal text "null" or empty becomes "-", so the token key is
        // always sent.
        if (token == null || token == "null" || token.length == 0) {
            token = "-"
        }
        var idKantor = _b.get_m().idKantor
        // Same fallback for idKantor, here to "0".
        if (idKantor == null || idKantor == "null" || idKantor.length == 0) {
            idKantor = "0"
        }
        params.put("token", token)
        if (!params.has("imei")) {
            params.put("imei", Class_utils.getHWID(_b.get_c()))
        }
        if (!params.has("idkantor")) {
            params.put("idkantor", idKantor)
        }

        params.put("fcmtoken", LocalConf.tokenfirebase)

        // Copying code_request into the Var_request is what lets onTaskComplete route the reply
        // after code_request has moved on.
        val request = Var_request()
        request.code_request = code_request
        request.paramsj = params
        request.url = urlRequest
        request.showProgress = showProgress
        request.isPost = isPost

        sendRequestJSON(request)
    }

    /**
     * Both listeners call onTaskComplete: success with the response text and errorcode 0, failure
     * with the error message, or the error's toString when the message is null, and -1.
     */
    private fun sendRequestJSON(r: Var_request) {
        if (r.showProgress) {
            // The dialog is shared, so with two requests in flight on one instance the first
            // completion hides it.
            mProgressDialog?.show()
        }
        val url = LocalConf.mainUrl
        // parameters carry the user and push tokens, so they are left out of the log
        Log.i("url", url + r.url + "::")
        val jsObjRequest = JsonObjectRequest(
            Request.Method.POST, url + r.url, r.paramsj,
            Response.Listener { response ->
                Log.i("url", "::Sukses $response")
                onTaskComplete(response.toString(), 0, r)
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                Log.i("url", "::Gagal::")
                onTaskComplete(error.message ?: error.toString(), -1, r)
            })
        // 30000 ms initial socket timeout, with Volley's default retry count and backoff
        // multiplier.
        val socketTimeout = 30000
        val policy = DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        jsObjRequest.setRetryPolicy(policy)
        // Enqueues on the queue from LocalConf.getInstance(); the listeners run later, so
        // everything that depends on the reply happens in onTaskComplete.
        LocalConf.getInstance().requestQueue.add(jsObjRequest)
    }

    /**
     * Dismisses the dialog first, then stops if the current screen is finishing, so no handler or
     * dialog runs on a closing screen; an exception in that first block is printed and processing
     * continues.
     */
    private fun onTaskComplete(result: String?, errorcode: Int, r: Var_request) {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
            }
            if (_b.get_c().isFinishing)
                return
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // A null or empty result ends here without reaching setSpecialCase.
        if (result == null || result.length == 0)
            return
        try {
            Log.i("url", r.code_request.toString() + " ::> " + result)
            // When result is not JSON text, this throws and control jumps to the catch below,
            // which shows a toast and calls setSpecialCase with an empty object.
            val dataserver = JSONObject(result)
            // A token in any parsed reply, including non-200 ones, replaces the stored one before
            // the status is checked.
            if (dataserver.has("token")) {
                _b.get_m().updateDataToken(dataserver.getString("token"))
            }
            // Error replies that do parse as JSON still go to setSpecialCase with an empty object,
            // so their own msg is not used.
            if (errorcode == -1) {
                setSpecialCase(JSONObject(), r)
            } else {
                // Only status "200" reaches the per-code handlers; any other status passes the
                // server's object to setSpecialCase, and a missing status key throws into the
                // catch.
                if (dataserver.getString("status") == "200") {
                    when (r.code_request) {
                        CODE_GETKOTAKANTOR -> {
                            // Each screen handler checks the current screen's type and skips
                            // silently when it does not match.
                            if (_b.get_c() is Splashscreen) {
                                val splashscreen = _b.get_c() as Splashscreen
                                val jsObj = dataserver.getJSONObject("data")
                                splashscreen.olahDataKotaKantor(jsObj)
                            }
                        }
                        CODE_SUBMITLOGIN -> {
                            if (_b.get_c() is Login) {
                                val login = _b.get_c() as Login
                                login.successLogin(dataserver.getString("msg"))
                            }
                        }
                        CODE_SUBMITOTP -> {
                            // getJSONObject throws when data is missing, so control goes to the
                            // catch and successCheckOTP is not called.
                            val data = dataserver.getJSONObject("data")
                            _b.get_m().updatedatauser(data.getString("IDKANTOR"),
                                    data.getString("NAMAOFFICEABSEN"),
                                    data.getString("GPSLOFFICE"),
                                    data.getString("GPSBOFFICE"))
                            if (_b.get_c() is Otp) {
                                val i = _b.get_c() as Otp
                                i.successCheckOTP()
                            }

                        }
                        CODE_GETPEGAWAI -> {
                            if (_b.get_c() is Splashscreen) {
                                val splashscreen = _b.get_c() as Splashscreen
                                val jsArray = dataserver.getJSONArray("data")
                                splashscreen.olahDataPegawai(jsArray)
                            }
                        }
                        CODE_REGISTERFACE -> {
                            if (_b.get_c() is RegisterFace) {
                                val registerFace = _b.get_c() as RegisterFace
                                registerFace.successRegister()
                            }
                        }
                        CODE_ABSENMASUK -> {
                            // Records the submitted photo with type "a" and sets the attendance
                            // state to "2" before updating per-employee entries from
                            // dataFuncNoteAbsensi.
                            _b.get_m().insertDataFoto("", "a",temp_imgname)
                            _b.get_m().updatefuncabsensi("2")
                            if(dataserver.has("dataFuncNoteAbsensi")){
                                val dataFuncNoteAbsensi = dataserver.getJSONArray("dataFuncNoteAbsensi")
                                for(x in 0 until dataFuncNoteAbsensi.length()){
                                    val objnya = dataFuncNoteAbsensi.getJSONObject(x)
                                    _b.get_m().updateDataFunc(
                                            objnya.getString("idPegawai"),
                                            objnya.getString("funcAbsensi"),
                                            objnya.getString("noteAbsensi"))
                                }
                            }

                            // inputAlasan "1" opens ResultAbsensi with mode 0 and the server msg
                            // and finishes this screen; any other value shows msg and goes back on
                            // dismiss. A missing inputAlasan throws into the catch after the local
                            // updates above have already been made.
                            if (dataserver.getString("inputAlasan") == "1") {
                                //input alasan
                                val i = Intent(_b.get_c(), ResultAbsensi::class.java)
                                i.putExtra("mode", 0)
                                i.putExtra("msg", dataserver.getString("msg"))
                                _b.get_c().startActivity(i)
                                _b.get_c().finish()
                            } else {
                                //absen benar
                                val obj = Dialog_globalMessage(_b.get_c(), dataserver.getString("msg"), "Informasi", false)
                                obj.show()
                                obj.setOnDismissListener {
                                    _b.get_c().onBackPressed()
                                }
                            }
                        }
                        CODE_ABSENPULANG -> {
                            _b.get_m().insertDataFoto("", "a",temp_imgname)
                            // Same flow as the masuk branch, with state "0" and ResultAbsensi mode
                            // 1.
                            _b.get_m().updatefuncabsensi("0")
                            if(dataserver.has("dataFuncNoteAbsensi")){
                                val dataFuncNoteAbsensi = dataserver.getJSONArray("dataFuncNoteAbsensi")
                                for(x in 0 until dataFuncNoteAbsensi.length()){
                                    val objnya = dataFuncNoteAbsensi.getJSONObject(x)
                                    _b.get_m().updateDataFunc(
                                            objnya.getString("idPegawai"),
                                            objnya.getString("funcAbsensi"),
                                            objnya.getString("noteAbsensi"))
                                }
                            }
                            if (dataserver.getString("inputAlasan") == "1") {
                                //input alasan
                                val i = Intent(_b.get_c(), ResultAbsensi::class.java)
                                i.putExtra("mode", 1)
                                i.putExtra("msg", dataserver.getString("msg"))
                                _b.get_c().startActivity(i)
                                _b.get_c().finish()
                            } else {
                                //absen benar
                                val obj = Dialog_globalMessage(_b.get_c(), dataserver.getString("msg"), "Informasi", false)
                                obj.show()
                                obj.setOnDismissListener {
                                    _b.get_c().onBackPressed()
                                }
                            }
                        }
                        CODE_ALASANTERLAMBAT -> {
                            // Any 200 reply for either reason mode just returns to the previous
                            // screen.
                            _b.get_c().onBackPressed()
                        }
                        SEND_SUBMITIZIN -> {
                            // Records the photo with type "izin" and refreshes dataFuncNoteAbsensi
                            // entries, but unlike the attendance branches does not call
                            // updatefuncabsensi.
                            _b.get_m().insertDataFoto("", "izin",temp_imgname)
                            if(dataserver.has("dataFuncNoteAbsensi")){
                                val dataFuncNoteAbsensi = dataserver.getJSONArray("dataFuncNoteAbsensi")
                                for(x in 0 until dataFuncNoteAbsensi.length()){
                                    val objnya = dataFuncNoteAbsensi.getJSONObject(x)
                                    _b.get_m().updateDataFunc(
                                        objnya.getString("idPegawai"),
                                        objnya.getString("funcAbsensi"),
                                        objnya.getString("noteAbsensi"))
                                }
                            }
                            val obj = Dialog_globalMessage(_b.get_c(), dataserver.getString("msg"), "Informasi", false)
                            obj.show()
                            obj.setOnDismissListener {
                                    _b.get_c().onBackPressed()
                                }
                        }
                        GET_LAPORANABSENSI -> {
                            if (_b.get_c() is LaporanAbsensi) {
                                val laporanAbsensi = _b.get_c() as LaporanAbsensi
                                laporanAbsensi.setDataRecycler(dataserver)
                            }
                        }
                        GET_DETAILABSENSI -> {
                            if (_b.get_c() is DetailLaporanAbsensi) {
                                val detailLaporanAbsensi = _b.get_c() as DetailLaporanAbsensi
                                detailLaporanAbsensi.setDataDetail(dataserver)
                            }
                        }
                        GET_ACCESSCHECK -> {
                            // update "1" shows a dialog given the download URL; its dismiss
                            // listener reads the shared variable "action" and starts InstallAPK on
                            // that URL only when it equals "-1".
                            if(dataserver.getString("update")=="1"){
                                val urlfilename = dataserver.getString("urlDownload")
                                val obj = Dialog_globalMessage(_b.get_c(), dataserver.getString("message"), "Update Aplikasi!", false, true, dataserver.getString("urlDownload"))
                                obj.show()
                                obj.setOnDismissListener {
                                    val action = Class_utils.getSharedVariable(_b.get_c(), "action")

                                    if (action == "-1") {
                                        val downloadFile = InstallAPK()
                                        downloadFile.context = _b.get_c()
                                        try {
                                            // A malformed urlDownload is caught here, so the
                                            // dialog closes without a download.
                                            downloadFile.execute(URL(urlfilename))
                                        } catch (e: MalformedURLException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }else{
                                // dataVersion and changeLog are read with getters that throw when
                                // the key is absent; in that case the catch runs and none of the
                                // steps below happen.
                                LocalConf.infoversion = dataserver.getJSONObject("dataVersion")
                                LocalConf.infochangelog = dataserver.getJSONArray("changeLog")

                                if(dataserver.has("dataFuncNoteAbsensi")){
                                    // Recognition data is cleared and rebuilt only when
                                    // dataFuncNoteAbsensi is present; an empty array clears it and
                                    // inserts nothing.
                                    _b.get_m().deleteDataFace()
                                    val dataFuncNoteAbsensi = dataserver.getJSONArray("dataFuncNoteAbsensi")
                                    for(x in 0 until dataFuncNoteAbsensi.length()){
                                        val objnya = dataFuncNoteAbsensi.getJSONObject(x)
                                        _b.get_m().insertDataRecognition(
                                            objnya.getString("idPegawai"),
                                            objnya.getString("nama"),
                                            objnya.getString("jenisPegawai"),
                                            objnya.getString("funcAbsensi"),
                                            objnya.getString("noteAbsensi")
                                        )
                                    }
                                }

                                // Both office GPS keys are read with getString, so a missing one
                                // throws after the steps above have already run.
                                _b.get_m().updateGPSOFFICE(dataserver.getString("gpslOffice"),
                                        dataserver.getString("gpsbOffice"))

                                if(dataserver.has("periodeAbsensi")){
                                    val periodeAbsensi = dataserver.getJSONArray("periodeAbsensi")
                                    // The old periods are deleted only after the array has been
                                    // read, so a reply without periodeAbsensi keeps the stored
                                    // rows.
                                    _b.get_m().deletePeriodeAbsensi()
                                    for(x in 0 until periodeAbsensi.length()){
                                        val objnya = periodeAbsensi.getJSONObject(x)
                                        _b.get_m().insertPeriodeAbsensi(
                                            objnya.getString("namaPeriode"),
                                            objnya.getString("awalPeriode"),
                                            objnya.getString("akhirPeriode")
                                        )
                                    }
                                }

                                // stepCode 0 and 2 start getPegawai; 1 copies idKantor into
                                // LocalConf, opens Otp with CLEAR_TOP and closes this screen; any
                                // other number does nothing more.
                                when (dataserver.getInt("stepCode")) {
                                    0 -> getPegawai()
                                    1 -> {
                                        //go to otp
                                        LocalConf.idKantor = _b.get_m().idKantor
                                        val iotp = Intent(_b.get_c(), Otp::class.java)
                                        iotp.run { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                                        _b.get_c().startActivity(iotp)
                                        _b.get_c().finish()
                                    }
                                    2 -> getPegawai()
                                }


                            }

                        }
                    }
                } else {
                    setSpecialCase(dataserver, r)
                }
            }

        } catch (e: JSONException) {
            // Parse failures, non-JSON error text and missing keys all land here: a short toast
            // with the exception message, then setSpecialCase with an empty object.
            Toast.makeText(_b.get_c(), "Terjadi Gangguan " + e.message, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
            setSpecialCase(JSONObject(), r)
        }

    }

    /**
     * Receives the server object for non-200 replies and an empty object for failures. For the
     * attendance codes and the else branch, an empty object has no msg, so getString throws and
     * the catch only prints it, and no dialog appears.
     */
    private fun setSpecialCase(dataserver: JSONObject, r: Var_request) {
        try {
            when (r.code_request) {
                CODE_ABSENMASUK, CODE_ABSENPULANG -> {
                    Dialog_globalMessage(_b.get_c(), dataserver.getString("msg"), "Perhatian", false).run {
                        show()
                        setOnDismissListener {
                            _b.get_c().onBackPressed()
                        }
                    }
                }
                // Report screens get the object as it is, so on failure they are called with an
                // empty object that has none of the usual keys.
                GET_LAPORANABSENSI -> if (_b.get_c() is LaporanAbsensi) {
                    val laporanAbsensi = _b.get_c() as LaporanAbsensi
                    laporanAbsensi.setDataRecycler(dataserver)
                }
                GET_DETAILABSENSI -> if (_b.get_c() is DetailLaporanAbsensi) {
                    val detailLaporanAbsensi = _b.get_c() as DetailLaporanAbsensi
                    detailLaporanAbsensi.setDataDetail(dataserver)
                }
                // Any failed or non-200 access check, even with an empty object, opens Login with
                // CLEAR_TOP and finishes the current screen.
                GET_ACCESSCHECK -> {
                    Intent(_b.get_c(), Login::class.java).run {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        _b.get_c().startActivity(this)

                    }
                    _b.get_c().finish()
                }
                else -> Dialog_globalMessage(_b.get_c(), dataserver.getString("msg"), "Informasi", false).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Sits after the property declarations, so mProgressDialog's null initializer has already run;
     * moved above them, that initializer would reset the dialog to null. Any failure is swallowed
     * and leaves the dialog null.
     */
    init {
        try {
            val c = _b.get_c()
            if (c != null) {
                mProgressDialog = Dialog(c, R.style.ThemeCustomDialog)
                mProgressDialog!!.setContentView(R.layout.progress)
                // Cancelable, so the user can close it while the request runs; onTaskComplete then
                // skips dismiss because isShowing is false.
                mProgressDialog!!.setCancelable(true)
            }
        } catch (e: Exception) {
        }

    }
}
