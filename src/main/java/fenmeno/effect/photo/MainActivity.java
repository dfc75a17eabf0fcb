/*
 * Each fresh launch asks once for the storage permission and then waits for the pick button. The
 * gallery result comes back in onActivityResult, where it is decoded. Only a successful decode is
 * stored in the static field and followed by starting MirrorActivity. Every failure shows a toast
 * and stays on this screen.
 */
package fenmeno.effect.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The launcher screen: asks for the storage permission that EditActivity.saveImage needs, then
 * lets the user pick a photo from the gallery. The picked photo goes to MirrorActivity through
 * the static AppConstants.logoBitmap.
 */
public class MainActivity extends Activity {
    /**
     * The request code that ties the gallery result back to this screen's pick.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null savedInstanceState means the activity was recreated, for example after a
        // rotation, so the prompt is not shown a second time.
        if (savedInstanceState == null && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This class never reads the answer to request 0, so picking a photo proceeds whether
            // or not the permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left alone.
        if (requestCode != PICK_IMAGE)
            return;
        // A cancelled picker gives a result other than RESULT_OK, or gives no data or URI, and all
        // of these end in the same toast.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(this, "No photo picked", Toast.LENGTH_SHORT).show();
            return;
        }
        // An open or read failure leaves bitmap null, and so does a stream that decodeStream
        // cannot decode. Both cases reach the single check below.
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Could not load the image successfully", Toast.LENGTH_LONG).show();
            return;
        }
        // Set only after a successful decode, so MirrorActivity never starts without a picture in
        // this field.
        AppConstants.logoBitmap = bitmap;
        startActivity(new Intent(this, MirrorActivity.class));
    }
}
