/*
 * Checks the app's background work without going through screens where it can: the photo upload
 * queue run by UploadServices, data pushes handled by FirebaseMessagingService, the change log
 * opened from the logo, logout, square cropping in CropActivity and the counter that runs while a
 * screen is paused. Services are built directly with Robolectric, and results are read back
 * through Class_model, the server's file URLs, shadow notifications and static LocalConf fields.
 * The database, LocalBroadcastManager and LocalConf are shared by the app and the test, so the
 * order of steps inside each test matters.
 */
package com.jalvario.richabsensi

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import com.google.firebase.messaging.RemoteMessage
import com.jalvario.base.Class_model
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.global.CropActivity
import com.jalvario.global.FirebaseMessagingService
import com.jalvario.global.UploadServices
import launcher.AndroidHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** Upload, push, change log, logout, crop, pause bookkeeping. */
class BackgroundJobsTest : AppTestBase() {
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun picture(file: File, width: Int, height: Int): File {
        // Fills the bitmap with one opaque colour so the JPEG is a real, readable picture of the
        // requested size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    @Test
    fun aQueuedPhotoIsUploadedAndMarkedSentAndAMissingOneIsDropped() {
        reachDashboard()
        val m = Class_model(app)
        // Named in the queue's absen_ form and placed in the app's external folder, which is
        // created if it is missing.
        val photo = picture(File(Class_utils.getExternalDir().apply { mkdirs() }, "absen_P1001_1.jpg"), 64, 48)
        m.insertDataFoto("", "a", photo.name)
        // No file with this name exists, so the upload must drop this entry rather than send it.
        m.insertDataFoto("", "izin", "izin_P1001_gone.jpg")
        m.insertDataOption("kota", "1", "Jakarta", "", "", "0")
        m.insertDataOption("jenis", "2", "Tetap", "", "", "0")
        // Deleting one option type leaves the others, so only the jenis entry remains.
        m.deleteDataOption("kota")
        assertEquals(listOf("Tetap"), (m.getDataOption("kota") + m.getDataOption("jenis")).map { it.label })
        // The start request for UploadServices is only recorded by the shadow application; the
        // next line creates and starts the service by hand.
        assertEquals(UploadServices::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        Robolectric.buildService(UploadServices::class.java).create().startCommand(0, 1)
        // Both the sent photo and the missing one must leave the send list before the wait ends.
        waitFor("the upload") { m.dataFotoKirim.isEmpty().takeIf { it } }
        // The server serves uploaded files under foto/<name>, so the stored bytes must equal the
        // local file's.
        assertArrayEquals(photo.readBytes(), URL(server.baseUrl() + "foto/" + photo.name).readBytes())
        assertEquals(photo.name, m.getFotoExist(photo.name))
    }

    @Test
    fun aDataPushPostsANotificationAndALocalBroadcastAndANewTokenIsKept() {
        val broadcasts = LocalBroadcastManager.getInstance(app)
        // Reads LocalBroadcastManager's private action map by reflection and counts the receivers
        // registered for LocalConf.eventName, giving 0 when there are none.
        fun listeners() = (LocalBroadcastManager::class.java.getDeclaredField("mActions").apply { isAccessible = true }
            .get(broadcasts) as Map<*, *>)[LocalConf.eventName].let { (it as? List<*>)?.size ?: 0 }
        val before = listeners()
        // Running ResultAbsensi through setup and destroy must leave the receiver count as it was
        // before.
        Robolectric.buildActivity(ResultAbsensi::class.java).setup().destroy()
        assertEquals("a closed screen no longer listens", before, listeners())
        val m = Class_model(app)
        // This queued photo is checked again after the pushes, to show they leave it in place.
        m.insertDataFoto("WO-7", "a", "wo7.jpg")
        var received: Intent? = null
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { received = i }
        }, IntentFilter(LocalConf.eventName))
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // A push with no data posts nothing, as the next assertion shows.
        service.onMessageReceived(RemoteMessage(mapOf()))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(0, notifications.allNotifications.size)
        service.onMessageReceived(RemoteMessage(mapOf("idKurirWO" to "WO-7", "body" to "Tugas baru")))
        // The step delivers the local broadcast, which LocalBroadcastManager hands out through the
        // main looper.
        AndroidHost.step()
        assertEquals("WO-7", received!!.getStringExtra("value"))
        assertEquals("workorder", received!!.getStringExtra("code"))
        val notification = notifications.allNotifications.single()
        assertEquals("Tugas baru", shadowOf(notification).contentText)
        assertEquals("WO-7", shadowOf(notification.contentIntent).savedIntent.getStringExtra("idKurirWO"))
        // each push closes the service's own model, and with it the database handle the app shares
        m.updateDataToken("token-server")
        assertEquals("token-server", m.userToken)
        service.onMessageReceived(RemoteMessage(mapOf("idKurirWO" to "WO-8", "body" to "Tugas lain")))
        // A second push adds a second notification rather than replacing the first. The IDs are
        // sorted because the order of allNotifications is not fixed.
        assertEquals(listOf("WO-7", "WO-8"), notifications.allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("idKurirWO") }.sorted())
        assertTrue(m.isFotoExist("WO-7", "a"))
        // A new token is kept in LocalConf.tokenfirebase.
        service.onNewToken("token-baru")
        assertEquals("token-baru", LocalConf.tokenfirebase)
    }

    @Test
    fun theLogoShowsTheServersVersionAndChangeLog() {
        val dashboard = reachDashboard()
        dashboard.findViewById<View>(R.id.logo_rich).performClick()
        val changeLog = waitForScreen<ChangeLog>()
        assertEquals("2.3.0", changeLog.findViewById<TextView>(R.id.versionName).text.toString())
        val list = changeLog.findViewById<RecyclerView>(R.id.changeLog)
        // The RecyclerView binds rows only after it is measured and laid out. Without this,
        // assertShows would find no row texts.
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        // The four entries match the change log length stored by the access check in
        // AccessCheckTest.
        assertEquals(4, list.adapter!!.itemCount)
        assertShows(changeLog, "Pengajuan izin dengan foto bukti.")
    }

    @Test
    fun logoutClearsTheOfficeAndReturnsToTheStart() {
        reachDashboard().findViewById<View>(R.id.btnLogout).performClick()
        waitForScreen<Login>()
        // Logout stores "0" as the office ID, the same value an unbound device has in
        // DeviceBindingTest.
        assertEquals("0", Class_model(app).idKantor)
    }

    /**
     * instrumentedPackages lets Robolectric instrument the cropper library's classes as well as
     * the app's.
     */
    @Test
    @Config(shadows = [NoEglTextureSize::class], instrumentedPackages = ["com.canhub.cropper"])
    fun cropGivesASquareInTempBitmap() {
        // A 300×200 picture is not square, so a square result shows the crop really happened.
        val file = picture(File(app.cacheDir, "wide.jpg"), 300, 200)
        val crop = AndroidHost.launch(CropActivity::class.java,
            Intent().putExtra("imageUri", Uri.fromFile(file).toString()))
        val view = crop.findViewById<CropImageView>(R.id.profile_picture)
        // The view is given an exact 720×720 size because an unmeasured view has no area to lay
        // the image out in.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 720)
        // The image loads asynchronously; a non-empty wholeImageRect shows it has arrived before
        // saving.
        waitFor("the picture") { view.wholeImageRect?.takeIf { it.width() > 0 } }
        crop.findViewById<View>(R.id.button_simpan).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The saved crop is handed over through the static LocalConf.temp_bitmap rather than in
        // the result intent.
        assertEquals(LocalConf.temp_bitmap.width, LocalConf.temp_bitmap.height)
        assertTrue(crop.isFinishing)
    }

    @Test
    fun pausingAScreenCountsAndResumingItStopsTheCount() {
        // Pausing stores a new counter in LocalConf.op, which is captured next.
        val controller = Robolectric.buildActivity(ChangeLog::class.java).setup()
        controller.pause()
        val counter = LocalConf.op
        // The counter runs on real time, so real sleeps are used here rather than passTime.
        Thread.sleep(1300)
        assertTrue(counter.time >= 1)
        controller.resume()
        val counted = counter.time
        Thread.sleep(1300)
        // Once the screen has resumed, the counter's time no longer grows.
        assertEquals(counted, counter.time)
        controller.pause()
        // A second pause creates a new counter rather than reusing the earlier one.
        assertNotEquals(counter, LocalConf.op)
    }
}
