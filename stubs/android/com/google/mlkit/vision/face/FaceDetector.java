// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): not served by any registry
// here. It computes from the pixels given. Only the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds at most one "face": the bounding box of the pixels that differ clearly from the
 * background, the background being the average colour of the four corner pixels. No such pixel
 * gives an empty list. The returned task is already complete.
 */
public class FaceDetector {
    /** Sum of the absolute R, G and B differences above which a pixel is not background. */
    static final int DIFFERENCE = 60;

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] corners = {px[0], px[w - 1], px[(h - 1) * w], px[h * w - 1]};
        int r = 0, g = 0, b = 0;
        for (int c : corners) {
            r += Color.red(c);
            g += Color.green(c);
            b += Color.blue(c);
        }
        r /= 4;
        g /= 4;
        b /= 4;
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int d = Math.abs(Color.red(c) - r) + Math.abs(Color.green(c) - g) + Math.abs(Color.blue(c) - b);
                if (d > DIFFERENCE) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (right >= 0) {
            faces.add(new Face(new Rect(left, top, right + 1, bottom + 1)));
        }
        return Tasks.forResult(faces);
    }
}
