/*
 * Stand-in for the phone's home screen and gallery, run under Robolectric (README's start
 * command: mvn -q test -Dtest=Phone -Dphoto=path/to/photo.jpg). It launches MainActivity as the
 * launcher does, presses its button, answers the gallery's request with the given file, and
 * writes a PNG of each screen shown (MainActivity, then MirrorActivity) under target/screens/.
 */
package fenmeno.effect.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        File screens = new File("target/screens");
        screens.mkdirs();
        screenshot(main, new File(screens, "1-main.png"));

        // Drops activities started during setup, so the next started activity read after the click
        // is the one the button started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.pick_photo).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        File photo = new File(System.getProperty("photo", ""));
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null)
            throw new IllegalStateException("MainActivity stayed: no readable photo at -Dphoto=" + photo);
        screenshot(Robolectric.buildActivity(MirrorActivity.class, next).setup().get(), new File(screens, "2-mirror.png"));
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        // Runs pending main-thread work so layout and posted updates land before the view is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
