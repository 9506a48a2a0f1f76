package com.jalvario.facerecognition.tflite;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.tensorflow.lite.Interpreter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Face embedding through a TensorFlow Lite model; faces are compared by L2 distance. */
public class TFLiteObjectDetectionAPIModel implements SimilarityClassifier {
    /**
     * Length of one embedding. A stored extra must have this many values in row 0.
     */
    private static final int OUTPUT_SIZE = 192;
    /**
     * (c - 128) / 128 maps the channel range 0..255 onto [-1, 0.9921875]. Example: 0 gives -1, 128
     * gives 0 and 255 gives 0.9921875.
     */
    private static final float IMAGE_MEAN = 128.0f;
    private static final float IMAGE_STD = 128.0f;

    private int inputSize;
    private Interpreter tfLite;
    private final HashMap<String, Recognition> registered = new HashMap<>();

    private TFLiteObjectDetectionAPIModel() {
    }

    public static SimilarityClassifier create(int inputSize) {
        TFLiteObjectDetectionAPIModel d = new TFLiteObjectDetectionAPIModel();
        d.inputSize = inputSize;
        // No model file ships with the app here: the interpreter stand-in needs none.
        d.tfLite = new Interpreter(ByteBuffer.allocateDirect(0));
        return d;
    }

    @Override
    public void register(String name, Recognition recognition) {
        registered.put(name, recognition);
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap, boolean storeExtra) {
        int[] pixels = new int[inputSize * inputSize];
        // This reads the top-left inputSize square. A smaller bitmap makes getPixels throw, which
        // is why CameraActivity scales to exactly inputSize.
        bitmap.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
        // Three float channels of 4 bytes each per pixel: 112*112*3*4 = 150528 bytes.
        ByteBuffer imgData = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * 4);
        imgData.order(ByteOrder.nativeOrder());
        for (int p : pixels) {
            imgData.putFloat((Color.red(p) - IMAGE_MEAN) / IMAGE_STD);
            imgData.putFloat((Color.green(p) - IMAGE_MEAN) / IMAGE_STD);
            imgData.putFloat((Color.blue(p) - IMAGE_MEAN) / IMAGE_STD);
        }
        float[][] embeddings = new float[1][OUTPUT_SIZE];
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, embeddings);
        tfLite.runForMultipleInputsOutputs(new Object[]{imgData}, outputMap);

        // With an empty registry the result keeps id "0" and distance Float.MAX_VALUE.
        String id = "0";
        float distance = Float.MAX_VALUE;
        for (Map.Entry<String, Recognition> entry : registered.entrySet()) {
            float d = distance(embeddings[0], ((float[][]) entry.getValue().getExtra())[0]);
            // Because the comparison is strict, a tie keeps the entry met first, and HashMap
            // iteration order is unspecified.
            if (d < distance) {
                distance = d;
                id = entry.getValue().getId();
            }
        }
        Recognition rec = new Recognition(id, null, distance, null);
        if (storeExtra) {
            rec.setExtra(embeddings);
        }
        List<Recognition> result = new ArrayList<>();
        result.add(rec);
        return result;
    }

    private static float distance(float[] a, float[] b) {
        float sum = 0;
        for (int i = 0; i < a.length; i++) {
            float diff = a[i] - b[i];
            sum += diff * diff;
        }
        // Example: component differences of 3 and 4 give sqrt(9 + 16) = 5.
        return (float) Math.sqrt(sum);
    }
}
