// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): not served by any registry
// here. It computes from the pixels given. Only the members the app calls.
package com.google.mlkit.vision.face;

/** Options are accepted and ignored: the stand-in has one way of detecting. */
public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;

    private FaceDetectorOptions() {
    }

    public static class Builder {
        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
