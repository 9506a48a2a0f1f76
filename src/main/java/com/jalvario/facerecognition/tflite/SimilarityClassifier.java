package com.jalvario.facerecognition.tflite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

/** Turns a face picture into an embedding and compares it with the registered ones. */
public interface SimilarityClassifier {

    /** Keeps a recognition (its extra is the float[][] embedding) to compare later pictures with. */
    void register(String name, Recognition recognition);

    /**
     * One result for the face picture: the nearest registered face (id, L2 distance), with
     * the picture's own embedding as extra when storeExtra.
     */
    List<Recognition> recognizeImage(Bitmap bitmap, boolean storeExtra);

    /**
     * title is accepted but never stored. color is only set by callers.
     */
    class Recognition {
        private final String id;
        /**
         * This is the L2 distance to the nearest registered face, or Float.MAX_VALUE when none is
         * registered.
         */
        private final Float distance;
        private RectF location;
        /**
         * For an embedding this is a float[1][192]. Registered recognitions are read as float[][]
         * and compared through element [0].
         */
        private Object extra;
        private Integer color;

        public Recognition(String id, String title, Float distance, RectF location) {
            this.id = id;
            this.distance = distance;
            this.location = location;
        }

        public String getId() {
            return id;
        }

        public Float getDistance() {
            return distance;
        }

        public RectF getLocation() {
            return location;
        }

        public void setLocation(RectF location) {
            this.location = location;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Integer getColor() {
            return color;
        }

        public void setColor(Integer color) {
            this.color = color;
        }
    }
}
