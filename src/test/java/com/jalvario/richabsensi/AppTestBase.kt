/*
 * Base for the Robolectric app tests. Before each test it starts an ApiStubServer from the seed
 * file on the port of the richabsensi.mainUrl property, clears AndroidHost's records and the
 * DBAdapter singleton, and grants the app's permissions. Its helpers advance the app one
 * AndroidHost.step at a time until a condition holds, read and press the current
 * Dialog_globalMessage, and chain the screens a person would pass through: startNewDevice reaches
 * Login, bindDevice reaches Otp, and enterCode with server.lastCode() then reaches Dashboard. The
 * code must be read from the server after bindDevice, because only then has the server issued it.
 */
package com.jalvario.richabsensi

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import apistub.ApiStubServer
import com.jalvario.base.DBAdapter
import com.jalvario.dialog.Dialog_globalMessage
import launcher.AndroidHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/** Starts a fresh API stand-in for each test (at the richabsensi.mainUrl setting) and drives screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTestBase {
    /**
     * Reassigned per test, and by subclasses when they restart the server, so helpers always read
     * codes from the current one.
     */
    lateinit var server: ApiStubServer

    @Before
    fun startServer() {
        // Only the port is taken from the property. The URL needs an explicit port, since URL.port
        // is -1 when none is given.
        server = ApiStubServer(Paths.get("stubs/server/seed.json")).start(URL(System.getProperty("richabsensi.mainUrl")).port)
        // Recorded intents and launches from an earlier test would otherwise satisfy this test's
        // waits.
        AndroidHost.outsideIntents.clear()
        AndroidHost.launched.clear()
        // one process per test: the database helper singleton must not outlive its application
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Granted up front so the app's permission checks pass instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the app until the condition holds (10 s at most). */
    fun <T> waitFor(what: String, condition: () -> T?): T {
        // The deadline is wall-clock time. Each pass advances the app one step and then checks the
        // condition once.
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            AndroidHost.step()
            // Only a non-null result ends the wait. Boolean conditions must therefore turn false
            // into null, as the callers do with takeIf { it }.
            condition()?.let { return it }
        }
        throw AssertionError("timed out waiting for $what")
    }

    inline fun <reified A : Activity> waitForScreen(): A =
        waitFor(A::class.java.simpleName) { AndroidHost.foreground() as? A }

    /**
     * Takes the most recent Dialog_globalMessage that is still showing. If none appears within 10
     * s, the test fails.
     */
    fun dialog(): Dialog = waitFor("a message") { ShadowDialog.getShownDialogs().lastOrNull { it is Dialog_globalMessage && it.isShowing } }

    fun dialogMessage(): String = dialog().findViewById<TextView>(R.id.message).text.toString()

    /** Presses a dialog button (R.id.ok or R.id.batal). */
    fun press(button: Int) {
        dialog().findViewById<View>(button).performClick()
        // The extra step lets whatever the click posted run before the caller checks the result.
        AndroidHost.step()
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due, such as the resend
     * countdown, without waiting in real time.
     */
    fun passTime(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun select(spinner: Spinner, label: String) {
        val adapter = spinner.adapter
        // The match is by equality with the adapter's items, which must be the label strings.
        // first() throws when no item matches.
        val position = (0 until adapter.count).first { adapter.getItem(it) == label }
        // The step lets the spinner's selection listener run before the next action.
        spinner.setSelection(position)
        AndroidHost.step()
    }

    /** A new device from the start to Login. */
    fun startNewDevice(): Login {
        AndroidHost.launch(Splashscreen::class.java, Intent())
        return waitForScreen()
    }

    /** Binds the device to Kantor Pusat Sudirman through Login and the code the stand-in printed. */
    fun bindDevice(): Otp {
        val login = startNewDevice()
        select(login.findViewById(R.id.kota), "Jakarta")
        select(login.findViewById(R.id.kantor), "Kantor Pusat Sudirman")
        login.findViewById<View>(R.id.btn_login).performClick()
        return waitForScreen()
    }

    fun enterCode(otp: Otp, code: String) {
        // Characters fill pin1 to pin4 in order. A code longer than four characters throws
        // IndexOutOfBoundsException, and a shorter one leaves the remaining boxes unchanged.
        code.forEachIndexed { i, c -> otp.findViewById<TextView>(listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4)[i]).text = c.toString() }
        otp.findViewById<View>(R.id.btn_login).performClick()
    }

    /** From a new device to Dashboard, as a person would. */
    fun reachDashboard(): Dashboard {
        // lastCode() must be read after bindDevice returns, since the server issues the code while
        // Otp opens.
        enterCode(bindDevice(), server.lastCode())
        return waitForScreen()
    }

    fun assertShows(activity: Activity, text: String) {
        val texts = ArrayList<String>()
        // Walks the whole view tree recursively. Buttons and edit fields are TextView subclasses,
        // so their texts are collected too.
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        // A substring match is enough, and the failure message lists every text found.
        assertTrue("$text not in $texts", texts.any { it.contains(text) })
    }
}
