/*
 * Drives face attendance from Dashboard through ChooseUser, RegisterFace and DetectorFace against
 * the seed server. A drawn picture, passed through the fotoapparat.picture system property, serves
 * as the camera image. The server's clock is fixed with atServer so the clock-in and clock-out
 * times and the lateness are known. Helpers place a GPS fix near the office, pick an employee's
 * row, register Budi's face and run a face check, after which each test asserts the dialog text,
 * the next screen or what is queued in Class_model. The camera picture must be set before the
 * action that takes it, and the property is cleared after each test.
 */
package com.jalvario.richabsensi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvario.base.Class_model
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.facerecognition.DetectorFace
import launcher.AndroidHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId

/** Choose the employee, register a face, clock in/out with a face check, explain a late arrival. */
class FaceAttendanceTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new Class_model is made on every use, so reads always go through the current database.
     */
    private val db get() = Class_model(app)

    @After
    fun clearPicture() {
        // Cleared so a picture set in one test does not reach the next test's camera.
        System.clearProperty("fotoapparat.picture")
    }

    /** A white picture with a coloured "face" (eyes, mouth) in it, saved as PNG; the camera then shows it. */
    private fun showCamera(skin: Int, feature: Int) {
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint()
        // The skin-coloured oval sits in the middle of the 240×320 frame. Two eyes at y 140 and a
        // mouth bar at y 200 to 212 are drawn inside it in the feature colour.
        canvas.drawOval(60f, 70f, 180f, 250f, paint.apply { color = skin })
        paint.color = feature
        canvas.drawCircle(95f, 140f, 10f, paint)
        canvas.drawCircle(145f, 140f, 10f, paint)
        canvas.drawRect(95f, 200f, 145f, 212f, paint)
        val file = File.createTempFile("face", ".png").apply { deleteOnExit() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("fotoapparat.picture", file.path)
    }

    private fun budisFace() = showCamera(Color.rgb(230, 180, 140), Color.rgb(60, 30, 20))
    /**
     * Same shapes with other colours; the face check must refuse this picture after Budi's
     * registration.
     */
    private fun someoneElse() = showCamera(Color.rgb(90, 60, 160), Color.rgb(250, 240, 90))

    private inline fun <reified A : Activity> next(): A =
        waitFor(A::class.java.simpleName) { (AndroidHost.foreground() as? A)?.takeIf { !it.isFinishing } }

    private fun atServer(hour: Int, minute: Int) {
        val zone = ZoneId.systemDefault()
        // Fixes the server's clock at today's hour and minute in the system zone, which sets the
        // time and lateness the server reports.
        server.clock = Clock.fixed(LocalDate.now().atTime(hour, minute).atZone(zone).toInstant(), zone)
    }

    /** Dashboard with a GPS fix about 15 m from the office. */
    private fun dashboardNearOffice(dashboard: Dashboard = reachDashboard()): Dashboard {
        // simulateLocation delivers the fix to the app's LocationManager listeners. The latitude
        // differs from the office's -6.2146 by 0.0001 degree.
        shadowOf(dashboard.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2147; longitude = 106.8186; time = System.currentTimeMillis() })
        AndroidHost.step()
        return dashboard
    }

    /** Presses a Dashboard button, then the employee's row; gives the rows' names. */
    private fun tapEmployee(dashboard: Dashboard, button: Int, name: String): List<String> {
        dashboard.findViewById<View>(button).performClick()
        val list = next<ChooseUser>().findViewById<RecyclerView>(R.id.recyclerKustomer)
        // All rows must fit in the 1920-pixel height. Rows left unlaid have no view holder, and !!
        // then fails.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val names = rows.map { it.findViewById<TextView>(R.id.namapegawai).text.toString() }
        // A missing name gives index -1, and the list access then throws.
        rows[names.indexOf(name)].findViewById<View>(R.id.layoutmaster).performClick()
        AndroidHost.step()
        return names
    }

    /** Budi has no face yet: confirm, "Daftar", register his face; ends on the face check. */
    private fun registerBudi(dashboard: Dashboard, button: Int = R.id.btn_absesni): DetectorFace {
        tapEmployee(dashboard, button, "Budi Santoso")
        // Confirms the clock-in prompt. The next dialog then reports that no face is registered.
        press(R.id.ok)
        assertTrue(dialogMessage(), dialogMessage().startsWith("Data wajah anda belum terdaftar"))
        assertEquals("Daftar", dialog().findViewById<TextView>(R.id.ok).text.toString())
        press(R.id.ok)
        val register = next<RegisterFace>()
        // The picture is set only after RegisterFace is open, just before fab_add takes it.
        budisFace()
        register.findViewById<View>(R.id.fab_add).performClick()
        return next()
    }

    /** Starts the app again: its employee data then comes from the stand-in's answers. */
    private fun restart(old: Dashboard): Dashboard {
        AndroidHost.launch(Splashscreen::class.java, Intent())
        // Waits for a Dashboard other than the old one, so the access check has really run again.
        return waitFor("a new Dashboard") { (AndroidHost.foreground() as? Dashboard)?.takeIf { it !== old } }
    }

    private fun lookFor(detector: DetectorFace) {
        // fab_seach runs the face check on the current camera picture.
        detector.findViewById<View>(R.id.fab_seach).performClick()
        AndroidHost.step()
    }

    @Test
    fun theListShowsTheOfficesEmployeesAndBatalStaysOnIt() {
        val names = tapEmployee(dashboardNearOffice(), R.id.btn_absesni, "Budi Santoso")
        assertEquals(listOf("Agus Pratama", "Budi Santoso", "Siti Rahmawati"), names)
        assertEquals("Anda akan melakukan absensi masuk", dialogMessage())
        press(R.id.batal)
        AndroidHost.settle(1000, 300)
        val list = AndroidHost.foreground()
        assertTrue(list is ChooseUser && !list.isFinishing)
    }

    @Test
    fun aFaceIsRegisteredOnTheServerThenTheFaceCheckOpensWithTheSameCode() {
        val dashboard = dashboardNearOffice()
        val detector = registerBudi(dashboard)
        // The check opened from the attendance button has code 1; the report button gives 3.
        assertEquals(1, detector.code)
        assertNotNull(db.getDataRecognition("P1001"))
        restart(dashboard) // the access check clears the local faces; getListPegawai brings Budi's back
        assertNotNull(db.getDataRecognition("P1001"))
        assertEquals(null, db.getDataRecognition("P1002"))
        db.updateDataRecognition("P1001", "0.4", "1,2,3,4", "7", arrayOf(floatArrayOf(0.25f, -1f)))
        // Reading back -1f at [0][1] shows the float arrays stored as extra survive the database
        // round trip.
        assertEquals(-1f, (db.getDataRecognition("P1001")!!.extra as Array<FloatArray>)[0][1])
    }

    @Test
    fun lateClockInIsExplainedThenClockOutIsConfirmedAndThePhotosAreQueued() {
        val dashboard = dashboardNearOffice()
        val detector = registerBudi(dashboard)
        atServer(8, 12)
        lookFor(detector)
        val result = next<ResultAbsensi>()
        assertShows(result, "Absensi masuk berhasil pukul 08:12 (terlambat 12 menit)")
        // Rebuilding the screen from the same intent and recreating it must show the same result
        // text.
        val turned = Robolectric.buildActivity(ResultAbsensi::class.java, result.intent).setup().recreate().get()
        assertShows(turned, "Absensi masuk berhasil pukul 08:12 (terlambat 12 menit)")
        result.findViewById<View>(R.id.btn_tutup).performClick()
        // The screen refuses to close without an explanation; the toast says so and it stays open.
        assertEquals("Isi penjelasan terlebih dahulu", ShadowToast.getTextOfLatestToast())
        assertFalse(result.isFinishing)
        result.findViewById<TextView>(R.id.keterangan).text = "Macet di jalan tol"
        result.findViewById<View>(R.id.btn_tutup).performClick()
        waitFor("the explanation accepted") { result.isFinishing.takeIf { it } }

        // At 17:05 the same employee's next check is a clock-out, and the prompt says so.
        atServer(17, 5)
        tapEmployee(dashboard, R.id.btn_absesni, "Budi Santoso")
        assertEquals("Anda akan melakukan absensi pulang", dialogMessage())
        press(R.id.ok)
        lookFor(next<DetectorFace>())
        assertEquals("Absensi pulang berhasil pukul 17:05", dialogMessage())
        // Column 3 of each queued row holds the photo's file name. One photo is queued per check.
        val photos = db.dataFotoKirim.map { it[3] }
        assertEquals(2, photos.size)
        // The photos are saved in the public Documents folder and must not be empty.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        photos.forEach {
            assertTrue(it, it.startsWith("absen_P1001_") && it.endsWith(".jpg"))
            assertTrue(it, File(folder, it).length() > 0)
        }
    }

    @Test
    fun anotherPersonsFaceIsRefusedAndNothingIsSent() {
        val dashboard = dashboardNearOffice()
        val detector = registerBudi(dashboard)
        someoneElse()
        lookFor(detector)
        assertEquals("Wajah tidak dikenali, silakan coba lagi", dialogMessage())
        AndroidHost.settle(1000, 300)
        assertTrue(db.dataFotoKirim.isEmpty())
        restart(dashboard) // the stand-in still expects Budi's clock-in
        // The refused check leaves Budi's attendance state at "1", as it was before any check.
        assertEquals("1", db.getFuncAbsensi("P1001"))
    }

    @Test
    fun anEmployeeOnLeaveTodayIsNotAllowedAndSeesTheReason() {
        val first = reachDashboard()
        // Siti's leave for today reaches the stand-in (as from the leave screen); the app learns it at its next start
        val leave = JSONObject().put("token", db.userToken).put("imei", Class_utils.getHWID(app)).put("idkantor", "JKT01")
            .put("idPegawai", "P1002").put("tanggalIzin", LocalDate.now().toString()).put("alasanIzin", "Sakit demam").put("fotoBuktiIzin", "")
        val http = URL(LocalConf.mainUrl + "absensi/submitIzin").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(leave.toString().toByteArray()) }
        // The server answers with status "200" as a string.
        assertEquals("200", JSONObject(http.inputStream.reader().readText()).getString("status"))

        // The restart is needed because the leave is learned at the next start.
        tapEmployee(dashboardNearOffice(restart(first)), R.id.btn_absesni, "Siti Rahmawati")
        assertEquals("Anda tidak diizinkan untuk mengambil absensi saat ini. Alasan : Sedang izin: Sakit demam", dialogMessage())
        press(R.id.ok)
        AndroidHost.settle(1000, 300)
        // The OK button returns to ChooseUser instead of opening a face check.
        assertTrue(AndroidHost.foreground() is ChooseUser)
    }

    @Test
    fun aRecognisedFaceOpensTheLeaveRequestAndTheReport() {
        val dashboard = dashboardNearOffice()
        // The same face check, started from the leave button, opens IzinAbsensi once the face is
        // recognised.
        lookFor(registerBudi(dashboard, R.id.btn_izinabsensi))
        next<IzinAbsensi>()
        tapEmployee(dashboard, R.id.btn_laporanabsensi, "Budi Santoso")
        // Budi is registered already, so confirming goes straight to the face check.
        press(R.id.ok)
        val detector = next<DetectorFace>()
        assertEquals(3, detector.code)
        lookFor(detector)
        next<LaporanAbsensi>()
    }
}
