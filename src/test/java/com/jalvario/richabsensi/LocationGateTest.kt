/*
 * Feeds GPS fixes into Dashboard through the shadow LocationManager and checks whether the
 * absence, leave and report buttons go further. AndroidHost.step delivers each fix. A refused
 * action shows the distance in a dialog whose OK button reads a new last-known fix.
 */
package com.jalvario.richabsensi

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import launcher.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The three actions on Dashboard are allowed only near the office. */
class LocationGateTest : AppTestBase() {

    @Test
    fun aFixNearTheOfficeOpensTheEmployeeList() {
        val dashboard = reachDashboard()
        fix(dashboard, -6.2147, 106.8186) // about 15 m from Kantor Pusat Sudirman
        dashboard.findViewById<View>(R.id.btn_absesni).performClick()
        val chooseUser = waitForScreen<ChooseUser>()
        // Code 1 is what the attendance button passes to ChooseUser.
        assertEquals(1, chooseUser.code)
    }

    @Test
    fun aFarFixShowsTheDistanceAndRefreshGpsTakesANewFix() {
        val dashboard = reachDashboard()
        fix(dashboard, -6.2246, 106.8185) // about 1.1 km away
        dashboard.findViewById<View>(R.id.btn_izinabsensi).performClick()
        // At about 1.1 km the message gives the distance as a whole 1 kilometer.
        assertTrue(dialogMessage(), dialogMessage().startsWith("Anda berjarak 1 kilometer dari kantor."))
        assertEquals("Refresh GPS", dialog().findViewById<android.widget.TextView>(R.id.ok).text.toString())
        // The refresh reads the last known location, so it is set before OK is pressed.
        shadowOf(dashboard.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, location(-6.2146, 106.8185))
        press(R.id.ok)
        assertTrue(dashboard.isOnLocation)
    }

    @Test
    fun noFixYetRefuses() {
        val dashboard = reachDashboard()
        dashboard.findViewById<View>(R.id.btn_laporanabsensi).performClick()
        // With no fix the distance is blank, which leaves two spaces in the message.
        assertTrue(dialogMessage().startsWith("Anda berjarak  dari kantor."))
        AndroidHost.settle(1000, 300)
        // No other screen was built, so the dashboard is still the foreground.
        assertEquals(dashboard, AndroidHost.foreground())
    }

    @Test
    fun aMockFixIsNotTaken() {
        val dashboard = reachDashboard()
        // The coordinates are close to the office; only the mock flag makes the fix rejected.
        fix(dashboard, -6.2146, 106.8185, mock = true)
        assertEquals(false, dashboard.isOnLocation)
    }

    private fun location(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        // A current timestamp, so the fix counts as fresh.
        latitude = lat; longitude = lon; time = System.currentTimeMillis()
    }

    private fun fix(dashboard: Dashboard, lat: Double, lon: Double, mock: Boolean = false) {
        shadowOf(dashboard.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .simulateLocation(location(lat, lon).apply { isMock = mock })
        AndroidHost.step()
    }
}
