/*
 * Stores and reads the app's local state in one writable SQLite handle taken from the DBAdapter
 * singleton. It covers these tables: the single datauser row with M_ID 1 (token, office, GPS,
 * intervals), city and office lists, a photo upload queue, option lists, work-order data, GPS
 * points, face-recognition records and attendance periods. Every public member calls openDatabase
 * first, so the instance keeps working after close(). Most failures are caught and printed, and
 * callers get defaults such as "-", "0", empty lists or 0 instead of an exception. Queuing a photo
 * also starts UploadServices, and queued rows stay in dataFotoKirim while STATUS_KIRIM is 0.
 */
package com.jalvario.base

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.RectF
import android.util.Log
import com.jalvario.facerecognition.tflite.SimilarityClassifier
import com.jalvario.global.UploadServices
import com.jalvario.variable.VarDataWajah
import com.jalvario.variable.Var_dataoption
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class Class_model(private val context: Context) {

    /**
     * Set once at construction and replaced by openDatabase whenever the handle has been closed.
     */
    private var db: SQLiteDatabase = DBAdapter.getInstance(context).writableDatabase

    /**
     * Reacquires the handle only when it is closed, so calling it before each query costs nothing
     * while the handle is open.
     */
    private fun openDatabase() {
        if (!db.isOpen) {
            db = DBAdapter.getInstance(context).writableDatabase
        }
    }

    /**
     * After this, the next call on this instance reopens the database through openDatabase.
     */
    fun close() {
        db.close()
    }

    /**
     * The bind array is ordered idkantor, gpsLOffice, gpsBOffice, namaOfficeAbsen to match the SET
     * columns, which is not the parameter order. If row M_ID 1 does not exist, nothing changes and
     * no error is raised.
     */
    fun updatedatauser(idkantor: String, namaOfficeAbsen: String, gpsLOffice: String, gpsBOffice: String) {
        openDatabase()
        try {
            db.execSQL("UPDATE datauser SET IDKANTOR=?, GPSLOFFICE=?, GPSBOFFICE=?, NAMAOFFICEABSEN=? WHERE M_ID = 1", arrayOf(idkantor, gpsLOffice, gpsBOffice, namaOfficeAbsen))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Changes only the two office coordinates in row M_ID 1 and leaves the office id and name as
     * they are.
     */
    fun updateGPSOFFICE(gpsLOffice: String, gpsBOffice: String) {
        openDatabase()
        try {
            db.execSQL("UPDATE datauser SET GPSLOFFICE=?, GPSBOFFICE=? WHERE M_ID = 1", arrayOf(gpsLOffice, gpsBOffice))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns "-" when the row is missing or the token is NULL or empty, and otherwise returns the
     * stored token; c.use closes the cursor on every path.
     */
    val userToken: String
        get() {
            openDatabase()
            val c: Cursor? = db.rawQuery("SELECT USERTOKEN FROM datauser WHERE M_ID = 1", null)
            if (c != null) {
                return c.use { if (c.moveToFirst()) {
                    if (c.getString(0) == null || c.getString(0).length == 0) {
                        "-"
                    } else {
                        c.getString(0)
                    }
                } else {
                    c.close()
                    "-"
                } }
            }
            return "-"
        }

    /**
     * Returns "0" for a missing row or a NULL value. An empty string is returned as it is, unlike
     * userToken.
     */
    val idKantor: String
        get() {
            openDatabase()
            val c: Cursor? = db.rawQuery("SELECT IDKANTOR FROM datauser WHERE M_ID = 1", null)
            if (c != null) {
                return c.use { if (c.moveToFirst()) {
                    if (c.getString(0) == null) {
                        "0"
                    } else {
                        c.getString(0)
                    }
                } else {
                    c.close()
                    "0"
                } }
            }
            return "0"
        }

    /**
     * A NULL name yields "0" but a missing row yields "-", so callers can see either placeholder.
     */
    val namaKantor: String
        get() {
            openDatabase()
            val c: Cursor? = db.rawQuery("SELECT NAMAOFFICEABSEN FROM datauser WHERE M_ID = 1", null)
            if (c != null) {
                return c.use { if (c.moveToFirst()) {
                    if (c.getString(0) == null) {
                        "0"
                    } else {
                        c.getString(0)
                    }
                } else {
                    c.close()
                    "-"
                } }
            }
            return "-"
        }

    /**
     * Returns "-" only when the row is missing; a NULL column comes back as null, which is why the
     * type is nullable.
     */
    val gpsKantorLat: String?
        get() {
            var StrJwb: String? = "-"
            openDatabase()
            val c: Cursor? = db.rawQuery("SELECT GPSLOFFICE FROM datauser WHERE M_ID = 1", null)
            if (c != null) {
                if (c.moveToFirst()) {
                    StrJwb = c.getString(0)
                }
                c.close()
            }
            return StrJwb
        }

    /**
     * Same rules as gpsKantorLat, applied to the GPSBOFFICE column.
     */
    val gpsKantorLon: String?
        get() {
            var StrJwb: String? = "-"
            openDatabase()
            val c: Cursor? = db.rawQuery("SELECT GPSBOFFICE FROM datauser WHERE M_ID = 1", null)
            if (c != null) {
                if (c.moveToFirst()) {
                    StrJwb = c.getString(0)
                }
                c.close()
            }
            return StrJwb
        }

    /**
     * Writes the attendance function value into row M_ID 1 of datauser, not into the per-employee
     * value read by getFuncAbsensi.
     */
    fun updatefuncabsensi(funcabsensi: String ) {
        openDatabase()
        try {
            db.execSQL("UPDATE datauser SET FUNCABSENSI=? WHERE M_ID = 1", arrayOf(funcabsensi))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The token written here is what userToken reads back. Storing an empty string makes userToken
     * report "-".
     */
    fun updateDataToken(token: String) {
        openDatabase()
        try {
            db.execSQL("UPDATE  datauser  SET USERTOKEN =?  WHERE  M_ID = '1'", arrayOf(token))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every city and office row, so listKota and getListKantor return empty lists until
     * insertDataKota adds rows again.
     */
    fun deleteKotaKantor() {
        openDatabase()
        db.delete("datakota", null, null)
    }

    /**
     * The result is 1 whenever insert returns without throwing, and the row id itself is
     * discarded. SQLiteDatabase.insert reports most failures by returning -1, so 0 appears only if
     * an exception escapes.
     */
    fun insertDataKota(namakota: String, idkantor: String, namakantor: String): Long {
        var retval: Long
        openDatabase()
        val CValues = ContentValues()
        CValues.put("NAMAKOTA", namakota)
        CValues.put("IDOFFICE", idkantor)
        CValues.put("NAMAOFFICE", namakantor)
        try {
            db.insert("datakota", null, CValues)
            retval = 1
        } catch (e: Exception) {
            retval = 0
        }
        return retval
    }

    /**
     * GROUP BY collapses duplicate city names and ORDER BY sorts them. For example, rows (Bandung,
     * 1), (Bandung, 2), (Jakarta, 3) give [Bandung, Jakarta].
     */
    val listKota: ArrayList<String>
        get() {
            openDatabase()
            val List = ArrayList<String>()
            try {
                val c = db.rawQuery("SELECT NAMAKOTA FROM datakota GROUP BY NAMAKOTA ORDER BY NAMAKOTA", null)
                // moveToFirst on an empty result leaves the cursor after the last row, so the
                // isAfterLast check skips the loop and an empty list is returned.
                c.moveToFirst()
                if (!c.isAfterLast) {
                    do {
                        List += c.getString(0)
                    } while (c.moveToNext())
                }
                c.close()
                return List
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return List
        }

    /**
     * Each inner list is [IDOFFICE, NAMAOFFICE]. Every row already shares the same NAMAKOTA, so
     * the ORDER BY does not decide the order of offices.
     */
    fun getListKantor(namaKota: String): ArrayList<ArrayList<String>> {
        openDatabase()
        val List = ArrayList<ArrayList<String>>()
        try {
            val c = db.rawQuery("SELECT IDOFFICE, NAMAOFFICE FROM datakota WHERE NAMAKOTA = ? ORDER BY NAMAKOTA", arrayOf(namaKota))
            c.moveToFirst()
            if (!c.isAfterLast) {
                do {
                    val sublist = ArrayList<String>()
                    sublist += c.getString(0)
                    sublist += c.getString(1)
                    List += sublist
                } while (c.moveToNext())
            }
            c.close()
            return List
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return List
    }

    /**
     * Skips the insert and returns 0 when nama is null, empty or the literal text "null".
     * Otherwise the row is queued with STATUS_KIRIM 0, the state dataFotoKirim selects.
     */
    fun insertDataFoto(id_order: String?, jenisfoto: String?, nama: String?): Long {
        var retval: Long = 0
        if (nama != null && nama != "null" && nama.length != 0) {
            openDatabase()
            val CValues = ContentValues()
            CValues.put("IDORDER", id_order)
            CValues.put("JENISFOTO", jenisfoto)
            CValues.put("NAMAFOTO", nama)
            CValues.put("STATUS_KIRIM", 0)
            try {
                Log.i("urldb", "INSERT datafoto " + nama)
                db.insert("datafoto", null, CValues)

                // start the upload service for pending photos
                val appContext = context.applicationContext
                // The Intent is built with the application context but started through the context
                // passed to this class. It is started after each successful insert, and an
                // exception here leaves retval at 0 even though the row may already be saved.
                val serviceIntent = Intent(appContext, UploadServices::class.java)
                context.startService(serviceIntent)
                retval = 1
            } catch (e: Exception) {
            }
        }
        return retval
    }

    /**
     * True when at least one datafoto row has exactly this NAMAFOTO. Duplicates are not counted.
     */
    fun isFotoExistByName(namafoto: String): Boolean {
        openDatabase()

        val cursor = db.rawQuery("SELECT M_ID FROM datafoto WHERE NAMAFOTO = ?", arrayOf(namafoto))
        return cursor.use { if (cursor != null && cursor.moveToFirst()) {
            // Data exists, return true
            true
        } else {
            // Data doesn't exist, return false
            false
        } }
    }

    /**
     * Besides the named rows, every row with a NULL or empty NAMAFOTO is removed on each call,
     * whatever name is passed.
     */
    fun deleteDataFoto(name: String) {

        openDatabase()
        db.delete("datafoto", "NAMAFOTO = ?", arrayOf(name))

        db.delete("datafoto", "NAMAFOTO IS NULL or NAMAFOTO = ''", null)
    }

    /**
     * Both JENISFOTO and IDORDER must match the same row. The cursor is closed on both branches
     * before returning.
     */
    fun isFotoExist(id_order: String, jenisfoto: String): Boolean {
        openDatabase()
        val c = db.rawQuery("SELECT M_ID FROM datafoto WHERE JENISFOTO = ? and IDORDER = ?", arrayOf(jenisfoto, id_order))
        if (c != null && c.moveToFirst()) {
            c.close()
            // Data exists, return true
            return true
        } else {
            // Data doesn't exist, return false
            c?.close()
            return false
        }
    }

    /**
     * Each inner list is [IDORDER, JENISFOTO, NAMAFOTO, M_ID], with M_ID last, unlike
     * dataFotoKirim where it comes first.
     */
    fun getListFoto(id_order: String, jenisfoto: String): ArrayList<ArrayList<String>> {
        openDatabase()
        val List = ArrayList<ArrayList<String>>()
        try {
            val c = db.rawQuery("SELECT IDORDER, JENISFOTO, NAMAFOTO, M_ID FROM datafoto WHERE JENISFOTO = ? and IDORDER = ?", arrayOf(jenisfoto, id_order))
            c.moveToFirst()
            if (!c.isAfterLast) {
                do {
                    val sublist = ArrayList<String>()
                    sublist += c.getString(0)
                    sublist += c.getString(1)
                    sublist += c.getString(2)
                    sublist += c.getString(3)
                    List += sublist
                } while (c.moveToNext())
            }
            c.close()
            return List
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return List
    }

    /**
     * Returns the NAMAFOTO of the first matching row, which equals filename. It returns "" when
     * nothing matches or the query fails, and also closes the cursor after the value is read.
     */
    fun getFotoExist(filename: String): String? {
        openDatabase()
        try {
            val c = db.rawQuery("SELECT M_ID, IDORDER, JENISFOTO, NAMAFOTO FROM datafoto WHERE NAMAFOTO = ?", arrayOf(filename))
            c.moveToFirst()
            if (!c.isAfterLast) {
                return c.getString(3).also { c.close() }
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Lists every queued photo whose STATUS_KIRIM is still 0, as [M_ID, IDORDER, JENISFOTO,
     * NAMAFOTO]. A row leaves this list once either updatestatuskirim overload moves it off 0.
     */
    val dataFotoKirim: ArrayList<ArrayList<String>>
        get() {
            openDatabase()
            val List = ArrayList<ArrayList<String>>()
            try {
                val c = db.rawQuery("SELECT M_ID, IDORDER, JENISFOTO, NAMAFOTO FROM datafoto WHERE STATUS_KIRIM = 0  ", null)
                c.moveToFirst()
                if (!c.isAfterLast) {
                    do {
                        val sublist = ArrayList<String>()
                        sublist += c.getString(0)
                        sublist += c.getString(1)
                        sublist += c.getString(2)
                        sublist += c.getString(3)
                        List += sublist
                    } while (c.moveToNext())
                }
                c.close()
                return List
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return List
        }

    /**
     * Sets any status by row id. The M_ID taken from dataFotoKirim's first column is the value
     * expected here.
     */
    fun updatestatuskirim(mid: String, statuskirim: String) {
        openDatabase()
        try {
            db.execSQL(
                "UPDATE datafoto SET STATUS_KIRIM= ? WHERE M_ID = ?",
                arrayOf(statuskirim, mid)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks rows with this name as -2, but only while they are still 0. A second call, or rows
     * already set to another status, are left unchanged.
     */
    fun updatestatuskirim(nama: String) {
        openDatabase()
        try {
            db.execSQL(
                "UPDATE datafoto SET STATUS_KIRIM= -2 WHERE NAMAFOTO = ? and STATUS_KIRIM = 0",
                arrayOf(nama)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the row id from insert, or -1 when insert reports a failure; 0 is left only if an
     * exception is thrown and silently ignored. The ID column is not set by this overload.
     */
    fun insertDataOption(tipe: String?, value: String?, label: String?, tipeLaporan: String?, setTanggalSurvey: String?, sales_order: String?): Long {
        var retval: Long = 0
        openDatabase()
        val CValues = ContentValues()
        CValues.put("TIPE", tipe)
        CValues.put("VALUE", value)
        CValues.put("LABEL", label)
        CValues.put("TIPELAPORAN", tipeLaporan)
        CValues.put("SALESORDER", sales_order)
        CValues.put("TANGGALSURVEY", setTanggalSurvey)
        try {
            retval = db.insert("dataoption", null, CValues)
        } catch (e: Exception) {
        }
        return retval
    }

    /**
     * Same as the overload above, but the ID column is also written, and getDataOption reads it
     * back.
     */
    fun insertDataOption(tipe: String?, value: String?, label: String?, tipeLaporan: String?, setTanggalSurvey: String?, id: String?, sales_order: String?): Long {
        var retval: Long = 0
        openDatabase()
        val CValues = ContentValues()
        CValues.put("TIPE", tipe)
        CValues.put("VALUE", value)
        CValues.put("ID", id)
        CValues.put("LABEL", label)
        CValues.put("TIPELAPORAN", tipeLaporan)
        CValues.put("TANGGALSURVEY", setTanggalSurvey)
        CValues.put("SALESORDER", sales_order)
        try {
            retval = db.insert("dataoption", null, CValues)
        } catch (e: Exception) {
        }
        return retval
    }

    /**
     * Reads all options of one TIPE into Var_dataoption objects, copying the columns in SELECT
     * order.
     */
    fun getDataOption(tipe: String): ArrayList<Var_dataoption> {
        openDatabase()
        val List = ArrayList<Var_dataoption>()
        try {
            val c = db.rawQuery("SELECT VALUE, LABEL, TIPELAPORAN, TANGGALSURVEY, ID, SALESORDER FROM dataoption WHERE TIPE = ?", arrayOf(tipe))
            c.moveToFirst()
            if (!c.isAfterLast) {
                do {
                    val sublist = Var_dataoption()
                    sublist.value = c.getString(0)
                    sublist.label = c.getString(1)
                    sublist.tipeLaporan = c.getString(2)
                    sublist.setTanggalSurvey = c.getString(3)
                    sublist.id = c.getString(4)
                    // The flag is true only when SALESORDER is exactly the text "1". Values such
                    // as "true", "0" or NULL all give false.
                    sublist.isSalesOrder = c.getString(5) == "1"
                    List += sublist
                } while (c.moveToNext())
            }
            c.close()
            return List
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return List
    }

    /**
     * Deletes only options of the given TIPE, leaving other types in place.
     */
    fun deleteDataOption(tipe: String) {
        openDatabase()
        db.delete("dataoption", "TIPE = ?", arrayOf(tipe))
    }

    /**
     * Returns 1L when insert does not throw, even if it reported -1. No check for an existing IDWO
     * is made here, so checkIDWOExist and updateDataWO handle repeats.
     */
    fun insertDataWO(idWo: String, fotoBarang: String, ttdPengirim: String): Long {
        openDatabase()
        return try {
            val cValues = ContentValues().apply {
                put("IDWO", idWo)
                put("FOTOBARANG", fotoBarang)
                put("TTDPENGIRIM", ttdPengirim)
            }
            db.insert("datawo", null, cValues)
            1L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Returns the M_ID of the first row for idWo as text, or "" when there is none or the query
     * fails. That M_ID is the key updateDataWO expects.
     */
    fun checkIDWOExist(idWo: String): String {
        openDatabase()
        try {
            val c = db.rawQuery("SELECT M_ID FROM datawo WHERE IDWO = ?", arrayOf(idWo))
            c.moveToFirst()
            if (!c.isAfterLast) {
                return c.getString(0).also { c.close() }
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Rewrites both work-order fields of the row identified by M_ID, not by IDWO.
     */
    fun updateDataWO(mId: String, fotoBarang : String, ttdPengirim : String) {
        openDatabase()
        try {
            db.execSQL(
                "UPDATE datawo SET FOTOBARANG= ?, TTDPENGIRIM= ? WHERE M_ID = ?",
                arrayOf(fotoBarang, ttdPengirim, mId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns an object with FOTOBARANG and TTDPENGIRIM for the first matching row, or an empty
     * object. org.json drops a key whose value is null, so NULL columns leave that key out.
     */
    fun getDataWO(idWo: String): JSONObject {
        openDatabase()
        try {
            val c = db.rawQuery("SELECT FOTOBARANG, TTDPENGIRIM FROM datawo WHERE IDWO = ?", arrayOf(idWo))
            c.moveToFirst()
            if (!c.isAfterLast) {
                val json = JSONObject()
                json.put("FOTOBARANG", c.getString(0))
                json.put("TTDPENGIRIM", c.getString(1))
                c.close()
                return json
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return JSONObject()
    }

    /**
     * Returns the new row id, -1 when insert reports failure, or 0 when an exception is caught.
     */
    fun insertDataGPS(time: String?, gpsL: String?, gpsB: String?): Long {
        openDatabase()
        val CValues = ContentValues()
        CValues.put("TIME", time)
        CValues.put("GPS_L", gpsL)
        CValues.put("GPS_B", gpsB)
        return try {
            db.insert("datagps", null, CValues)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Matches the text of both coordinates exactly, so "-6.2" and "-6.20" count as different
     * points.
     */
    fun checkIsValueDuplicate(lat: String, lon: String): Boolean {
        openDatabase()
        try {
            val c = db.rawQuery("SELECT M_ID FROM datagps WHERE GPS_L = ? AND GPS_B = ?", arrayOf(lat, lon))
            c.moveToFirst()
            if (!c.isAfterLast) {
                c.close()
                return true
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Removes one GPS row by the M_ID returned as the fourth element of getDataGPS.
     */
    fun deleteGPS(id: String) {
        openDatabase()
        db.delete("datagps", "M_ID = ?", arrayOf(id))
    }

    /**
     * Returns every stored point as [GPS_L, GPS_B, TIME, M_ID] with no ordering clause.
     */
    fun getDataGPS(): ArrayList<ArrayList<String>> {
        openDatabase()
        val List = ArrayList<ArrayList<String>>()
        try {
            val c = db.rawQuery("SELECT GPS_L, GPS_B, TIME, M_ID FROM datagps", null)
            c.moveToFirst()
            if (!c.isAfterLast) {
                do {
                    val sublist = ArrayList<String>()
                    sublist += c.getString(0)
                    sublist += c.getString(1)
                    sublist += c.getString(2)
                    sublist += c.getString(3)
                    List += sublist
                } while (c.moveToNext())
            }
            c.close()
            return List
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return List
    }

    /**
     * The stored value is in seconds and is returned in milliseconds. For example, 30 becomes
     * 30000, while a stored 0 or a missing row gives 15000.
     */
    val intervalPerLocation: Int
        get() {
            openDatabase()
            val c: Cursor? = db.rawQuery(
                "SELECT INTERVALPERLOCATION FROM datauser WHERE M_ID = 1",
                null
            )
            if (c != null) c.use {
                if (c.moveToFirst()) {
                    return if (c.getInt(0) == 0) {
                        15000
                    } else {
                        c.getInt(0) * 1000
                    }
                }
            }
            return 15000
        }

    /**
     * Returned as stored, with no unit conversion. A stored 0 or a missing row gives 10.
     */
    val intervalSubmitLocation: Int
        get() {
            openDatabase()
            val c: Cursor? = db.rawQuery(
                "SELECT INTERVALSUBMITLOCATION FROM datauser WHERE M_ID = 1",
                null
            )
            if (c != null) c.use {
                if (c.moveToFirst()) {
                    return if (c.getInt(0) == 0) {
                        10
                    } else {
                        c.getInt(0)
                    }
                }
            }
            return 10
        }

    /**
     * Empties datarecognition, removing both the face data and the attendance fields stored in the
     * same rows.
     */
    fun deleteDataFace() {
        openDatabase()
        db.delete("datarecognition", null, null)
    }

    /**
     * EXTRA is stored as Gson JSON text. For example, arrayOf(floatArrayOf(0.1f, 0.2f)) becomes
     * [[0.1,0.2]]. LOCATION must hold four comma-separated numbers and COLOR an integer, because
     * getDataRecognition parses them back.
     */
    fun insertDataRecognition(
        id: String,
        name: String,
        jenisPegawai: String,
        distance: String,
        location: String,
        color: String,
        extra: Any
    ): Long {
        openDatabase()

        val gson = Gson()

        val CValues = ContentValues()
        CValues.put("ID", id)
        CValues.put("NAMA", name)
        CValues.put("JENISPEGAWAI", jenisPegawai)
        CValues.put("DISTANCE", distance)
        CValues.put("LOCATION", location)
        CValues.put("COLOR", color)
        CValues.put("EXTRA", gson.toJson(extra))
        Log.i("url", "gsonExtra " + gson.toJson(extra))
        return try {
            db.insert("datarecognition", null, CValues)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Stores only the attendance fields. DISTANCE, LOCATION, COLOR and EXTRA stay unset, so
     * getDataRecognition on such a row fails during parsing and returns null.
     */
    fun insertDataRecognition(
        id: String,
        name: String,
        jenisPegawai : String,
        funcabsensi: String,
        noteAbsensi: String
    ): Long {
        openDatabase()

        val CValues = ContentValues()
        CValues.put("ID", id)
        CValues.put("NAMA", name)
        CValues.put("JENISPEGAWAI", jenisPegawai)
        CValues.put("FUNCABSENSI", funcabsensi)
        CValues.put("NOTE", noteAbsensi)
        return try {
            db.insert("datarecognition", null, CValues)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Updates every row carrying this ID, since ID is matched rather than M_ID.
     */
    fun updateDataFunc(id: String, funcabsensi: String, noteAbsensi: String) {
        openDatabase()
        try {
            db.execSQL("UPDATE datarecognition SET FUNCABSENSI= ?, NOTE= ? WHERE ID = ?", arrayOf(funcabsensi, noteAbsensi, id))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the face data of all rows with this ID and does not touch FUNCABSENSI or NOTE.
     */
    fun updateDataRecognition(
        id: String,
        distance: String,
        location: String,
        color: String,
        extra: Any
    ) {
        openDatabase()
        try {
            // EXTRA is written as JSON text with Gson, as in the insert.
            db.execSQL("UPDATE datarecognition SET DISTANCE= ?, LOCATION= ?, COLOR= ?, EXTRA= ? WHERE ID = ?", arrayOf(distance, location, color, Gson().toJson(extra), id))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a Recognition from the first row for id. Any parsing failure, such as NULL columns,
     * fewer than four location parts or non-numeric distance or color, is caught. In that case the
     * cursor is still closed in finally and null is returned.
     */
    fun getDataRecognition(id: String): SimilarityClassifier.Recognition? {
        openDatabase()

        val gson = GsonBuilder().setLenient().create()
        var c: Cursor? = null
        try {
            c = db.rawQuery("SELECT M_ID, ID, NAMA, JENISPEGAWAI, DISTANCE, LOCATION, COLOR, EXTRA FROM datarecognition WHERE ID = ?", arrayOf(id))
            c.moveToFirst()
            if (!c.isAfterLast) {
                // LOCATION is split on commas into left, top, right and bottom. For example,
                // "10,20,110,220" gives RectF(10, 20, 110, 220).
                val arrayLocation = c.getString(5).split(",").toTypedArray()
                // The first constructor argument is the table's M_ID, not the ID column used to
                // look the row up.
                val data = SimilarityClassifier.Recognition(
                    c.getString(0),
                    c.getString(2),
                    c.getString(4).toFloat(),
                    RectF(
                        arrayLocation[0].toFloat(), arrayLocation[1].toFloat(),
                        arrayLocation[2].toFloat(), arrayLocation[3].toFloat()
                    )
                )
                Log.i("url", "gsonExtra db " + c.getString(7).replace("\"", ""))
                // Every double quote is stripped from the stored JSON before it is parsed
                // leniently as an array of float arrays.
                data.extra = gson.fromJson(
                    c.getString(7).replace("\"", ""),
                    object : TypeToken<Array<FloatArray?>?>() {}.type
                )
                data.color = c.getString(6).toInt()

                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c?.close()
        }

        return null
    }

    /**
     * Returns every recognition row ordered by NAMA, passing raw strings without parsing. Rows
     * inserted with only attendance fields still appear. The constructor receives ID, NAMA,
     * JENISPEGAWAI, DISTANCE, LOCATION, then EXTRA before COLOR, and M_ID is not passed.
     */
    fun getDataPegawai(): ArrayList<VarDataWajah> {
        openDatabase()
        val datalist = ArrayList<VarDataWajah>()
        try {
            val c = db.rawQuery("SELECT M_ID, ID, NAMA, JENISPEGAWAI, DISTANCE, LOCATION, COLOR, EXTRA FROM datarecognition ORDER BY NAMA", null)
            c.moveToFirst()
            if (!c.isAfterLast) {
                do {
                    datalist.add(
                        VarDataWajah(
                            c.getString(1),
                            c.getString(2),
                            c.getString(3),
                            c.getString(4),
                            c.getString(5),
                            c.getString(7),
                            c.getString(6)
                        )
                    )
                } while (c.moveToNext())
            }
            c.close()
            return datalist
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return datalist
    }

    /**
     * Returns "0" when the employee has no row and "-" when the value is NULL or empty, so the two
     * placeholders mean different things.
     */
    fun getFuncAbsensi(idPegawai: String): String? {
        openDatabase()
        var StrJwb: String? = "0"
        val c: Cursor? = db.rawQuery("SELECT FUNCABSENSI FROM datarecognition WHERE ID = ?", arrayOf(idPegawai))
        if (c != null) {
            if (c.moveToFirst()) {
                StrJwb = if (c.getString(0) == null || c.getString(0).length == 0) {
                    "-"
                } else {
                    c.getString(0)
                }
            }
            c.close()
        }
        return StrJwb
    }

    /**
     * Returns "-" only when there is no row; a NULL NOTE comes back as null.
     */
    fun getNoteAbsensi(idPegawai: String): String? {
        openDatabase()
        var StrJwb: String? = "-"
        val c: Cursor? = db.rawQuery("SELECT NOTE FROM datarecognition WHERE ID = ?", arrayOf(idPegawai))
        if (c != null) {
            if (c.moveToFirst()) {
                StrJwb = c.getString(0)
            }
            c.close()
        }
        return StrJwb
    }

    /**
     * Returns the new row id, -1 on a reported failure, or 0 when an exception is caught.
     */
    fun insertPeriodeAbsensi(namaPeriode: String?, awalPeriode: String?, akhirPeriode: String?): Long {
        openDatabase()
        val cValues = ContentValues().apply {
            put("namaPeriode", namaPeriode)
            put("awalPeriode", awalPeriode)
            put("akhirPeriode", akhirPeriode)
        }

        return try {
            db.insert("periodeabsensi", null, cValues)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Clears all periods, so getPeriodeAbsensi returns an empty list until new periods are
     * inserted.
     */
    fun deletePeriodeAbsensi() {
        openDatabase()
        db.delete("periodeabsensi", null, null)
    }

    /**
     * Each inner list is [namaPeriode, awalPeriode, akhirPeriode], in the order SQLite returns the
     * rows.
     */
    fun getPeriodeAbsensi(): ArrayList<ArrayList<String>> {
        openDatabase()
        val List = ArrayList<ArrayList<String>>()
        try {
            val c =
                db.rawQuery("SELECT namaPeriode, awalPeriode, akhirPeriode FROM periodeabsensi", null)
            c.moveToFirst()
            if (!c.isAfterLast) {
                do {
                    val sublist = ArrayList<String>()
                    sublist += c.getString(0)
                    sublist += c.getString(1)
                    sublist += c.getString(2)
                    List += sublist
                } while (c.moveToNext())
            }
            c.close()
            return List
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return List
    }
}
