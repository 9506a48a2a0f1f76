/*
 * Shows a crop view for the image whose URI string arrives in the intent extra "imageUri", with
 * the crop window fixed to a rectangle of ratio aspectRatio. onCreate either loads the image or
 * requests storage permission. onClick either goes back, or stores the crop in the static
 * LocalConf.temp_bitmap and finishes with RESULT_OK and a "result" extra holding an empty string.
 * A caller therefore reads the cropped image from LocalConf.temp_bitmap, not from the result
 * intent. onPause and onResume report this activity to LocalConf under the key "ibx".
 */
package com.jalvario.global;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvario.base.Base;
import com.jalvario.base.Class_utils;
import com.jalvario.base.LocalConf;
import com.jalvario.richabsensi.R;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * The crop window's ratio is applied only in onCreate, so changing this field afterwards does
     * not affect the view that is already set up.
     */
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
    Base base;
    private CropImageView mCropImageView;
    /**
     * Holds the image URI while a READ_EXTERNAL_STORAGE request is pending.
     */
    private Uri mCropImageUri;
    private boolean isblur = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropo);

        getIntent().getExtras();
        isblur = false;

        base = new Base(this);


        mCropImageView = findViewById(R.id.profile_picture);
        Button btnCancel = findViewById(R.id.button_batal);
        Button btnImage = findViewById(R.id.button_simpan);

        if (btnCancel != null) {
            btnCancel.setOnClickListener(this);
        }

        if (btnImage != null) {
            btnImage.setOnClickListener(this);
        }

        Bundle bundlew = getIntent().getExtras();
        // With no extras bundle, getString throws inside this try. The exception is swallowed and
        // the crop view stays empty.
        try {
            Uri imageUri = Uri.parse(bundlew.getString("imageUri"));
            // Permission is requested only when all three hold: API 23 or later, the permission
            // not yet granted, and isUriRequiresPermissions returning true. Otherwise the image
            // loads asynchronously and the crop window is fixed to aspectRatio.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ApiModelHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && isUriRequiresPermissions(imageUri)) {
                mCropImageUri = imageUri;
                ApiModelHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                mCropImageView.setImageUriAsync(imageUri);
                mCropImageView.setAspectRatio(aspectRatio.first, aspectRatio.second);
                mCropImageView.setFixedAspectRatio(true);
                mCropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            }
        }catch (Exception e){
        }



    }
    /**
     * Probes access by opening and closing a stream on the URI through the ContentResolver. It
     * returns false both when the stream opens and when opening throws.
     */
    public boolean isUriRequiresPermissions(Uri uri) {
        try {
            ContentResolver resolver = getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            stream.close();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    protected void onPause() {
        super.onPause();
        LocalConf.onActivityPaused("ibx");
    }

    protected void onResume() {
        super.onResume();
        LocalConf.onActivityResumed("ibx", this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_batal:
                onBackPressed();
                break;

            case R.id.button_simpan:
                Bitmap cropped = mCropImageView.getCroppedImage();
                // If no cropped bitmap is available, the activity stays open and no result is set.
                if (cropped != null) {
                    try {
                        LocalConf.temp_bitmap = cropped;
                        mCropImageView.setImageBitmap(cropped);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("result", "");
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(this, "Gagal mengolah foto", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } finally {
                        Intent data = new Intent();
                        data.putExtra("result", "");
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
                break;
        }
    }



    private File getDir() {
        File sdDir = Class_utils.Companion.getExternalDir();
        return new File(sdDir, "Pictures" + File.separator + "RichKurir");
    }


    public void saveimage(Bitmap b) {
    }

    /**
     * Writes the raw bytes to bitmapID + ".jpg" inside Pictures/RichKurir under
     * Class_utils.Companion.getExternalDir(), creating missing directories first. Returns false
     * when a directory cannot be created or the file cannot be opened or written.
     */
    private boolean saveImage(final byte[] imageData, String bitmapID) {
        try {
            File dir = getDir();
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            String path = dir.getPath() + File.separator
                    + bitmapID + ".jpg";
            File pictureFile = new File(path);

            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(imageData);
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

}
