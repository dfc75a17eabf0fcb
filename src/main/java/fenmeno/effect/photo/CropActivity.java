/*
 * Declines to show anything when the cached picture is missing, otherwise hands it to the crop
 * view. On done it stores the crop in a static field before starting EditActivity, because that
 * field is the only way EditActivity receives the crop, so it must be set before the start.
 */
package fenmeno.effect.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

/**
 * Shows the mirrored picture (AppConstants.cachedBitmap) in a crop window. Done puts the picture
 * inside the window in croppedBitmap, which EditActivity edits.
 */
public class CropActivity extends AppCompatActivity {

    public static Bitmap croppedBitmap;
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // The check comes after setContentView, so when there is no picture the activity closes at
        // once and the crop view never receives a null bitmap.
        if (AppConstants.cachedBitmap == null) {
            Toast.makeText(this, "Could not load the image successfully", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        cropImageView = findViewById(R.id.crop_image_view);
        cropImageView.setImageBitmap(AppConstants.cachedBitmap);
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop is taken at tap time, so it follows the window's current position. This
                // activity is not finished, so going back to it allows a second crop.
                croppedBitmap = cropImageView.getCroppedImage();
                startActivity(new Intent(CropActivity.this, EditActivity.class));
            }
        });
    }
}
