package com.jalvario.facerecognition;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.jalvario.facerecognition.tflite.SimilarityClassifier;

/**
 * Registration camera: turns a found face into the values the server and
 * Class_model.updateDataRecognition keep (distance, "l,t,r,b" location, JSON float[][] extra, color).
 */
public abstract class CameraRegisterFaces extends CameraActivity {

    /** A face to register; every value is already in the form it is sent and stored in. */
    protected abstract void onFaceReady(String distance, String location, String extra, String color);

    @Override
    protected void onFaceFound(Bitmap photo, SimilarityClassifier.Recognition face) {
        RectF box = face.getLocation();
        // Floats print with a decimal part, for example "12.0,30.0,140.0,180.0".
        String location = box.left + "," + box.top + "," + box.right + "," + box.bottom;
        String extra = new Gson().toJson(face.getExtra());
        // The distance is always stored as "0". The color is the ARGB int written in decimal, so
        // Color.GREEN becomes "-16711936".
        onFaceReady("0", location, extra, String.valueOf(Color.GREEN));
    }
}
