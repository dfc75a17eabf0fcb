/*
 * Robolectric tests of what MainActivity does after a photo is picked. The pick helper taps
 * pick_photo, checks that this starts an ACTION_PICK intent, and feeds a result back for that
 * intent. It then returns whatever activity MainActivity starts next, or null if it starts
 * nothing. A decodable PNG should lead to MirrorActivity, with AppConstants.logoBitmap holding the
 * decoded pixels. A cancelled pick or an unreadable file should start nothing and show a toast.
 */
package fenmeno.effect.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent pick(MainActivity main, int resultCode, Intent data) {
        // Clearing first makes the next read return the intent started by this click, not one left
        // from an earlier pick on the same activity.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.pick_photo).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(main).receiveResult(gallery, resultCode, data);
        // Gives null when the result started nothing, which the second test asserts.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensTheMirrorScreen() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The 120x80 size is checked afterwards on logoBitmap, showing the activity decoded
            // this very file.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = pick(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(MirrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(120, AppConstants.logoBitmap.getWidth());
        assertEquals(80, AppConstants.logoBitmap.getHeight());
    }

    @Test
    public void cancelledOrUnreadablePickStays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(pick(main, Activity.RESULT_CANCELED, null));
        assertEquals("No photo picked", ShadowToast.getTextOfLatestToast());

        // createTempFile leaves the file empty, so it cannot decode as an image even though the
        // pick result is RESULT_OK.
        File notAPhoto = File.createTempFile("notes", ".txt");
        assertNull(pick(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPhoto))));
        assertEquals("Could not load the image successfully", ShadowToast.getTextOfLatestToast());
    }
}
