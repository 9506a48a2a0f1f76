// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): not served by any registry
// here. It computes from the pixels given. Only the members the app calls.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/** An image to detect in; the stand-in detects on the bitmap as given and ignores the rotation. */
public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
