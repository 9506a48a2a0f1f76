/*
 * Drives the app end to end against an ApiStubServer to check what the start screen's access check
 * does once the device is bound. It stores the server's version, change log, employees, office
 * position, periods and attendance states. Relaunching reuses the existing Volley request queue,
 * and a 500 with no body is shown as a toast. When the server forgets the device, the app sends it
 * back to the code screen. When the server reports a higher version number, the app downloads the
 * update with a progress dialog and hands it to the package installer. restartServer swaps in a
 * freshly seeded server on the same port, so the app's URL still reaches it while everything the
 * old server learned is gone.
 */
package com.jalvario.richabsensi

import android.content.Intent
import android.widget.TextView
import apistub.ApiStubServer
import com.android.volley.NetworkDispatcher
import com.sun.net.httpserver.HttpServer
import com.jalvario.base.Class_model
import com.jalvario.base.LocalConf
import com.jalvario.dialog.Dialog_ProgressBar
import launcher.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths

/** The access check after the device is bound. */
class AccessCheckTest : AppTestBase() {

    /**
     * The default seed is the same file AppTestBase starts from. Callers may pass an edited copy
     * of its text instead.
     */
    private fun restartServer(seed: String = String(Files.readAllBytes(Paths.get("stubs/server/seed.json")))) {
        server.stop()
        // ApiStubServer is built from a Path, so the seed string is written to a temporary file
        // first.
        val file = Files.createTempFile("seed", ".json")
        Files.write(file, seed.toByteArray())
        // The old server's port is reused because the app keeps calling the same main URL.
        server = ApiStubServer(file).start(URL(server.baseUrl()).port)
    }

    @Test
    fun storesWhatTheServerSendsBeforeDashboard() {
        reachDashboard()
        val m = Class_model(RuntimeEnvironment.getApplication())
        // The version and change log are read from LocalConf, while the remaining values are read
        // back through Class_model from the local database the access check filled.
        assertEquals("2.3.0", LocalConf.infoversion.getString("VERSIONNAME"))
        assertEquals(4, LocalConf.infochangelog.length())
        assertEquals(listOf("Agus Pratama", "Budi Santoso", "Siti Rahmawati"), m.getDataPegawai().map { it.NAMA })
        assertEquals("-6.2146", m.gpsKantorLat)
        assertEquals(2, m.getPeriodeAbsensi().size)
        assertEquals("1", m.getFuncAbsensi("P1001"))
    }

    @Test
    fun requestsShareOneQueueAndAServerFaultWithoutAMessageIsShown() {
        val dashboard = reachDashboard()
        // Counts live Volley NetworkDispatcher threads. Each started RequestQueue runs its own
        // dispatchers, so an unchanged count after a second launch means no new queue was started.
        fun requestThreads() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive }
        val threads = requestThreads()
        AndroidHost.launch(Splashscreen::class.java, Intent())
        // Requires a Dashboard other than the first one, so the access check has really run again.
        waitFor("a new Dashboard") { (AndroidHost.foreground() as? Dashboard)?.takeIf { it !== dashboard } }
        assertEquals(threads, requestThreads())

        // Port 0 lets the system pick a free port. A response length of 0 means a chunked body,
        // which close() ends empty, so the app gets a 500 with no message.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        failing.createContext("/") { it.sendResponseHeaders(500, 0); it.close() }
        failing.start()
        val url = LocalConf.mainUrl
        // The URL is restored and the failing server stopped in finally, even if the wait times
        // out, so later tests see the normal server.
        LocalConf.mainUrl = "http://127.0.0.1:${failing.address.port}/"
        try {
            AndroidHost.launch(Splashscreen::class.java, Intent())
            waitFor("the fault shown") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Terjadi Gangguan") } }
        } finally {
            LocalConf.mainUrl = url
            failing.stop(0)
        }
    }

    @Test
    fun aDeviceTheServerNoLongerKnowsIsSentToTheCode() {
        reachDashboard()
        restartServer()
        LocalConf.idKantor = "" // as in a new process
        AndroidHost.launch(Splashscreen::class.java, Intent())
        // The restarted server has issued no code for this device, so a code must be requested
        // again once the countdown has ended.
        val otp = waitForScreen<Otp>()
        passTime(121)
        otp.findViewById<TextView>(R.id.otptime).performClick()
        enterCode(otp, waitFor("a code") { server.lastCode() })
        waitForScreen<Dashboard>()
    }

    @Test
    fun anUpdateIsDownloadedWithProgressAndHandedToTheInstaller() {
        val otp = bindDevice()
        val code = server.lastCode()
        // Raising VERSIONNUMBER from 7 to 8 makes the server announce a newer build. The replace
        // needs the seed's exact spacing; without a match no update dialog appears and the wait
        // times out.
        restartServer(String(Files.readAllBytes(Paths.get("stubs/server/seed.json"))).replace("\"VERSIONNUMBER\": 7", "\"VERSIONNUMBER\": 8"))
        // the new server has no code for this device yet: ask for one again as a person would
        passTime(121)
        otp.findViewById<TextView>(R.id.otptime).performClick()
        // Waits for a code that differs from the old server's, so the code entered is the one the
        // new server issued.
        waitFor("a code") { server.lastCode()?.takeIf { it != code } }
        enterCode(otp, server.lastCode())
        assertTrue(waitFor("the update dialog") { dialogMessage().takeIf { it.contains("2.3.0") } }.isNotEmpty())
        press(R.id.ok)
        assertTrue(waitFor("the progress") { ShadowDialog.getLatestDialog() as? Dialog_ProgressBar } != null)
        // outsideIntents records intents aimed at other apps. The installer is reached by an
        // ACTION_VIEW intent carrying the APK MIME type.
        val install = waitFor("the installer") { AndroidHost.outsideIntents.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file sits in the external cache directory under the Uri's last path
        // segment. Its length of 4096 bytes shows the whole body was written.
        val apk = File(RuntimeEnvironment.getApplication().externalCacheDir, install.data!!.lastPathSegment!!)
        assertEquals(4096L, apk.length())
    }
}
