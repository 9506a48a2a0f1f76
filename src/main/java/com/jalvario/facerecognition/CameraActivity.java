package com.jalvario.facerecognition;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.jalvario.facerecognition.tflite.SimilarityClassifier;
import com.jalvario.facerecognition.tflite.TFLiteObjectDetectionAPIModel;
import com.jalvario.global.ApiModelHelper;
import com.jalvario.richabsensi.databinding.ActivityFaceDashboardBinding;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;
import kotlin.Unit;

/**
 * Camera screen shared by face registration and face checking: takes a picture, finds the
 * largest face in it, computes its embedding and hands the result to onFaceFound.
 */
public abstract class CameraActivity extends AppCompatActivity {
    /**
     * Side of the square face crop given to the embedding model. detectFace scales every crop to
     * 112x112, and recognizeImage reads exactly that many pixels per row and per column.
     */
    public static final int TF_OD_API_INPUT_SIZE = 112;
    private static final int PERMISSIONS_REQUEST = 1;

    protected ActivityFaceDashboardBinding binding;
    protected SimilarityClassifier detector;
    private FaceDetector faceDetector;
    private Fotoapparat fotoapparat;
    /**
     * Keeps start and stop from running twice when both onResume and the permission result call
     * startCamera. takePicture also refuses to shoot until this is true.
     */
    private boolean cameraStarted = false;
    private boolean useFrontCamera = true;

    /**
     * A face was found: photo is the whole picture, face holds the face box (location), the
     * embedding (extra, float[][]) and the distance to the nearest registered face.
     */
    protected abstract void onFaceFound(Bitmap photo, SimilarityClassifier.Recognition face);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaceDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CameraView cameraView = new CameraView(this);
        binding.container.addView(cameraView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The front lens is used first, which matches useFrontCamera starting as true.
        fotoapparat = new Fotoapparat(this, cameraView, LensPositionSelectorsKt.front());

        detector = TFLiteObjectDetectionAPIModel.create(TF_OD_API_INPUT_SIZE);
        faceDetector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build());

        binding.fabBack.setOnClickListener(v -> onBackPressed());
        binding.fabSwitchcam.setOnClickListener(v -> {
            useFrontCamera = !useFrontCamera;
            fotoapparat.switchTo(useFrontCamera ? LensPositionSelectorsKt.front() : LensPositionSelectorsKt.back());
        });
        binding.fabAdd.setOnClickListener(v -> takePicture());
        binding.fabSeach.setOnClickListener(v -> takePicture());

        // Without permission the camera is not started here. It starts from
        // onRequestPermissionsResult once the permission is granted, or from onResume on a later
        // return.
        if (!hasCameraPermission()) {
            if (ApiModelHelper.shouldShowRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "Izin kamera dibutuhkan untuk pengenalan wajah", Toast.LENGTH_LONG).show();
            }
            ApiModelHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST);
        }
    }

    private boolean hasCameraPermission() {
        return ApiModelHelper.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startCamera() {
        if (!cameraStarted) {
            fotoapparat.start();
            cameraStarted = true;
        }
    }

    private void stopCamera() {
        if (cameraStarted) {
            fotoapparat.stop();
            cameraStarted = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST) {
            // An empty grantResults array, as for an interrupted request, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(this, "Izin kamera ditolak", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, and onResume starts it again if the permission is
        // still held.
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This does nothing when onPause has already stopped the camera, because cameraStarted is
        // then false.
        stopCamera();
        super.onDestroy();
    }

    protected void takePicture() {
        if (!cameraStarted) {
            Toast.makeText(this, "Kamera belum siap", Toast.LENGTH_SHORT).show();
            return;
        }
        fotoapparat.takePicture().toBitmap().whenAvailable(photo -> {
            // A null photo ends the attempt silently, with no message.
            if (photo != null) {
                Bitmap bitmap = photo.bitmap;
                // The bitmap is turned back by rotationDegrees so it is upright. That is why ML
                // Kit is given rotation 0 below and the face box fits the stored photo.
                if (photo.rotationDegrees != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-photo.rotationDegrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                detectFace(bitmap);
            }
            // The Kotlin callback of Fotoapparat must return Unit.
            return Unit.INSTANCE;
        });
    }

    private void detectFace(Bitmap bitmap) {
        faceDetector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(faces -> {
                    // Only the face with the largest box area is used, and any other face in the
                    // picture is ignored.
                    Rect box = null;
                    for (Face face : faces) {
                        Rect b = face.getBoundingBox();
                        if (box == null || b.width() * b.height() > box.width() * box.height()) {
                            box = b;
                        }
                    }
                    // intersect clips the box to the bitmap in place and returns false when
                    // nothing overlaps. Face boxes can reach past the edges, and createBitmap
                    // throws for a region outside the bitmap. Example: a box of (-20,10,100,130)
                    // on a 480-wide picture becomes (0,10,100,130).
                    if (box == null || !box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                        Toast.makeText(this, "Wajah tidak terdeteksi", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bitmap crop = Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height());
                    Bitmap scaled = Bitmap.createScaledBitmap(crop, TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, true);
                    // recognizeImage always returns a list with exactly one result.
                    SimilarityClassifier.Recognition result = detector.recognizeImage(scaled, true).get(0);
                    // The location is the clipped box in the coordinates of the upright whole
                    // picture, the same picture onFaceFound receives.
                    result.setLocation(new RectF(box));
                    onFaceFound(bitmap, result);
                });
    }
}
