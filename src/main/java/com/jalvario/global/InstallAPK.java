package com.jalvario.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalvario.dialog.Dialog_ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK into the external cache dir on a background thread, showing the
 * percentage in a Dialog_ProgressBar, then opens the package installer.
 */
public class InstallAPK {
    /**
     * This must be set before execute. It is used for the dialog, the cache dir and the
     * FileProvider.
     */
    public Activity context;
    private Dialog_ProgressBar progressBar;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void execute(final URL url) {
        progressBar = new Dialog_ProgressBar(context);
        progressBar.show();
        progressBar.setMessage("Mengunduh pembaruan aplikasi...");
        progressBar.setProgress(0);
        // The download runs off the main thread. Every dialog update and finish is posted back to
        // the main looper.
        new Thread(() -> {
            final File file = download(url);
            main.post(() -> finish(file));
        }).start();
    }

    private File download(URL url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Any response other than 200 ends with the failure toast.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            // The length is -1 when the server sends none. In that case the bar stays at 0 until
            // the download finishes.
            int length = conn.getContentLength();
            // The fixed name means each download overwrites the previous one.
            File file = new File(context.getExternalCacheDir(), "update.apk");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastPercent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                    if (length > 0) {
                        // total is a long, so total * 100 cannot overflow for large files.
                        // Example: 5,000,000 of 20,000,000 bytes gives 25.
                        final int percent = (int) (total * 100 / length);
                        // A post is made only when the whole percent changes, so there are at most
                        // 100 posts.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(() -> progressBar.setProgress(percent));
                        }
                    }
                }
            }
            // The file is returned only after try-with-resources has closed both streams.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void finish(File file) {
        if (progressBar.isShowing()) progressBar.dismiss();
        if (file == null) {
            Toast.makeText(context, "Gagal mengunduh pembaruan aplikasi", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority must match a FileProvider declared for packageName + ".provider" whose
        // paths cover the external cache dir. Otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
