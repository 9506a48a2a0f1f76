// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): not served by any registry
// here. It computes from the pixels given. Only the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
