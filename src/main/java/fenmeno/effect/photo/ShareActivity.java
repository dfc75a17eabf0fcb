package fenmeno.effect.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture EditActivity saved, whose path comes in the "Urisaved" extra, and shares it.
 */
public class ShareActivity extends AppCompatActivity {

    String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        savedPath = getIntent().getStringExtra("Urisaved");
        ImageView savedImage = findViewById(R.id.saved_image);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(savedPath));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority string must match the FileProvider declared for this app, or
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, "fenmeno.effect.photo.fileprovider", new File(savedPath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage);
                // Without this grant the receiving app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser asks the user for a target app each time, even if a default app
                // exists for images.
                startActivity(Intent.createChooser(intent, "Share image"));
            }
        });
    }
}
