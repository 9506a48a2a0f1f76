package com.jalvario.global;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalvario.base.Class_utils;
import com.jalvario.richabsensi.Dashboard;

/**
 * Listens to the GPS and network providers and hands each real (not mocked) fix to the Dashboard
 * that created it; canGetLocation asks for a fix.
 */
public class LocationTrack implements LocationListener {
    /**
     * Zero minimum time and distance means every update a provider produces is delivered.
     */
    private static final long MIN_TIME_MS = 0;
    private static final float MIN_DISTANCE_M = 0;

    private final Context context;
    private final LocationManager locationManager;
    private Location location;

    public LocationTrack(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when GPS or network location is enabled; in that case a fresh fix is requested and the
     * newest last known fix is handed on at once.
     */
    public boolean canGetLocation() {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // This returns false only when both providers are off, which is the case showSettingsAlert
        // covers.
        if (!gps && !network) {
            return false;
        }
        // Without either location permission the method still returns true, but no fix is
        // requested, so the coordinates stay 0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        try {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) continue;
                // This stays registered as the listener, so later fixes keep arriving through
                // onLocationChanged.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location l = locationManager.getLastKnownLocation(provider);
                // The newest last known fix by getTime wins, whichever provider gave it.
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            if (last != null) onLocationChanged(last);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Pengaturan GPS")
                .setMessage("GPS tidak aktif. Aktifkan lokasi di halaman pengaturan?")
                .setPositiveButton("Pengaturan", (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Batal", (dialog, which) -> dialog.cancel())
                .show();
    }

    public double getLatitude() {
        // The value is 0 until a fix that is not mocked has arrived.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(@NonNull Location loc) {
        // A mocked fix is dropped, and the previous location is kept.
        if (Class_utils.Companion.isMockLocationOn(loc, context)) {
            Toast.makeText(context, "Lokasi palsu terdeteksi, matikan aplikasi pemalsu lokasi", Toast.LENGTH_LONG).show();
            return;
        }
        location = loc;
        // Only a Dashboard receives pushed fixes. Any other context reads them through the
        // getters.
        if (context instanceof Dashboard) {
            ((Dashboard) context).onLocationChange(loc);
        }
    }
}
