// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): not served by any registry
// here. It computes from the pixels given. Only the members the app calls.
package com.google.mlkit.vision.face;

public class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
