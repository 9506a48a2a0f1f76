/*
 * Drives the leave form, the attendance report and the day detail as a user would, through the
 * real screens, Robolectric shadows and AndroidHost, which builds each started activity and
 * advances the main looper. The helpers reach the dashboard, set the chosen employee in LocalConf,
 * then either open IzinAbsensi directly or record an attendance and a leave through the app's own
 * requests before opening LaporanAbsensi. The camera's picture comes from the
 * "fotoapparat.picture" system property, so a test sets it before pressing the photo view. Results
 * go back to the launching screen only when a test passes them in with receiveResult.
 */
package com.jalvario.richabsensi

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvario.base.Base
import com.jalvario.base.Class_model
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.global.TakePIctAparat
import launcher.AndroidHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId

/** A leave request with its photo and date, the report of a period, one day's detail. */
class LeaveAndReportTest : AppTestBase() {
    /**
     * Looked up on each use, so every test reads the application Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The public Documents folder where the camera's saved photo is expected; the refusal test
     * replaces it with a plain file for a while.
     */
    private val documents get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

    /**
     * System properties outlive a test, so each test starts with no picture set and Robolectric's
     * default spinner behaviour.
     */
    @After
    fun forgetPicture() {
        System.clearProperty("fotoapparat.picture")
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /**
     * Covers the whole path: reason, camera, preview, date, send, and then the upload queue and
     * the file on disk.
     */
    @Test
    fun aLeaveWithReasonPhotoAndDateIsSentAndItsPhotoQueued() {
        val izin = openLeaveForm()
        izin.findViewById<EditText>(R.id.alasanIzin).setText("Sakit demam")
        // A red 120x160 picture, so its colour can later show that the preview and the saved file
        // came from this capture.
        System.setProperty("fotoapparat.picture", redPicture().path)

        izin.findViewById<View>(R.id.fotospeedometer).performClick()
        val camera = waitForScreen<TakePIctAparat>()
        camera.findViewById<View>(R.id.btn_capture).performClick()
        // takeIf turns false into null, so the block has no value until the camera has called
        // finish.
        waitFor("the camera to close") { camera.isFinishing.takeIf { it } }
        // Robolectric hands no result back by itself: deliver the camera's own result to the launcher
        shadowOf(izin).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        // The name follows the pattern employee id plus 14 digits, which is why the regex requires
        // exactly that many.
        val sentName = shadowOf(camera).resultIntent.getStringExtra("filename")!!
        assertTrue(sentName, sentName.matches(Regex("izin_P1001_\\d{14}\\.jpg")))
        val preview = (izin.findViewById<ImageView>(R.id.fotospeedometer).drawable as BitmapDrawable).bitmap
        // Red above 180 rules out the plain grey frame the camera gives when no picture is set,
        // whose red channel is 136.
        assertTrue("the preview is the camera's picture", Color.red(preview.getPixel(preview.width / 2, preview.height / 2)) > 180)

        // Two days back stays inside the seven-day limit that the next test checks.
        val day = LocalDate.now().minusDays(2)
        pickDate(izin, day)
        assertEquals(day.toString(), izin.findViewById<TextView>(R.id.tanggal).text.toString())

        izin.findViewById<View>(R.id.btn_kirim).performClick()
        assertEquals("Pengajuan izin tanggal $day berhasil dikirim", waitFor("the answer") { dialogMessage().takeIf { it.startsWith("Pengajuan") } })
        val queued = Class_model(app).dataFotoKirim
        // Queue rows are matched on their third and fourth fields: the kind of upload and the file
        // name the camera returned.
        assertTrue("$queued", queued.any { it[2] == "izin" && it[3] == sentName })
        assertTrue(File(documents, sentName).isFile)
    }

    @Test
    fun aDateTooFarBackNoReasonOrNoPhotoIsRefused() {
        val izin = openLeaveForm()
        val label = izin.findViewById<TextView>(R.id.tanggal).text.toString()
        // Eight days back is one past the limit, so the form must refuse it and keep its date.
        pickDate(izin, LocalDate.now().minusDays(8))
        assertEquals("Batas pengajuan izin adalah 7 hari kemarin", dialogMessage())
        // The form's date and its label both stay on today when a date is refused.
        assertEquals(LocalDate.now().toString(), izin.date)
        assertEquals(label, izin.findViewById<TextView>(R.id.tanggal).text.toString())

        val kirim = izin.findViewById<View>(R.id.btn_kirim)
        kirim.performClick()
        assertEquals("Isi alasan izin terlebih dahulu", ShadowToast.getTextOfLatestToast())
        izin.findViewById<EditText>(R.id.alasanIzin).setText("Urusan keluarga")
        // Leaving the camera with back returns no file name, so sending must still ask for a
        // photo.
        izin.findViewById<View>(R.id.fotospeedometer).performClick() // the camera, left without a picture
        val camera = waitForScreen<TakePIctAparat>()
        camera.findViewById<View>(R.id.btn_back).performClick()
        shadowOf(izin).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        kirim.performClick()
        assertEquals("Ambil foto terlebih dahulu!", ShadowToast.getTextOfLatestToast())
        // a picture that cannot be saved: the camera says so and closes without a name
        val folder = documents
        // The folder is replaced by an empty file of the same name, so saving the picture there
        // fails.
        folder.deleteRecursively()
        folder.writeText("")
        System.setProperty("fotoapparat.picture", redPicture().path)
        izin.findViewById<View>(R.id.fotospeedometer).performClick()
        // The older camera can still be the foreground screen, so the wait asks for a different
        // instance.
        val failing = waitFor("the camera again") { (AndroidHost.foreground() as? TakePIctAparat)?.takeIf { it !== camera } }
        failing.findViewById<View>(R.id.btn_capture).performClick()
        waitFor("the camera to close") { failing.isFinishing.takeIf { it } }
        assertEquals("Gagal menyimpan foto", ShadowToast.getTextOfLatestToast())
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(failing).resultCode)
        // Restores the path and lets pending work finish, so the queue check also covers late
        // additions.
        folder.delete()
        AndroidHost.settle(1000, 300)
        assertTrue(Class_model(app).dataFotoKirim.isEmpty())
    }

    @Test
    fun aPeriodListsItsDaysInTheServersColoursAndAnEmptyPeriodShowsTheEmptyView() {
        // Gives today, with an on-time clock-in at 07:50, and a leave on another day of the same
        // month.
        val (today, leaveDay) = makeAttendance()
        val laporan = openReport()
        val month = today.withDayOfMonth(1)
        // The label runs from the first to the last day of the current month; in a 30-day month,
        // from day 1 to day 30.
        assertEquals("$month s.d ${month.plusMonths(1).minusDays(1)}", laporan.findViewById<TextView>(R.id.tanggalPeriode).text.toString())

        val present = row(laporan, today)
        assertEquals("Hadir", present.text(R.id.keteranganUtama))
        assertEquals(Color.parseColor("#2E7D32"), present.background(R.id.keteranganUtama))
        assertEquals("07:50", present.text(R.id.jamMasuk))
        assertEquals("Tepat waktu", present.text(R.id.keteranganMasuk))
        val leave = row(laporan, leaveDay)
        assertEquals("Izin", leave.text(R.id.keteranganUtama))
        assertEquals(Color.parseColor("#1565C0"), leave.background(R.id.keteranganUtama))
        // The day cell holds a weekday name, a line break, then the day of month, a three-letter
        // month and the year.
        assertTrue(leave.text(R.id.hari), leave.text(R.id.hari).matches(Regex("[A-Za-z]+\n${leaveDay.dayOfMonth} [A-Za-z]{3} ${leaveDay.year}")))
        assertEquals(View.GONE, laporan.findViewById<View>(R.id.layoutEmpty).visibility)

        // the spinner as Android runs it: the choice takes effect on the next layout, with its view
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Position 1 is the previous month, which has no records, so the empty view must replace
        // the list.
        laporan.findViewById<Spinner>(R.id.filter).setSelection(1)
        val last = month.minusMonths(1)
        waitFor("the empty period") {
            (laporan.datalaporan.isEmpty() && laporan.findViewById<TextView>(R.id.tanggalPeriode).text.toString() == "$last s.d ${month.minusDays(1)}").takeIf { it }
        }
        assertEquals(View.VISIBLE, laporan.findViewById<View>(R.id.layoutEmpty).visibility)
        assertEquals(View.GONE, laporan.findViewById<View>(R.id.recyclerDatalaporan).visibility)
    }

    @Test
    fun aTappedRowOpensItsDayWithOnlyTheGroupsItHas() {
        val (today, leaveDay) = makeAttendance()
        val laporan = openReport()
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Choosing period 1 expects 2 - 2*1 = 0 rows, and period 0 then expects 2, so each answer
        // must rebuild the list rather than append to it.
        for (period in listOf(1, 0)) { // another period and back: each answer rebuilds the list
            laporan.findViewById<Spinner>(R.id.filter).setSelection(period)
            waitFor("period $period") { laporan.datalaporan.size.takeIf { it == 2 - 2 * period } }
        }
        waitFor("two rows laid out") { laporan.recycler().childCount.takeIf { it == 2 } }

        val leave = openDay(laporan, leaveDay)
        // A single tap must build exactly one detail screen.
        assertEquals(1, AndroidHost.launched.count { it is DetailLaporanAbsensi })
        assertEquals("Izin", leave.text(R.id.statusAbsensi))
        assertEquals(Color.parseColor("#1565C0"), leave.background(R.id.blokwarna))
        assertEquals("Sakit", leave.text(R.id.keteranganIzin))
        // The leave was submitted while the server clock was fixed at today 07:50, hence this time
        // and not the leave day.
        assertEquals("$today 07:50", leave.text(R.id.izinTanggalWaktu))
        // Pixel (5, 5) falls inside the 30x40 red photo that makeAttendance saved.
        assertTrue("the leave's photo", Color.red((leave.findViewById<ImageView>(R.id.fotoIzin).drawable as BitmapDrawable).bitmap.getPixel(5, 5)) > 180)
        // A leave day shows only its leave group; the attendance, note, validator and
        // approval-time groups stay hidden.
        assertEquals(
            listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE),
            listOf(R.id.layoutIzin, R.id.layoutAbsensi, R.id.layoutCatatan, R.id.layoutValidator, R.id.layoutWaktuApproval)
                .map { leave.findViewById<View>(it).visibility })

        val present = openDay(laporan, today)
        assertEquals("Hadir", present.text(R.id.statusAbsensi))
        assertEquals(Color.parseColor("#2E7D32"), present.background(R.id.blokwarna))
        assertEquals("07:50", present.text(R.id.waktuMasuk))
        assertEquals("Tepat waktu", present.text(R.id.keteranganMasuk))
        assertEquals(View.VISIBLE, present.findViewById<View>(R.id.layoutAbsensi).visibility)
        assertEquals(View.GONE, present.findViewById<View>(R.id.layoutIzin).visibility)
    }

    // ---------------------------------------------------------------- helpers

    /** Dashboard, then the employee chosen as ChooseUser leaves him, then the screen DetectorFace opens. */
    private fun openLeaveForm(): IzinAbsensi {
        reachDashboard()
        choose()
        // The form is built directly with an empty intent, after the chosen employee has been set.
        return AndroidHost.launch(IzinAbsensi::class.java, Intent())
    }

    private fun choose() {
        // first throws if the employee list has no P1001, which makes the test fail early.
        LocalConf.dataUserChoosen = Class_model(app).getDataPegawai().first { it.IDPEGAWAI == "P1001" }
    }

    /**
     * Deleted when the JVM exits, so PhotoResult can still read it at any point during the test.
     */
    private fun redPicture(): File = File.createTempFile("bukti", ".png").apply {
        deleteOnExit()
        outputStream().use { Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun pickDate(izin: IzinAbsensi, day: LocalDate) {
        izin.findViewById<View>(R.id.tanggal).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, hence monthValue - 1.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dialog's listener run on the main looper before the caller reads the form.
        AndroidHost.step()
    }

    /**
     * P1001 clocks in today at 07:50 (on time) and asks leave, with a photo the app saved, for
     * another day of this month: both through the app's own requests to the stand-in.
     */
    private fun makeAttendance(): Pair<LocalDate, LocalDate> {
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        // Every server timestamp reads today 07:50 local time, which yields the on-time clock-in
        // and the time shown on the leave.
        server.clock = Clock.fixed(today.atTime(7, 50).atZone(zone).toInstant(), zone)
        val dashboard = reachDashboard()
        choose()
        // Yesterday, or tomorrow when today is the 1st, so the leave always falls in the current
        // month: on the 1st it is the 2nd.
        val leaveDay = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)
        // Submitted straight through the request object, without the camera or location screens.
        Base(dashboard).get_r().sumbitAbsenMasuk("P1001", "absen_P1001.jpg", "-6.2146", "106.8185")
        assertEquals("Absensi masuk berhasil pukul 07:50", dialogMessage())
        Class_utils.saveImage(dashboard, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, "izin_P1001_bukti", false)
        Base(dashboard).get_r().sumbitIzin("izin_P1001_bukti.jpg", "Sakit", leaveDay.toString())
        // Waits for this leave's own success message, not the earlier clock-in dialog.
        waitFor("the leave") { dialogMessage().takeIf { it == "Pengajuan izin tanggal $leaveDay berhasil dikirim" } }
        return today to leaveDay
    }

    private fun openReport(): LaporanAbsensi {
        val laporan = AndroidHost.launch(LaporanAbsensi::class.java, Intent())
        // Both days must be laid out as rows before row() can find their view holders.
        waitFor("two rows laid out") { laporan.recycler().childCount.takeIf { it == 2 } }
        return laporan
    }

    private fun LaporanAbsensi.recycler() = findViewById<RecyclerView>(R.id.recyclerDatalaporan)

    private fun row(laporan: LaporanAbsensi, day: LocalDate): View =
        laporan.recycler().findViewHolderForAdapterPosition(laporan.datalaporan.indexOfFirst { it.tanggalLaporan == day.toString() })!!.itemView

    /** A finger's tap on the day's row: down and up at its centre. */
    private fun openDay(laporan: LaporanAbsensi, day: LocalDate): DetailLaporanAbsensi {
        val row = row(laporan, day)
        // left, right, top and bottom are relative to the RecyclerView, which also receives the
        // events, so this is the row's centre.
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        // Down and up share a down time, and the up comes 50 ms later, so the pair reads as a
        // short tap rather than a long press.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            laporan.recycler().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, it, x, y, 0))
        }
        // Matching on the date tells this detail apart from one opened earlier for another day.
        val detail = waitFor("the day's detail") { (AndroidHost.foreground() as? DetailLaporanAbsensi)?.takeIf { it.tanggal == day.toString() } }
        // The status stays empty until the detail's own request has been answered.
        waitFor("the detail's answer") { detail.text(R.id.statusAbsensi).takeIf { it.isNotEmpty() } }
        return detail
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The cast fails unless the background is a plain colour, which the colour assertions rely on.
     */
    private fun View.background(id: Int) = (findViewById<View>(id).background as ColorDrawable).color
    private fun android.app.Activity.background(id: Int) = (findViewById<View>(id).background as ColorDrawable).color
}
