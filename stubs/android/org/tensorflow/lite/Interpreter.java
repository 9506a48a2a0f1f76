// Stand-in for the TensorFlow Lite interpreter (org.tensorflow:tensorflow-lite): its native code is
// Android-only and no face-embedding model weights can be had here. The model buffer given to the
// constructor is ignored: the "model" is fixed, an average-pool of the input pixels into a grid.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Map;

public final class Interpreter {

    public Interpreter(ByteBuffer model) {
    }

    /**
     * inputs[0]: a float ByteBuffer of size x size x 3 pixel values (row by row, R G B).
     * outputs.get(0): float[1][N], N = grid x grid x 3; each value is the mean of one channel over
     * one grid cell of the input.
     */
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        ByteBuffer in = (ByteBuffer) inputs[0];
        FloatBuffer pixels = in.duplicate().order(in.order()).rewind().asFloatBuffer();
        int size = (int) Math.round(Math.sqrt(pixels.remaining() / 3.0));
        float[] out = ((float[][]) outputs.get(0))[0];
        int grid = (int) Math.round(Math.sqrt(out.length / 3.0));
        java.util.Arrays.fill(out, 0f);
        int[] count = new int[grid * grid];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int cell = (y * grid / size) * grid + x * grid / size;
                count[cell]++;
                for (int c = 0; c < 3; c++) {
                    out[cell * 3 + c] += pixels.get((y * size + x) * 3 + c);
                }
            }
        }
        for (int i = 0; i < out.length; i++) {
            out[i] /= count[i / 3];
        }
    }
}
