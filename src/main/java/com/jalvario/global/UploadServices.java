package com.jalvario.global;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvario.base.Base;
import com.jalvario.base.Class_model;
import com.jalvario.base.Class_utils;
import com.jalvario.base.LocalConf;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends every pending photo (datafoto, STATUS_KIRIM 0) to the server and stops itself when no
 * upload is left in flight.
 */
public class UploadServices extends Service {
    private Base base;
    private RequestQueue queue;
    /** M_IDs being sent, so a second start does not send the same photo twice. */
    private final Set<String> inFlight = new HashSet<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One service instance handles repeated starts, so setup happens once.
        if (base == null) {
            base = new Base(this);
            queue = LocalConf.getInstance().getRequestQueue();
        }
        Class_model m = base.get_m();
        for (ArrayList<String> row : m.getDataFotoKirim()) {
            // Row columns: 0 is the M_ID, 2 is the kind ("izin" or another value), 3 is the file
            // name.
            String mid = row.get(0);
            String jenis = row.get(2);
            String nama = row.get(3);
            if (inFlight.contains(mid)) continue;
            File file = new File(Class_utils.Companion.getExternalDir(), nama);
            // A file that is gone cannot be sent. Its row is updated by name and skipped.
            if (!file.exists()) {
                m.updatestatuskirim(nama);
                continue;
            }
            try {
                send(mid, jenis, nama, file);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        // When nothing was queued the service stops at once.
        stopIfDone();
        // The service is not restarted after being killed. Pending rows wait for the next start.
        return START_NOT_STICKY;
    }

    private void send(final String mid, String jenis, String nama, File file) throws IOException, JSONException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = Class_utils.Companion.getBytes(in);
        }
        Class_model m = base.get_m();
        JSONObject params = new JSONObject();
        params.put("namaFoto", nama);
        // NO_WRAP keeps the base64 text on one line inside the JSON.
        params.put("foto", Base64.encodeToString(bytes, Base64.NO_WRAP));
        params.put("token", m.getUserToken());
        params.put("imei", Class_utils.Companion.getHWID(this));
        params.put("idkantor", m.getIdKantor());
        params.put("fcmtoken", LocalConf.tokenfirebase);

        // Kind "izin" goes to the leave-photo endpoint. Every other kind goes to the attendance
        // endpoint.
        String url = LocalConf.mainUrl + ("izin".equals(jenis) ? LocalConf.uploadfotoizin : LocalConf.uploadfotoabsen);
        Log.i("url", url + ":: upload " + nama);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    // Only status "200" marks the row as sent. Any other answer leaves it pending
                    // for a later start.
                    if ("200".equals(response.optString("status"))) {
                        base.get_m().updatestatuskirim(mid, "1");
                    }
                    // This runs on both success and error, so the last answer always stops the
                    // service.
                    done(mid);
                },
                error -> {
                    error.printStackTrace();
                    done(mid);
                });
        // Each attempt waits up to 30 s, with the default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The id is added before queueing. Volley delivers callbacks on the main thread, after
        // onStartCommand returns, so done always finds it.
        inFlight.add(mid);
        queue.add(request);
    }

    private void done(String mid) {
        inFlight.remove(mid);
        stopIfDone();
    }

    private void stopIfDone() {
        if (inFlight.isEmpty()) stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
