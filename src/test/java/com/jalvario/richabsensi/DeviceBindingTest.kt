/*
 * Drives a device from first start through Login and the Otp screen against the seed server. The
 * tests cover the city and office lists, refusal when no office is chosen, binding with the right
 * code, rejection of short and wrong codes, and the countdown that limits code resends. Binding is
 * confirmed by the office ID Class_model stores: "JKT01" once bound, "0" otherwise.
 */
package com.jalvario.richabsensi

import android.widget.Spinner
import android.widget.TextView
import com.jalvario.base.Class_model
import launcher.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Start, binding the device to an office, the one-time code. */
class DeviceBindingTest : AppTestBase() {

    @Test
    fun newDeviceStartsAtLoginWithTheSeedCities() {
        val login = startNewDevice()
        val kota = login.findViewById<Spinner>(R.id.kota)
        // With the first city selected, the office spinner starts with a placeholder item before
        // the offices.
        assertEquals(listOf("Jakarta", "Surabaya"), (0 until kota.adapter.count).map { kota.adapter.getItem(it) })
        val kantor = login.findViewById<Spinner>(R.id.kantor)
        assertEquals(listOf("Pilih Kantor", "Kantor Pusat Sudirman", "Cabang Kelapa Gading"),
            (0 until kantor.adapter.count).map { kantor.adapter.getItem(it) })
    }

    @Test
    fun loginWithoutAnOfficeIsRefused() {
        val login = startNewDevice()
        // The placeholder office is still selected, so Login refuses and stays in front.
        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        assertEquals("Pilih kantor terlebih dahulu", dialogMessage())
        assertEquals(login, AndroidHost.foreground())
    }

    @Test
    fun theRightCodeBindsTheDeviceAndReachesDashboard() {
        val otp = bindDevice()
        assertTrue(otp.findViewById<TextView>(R.id.msg).text.contains("Kantor Pusat Sudirman"))
        val dashboard = reachDashboardFrom(otp)
        assertEquals("Kantor Pusat Sudirman", dashboard.findViewById<TextView>(R.id.kota).text.toString())
        assertEquals("JKT01", Class_model(RuntimeEnvironment.getApplication()).idKantor)
    }

    @Test
    fun aShortCodeSendsNothingAndAWrongCodeShowsTheServersMessage() {
        val otp = bindDevice()
        val code = server.lastCode()
        // Three digits leave the fourth box empty. After the app runs for a while, Otp must still
        // be in front.
        enterCode(otp, code.substring(0, 3))
        AndroidHost.settle(1500, 500)
        assertEquals(otp, AndroidHost.foreground())
        // Picks a four-digit code that cannot equal the issued one.
        enterCode(otp, if (code == "0000") "1111" else "0000")
        assertEquals("Kode OTP salah", dialogMessage())
        // A rejected code leaves the device unbound.
        assertEquals("0", Class_model(RuntimeEnvironment.getApplication()).idKantor)
    }

    @Test
    fun aNewCodeCanBeAskedOnlyAfterTheCountdown() {
        val otp = bindDevice()
        val first = server.lastCode()
        val otptime = otp.findViewById<TextView>(R.id.otptime)
        // During the countdown a click issues no new code, so lastCode stays the same.
        otptime.performClick()
        AndroidHost.settle(1500, 500)
        assertEquals(first, server.lastCode())
        // After 121 seconds of looper time the countdown has ended and the label reads "Kirim
        // OTP".
        passTime(121)
        assertEquals("Kirim OTP", otptime.text.toString())
        otptime.performClick()
        AndroidHost.settle(3000, 800)
        assertNotEquals(first, server.lastCode())
        // Binding succeeds with the newest code.
        reachDashboardFrom(otp)
    }

    /**
     * The default is evaluated at call time, so it is the server's most recent code.
     */
    private fun reachDashboardFrom(otp: Otp, code: String = server.lastCode()): Dashboard {
        enterCode(otp, code)
        return waitForScreen()
    }
}
