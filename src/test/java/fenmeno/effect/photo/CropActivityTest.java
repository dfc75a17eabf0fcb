/*
 * Robolectric tests that follow the picture through the crop step. The first goes from
 * MirrorActivity's save into CropActivity, drags the crop window and continues into EditActivity.
 * The second goes back from EditActivity's toolbar arrow into CropActivity. They reuse the photo,
 * idle and edit helpers from EditActivityTest and pass pictures through the same static fields the
 * app uses, so each test sets those fields itself first.
 */
package fenmeno.effect.photo;

import static fenmeno.effect.photo.EditActivityTest.edit;
import static fenmeno.effect.photo.EditActivityTest.idle;
import static fenmeno.effect.photo.EditActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.edmodo.cropper.cropwindow.edge.Edge;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void savedMirrorIsCroppedAndEdited() {
        AppConstants.logoBitmap = photo();
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        // Drains the main looper so posted layout and drawing work finishes before the save button
        // is clicked.
        idle();
        mirror.findViewById(R.id.button_save_mirror_image).performClick();
        // Read straight after the click, because the save leaves its capture in this static field
        // for CropActivity.
        Bitmap capture = AppConstants.cachedBitmap;
        Intent next = shadowOf(mirror).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the mirror screen started, as a real launch would be.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        idle();
        // Drag the crop window's left edge a quarter of the screen to the right.
        View window = crop.findViewById(R.id.CropOverlayView);
        // Edge holds the crop window's edge positions statically, so this touch lands on the
        // middle of the left edge.
        float x = Edge.LEFT.getCoordinate();
        float y = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // window.getWidth() / 4 is integer division, and the move, up and down events share one
        // gesture through the same down time t.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + window.getWidth() / 4, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + window.getWidth() / 4, y, 0));
        // Read before the done click, as the area of the capture that the cropped bitmap must come
        // from.
        RectF cut = crop.cropImageView.getActualCropRect();
        crop.findViewById(R.id.crop_done).performClick();

        Bitmap cropped = CropActivity.croppedBitmap;
        // A strict bound, so a window left at full width would fail.
        assertTrue(cropped.getWidth() < capture.getWidth() * 3 / 4);
        // Cutting the same area out of the capture by hand must give identical pixels. The casts
        // truncate the float left and top edges.
        assertTrue(cropped.sameAs(Bitmap.createBitmap(capture, (int) cut.left, (int) cut.top, cropped.getWidth(), cropped.getHeight())));
        next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        idle();
        // assertSame checks that the very object passed through the static field arrived, not an
        // equal copy.
        assertSame(cropped, edit.sourceBitmap);
        // The filter view's first child is the ImageView showing the picture, and its pixels must
        // equal the crop.
        assertTrue(cropped.sameAs(((BitmapDrawable) ((ImageView) edit.gpuImageView.getChildAt(0)).getDrawable()).getBitmap()));
    }

    @Test
    public void backArrowOpensCropAgainOnThePicture() {
        // EditActivityTest.edit sets croppedBitmap for the editor, while this line sets the
        // picture CropActivity shows on return.
        AppConstants.cachedBitmap = photo();
        EditActivity edit = edit();
        // Every ImageButton in the toolbar is clicked, which includes the back arrow, so the arrow
        // is reached without knowing its id.
        for (int i = 0; i < edit.toolbar.getChildCount(); i++)
            if (edit.toolbar.getChildAt(i) instanceof ImageButton)
                edit.toolbar.getChildAt(i).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        idle();
        ImageView shown = crop.findViewById(R.id.ImageView_image);
        // The crop view's inner ImageView must show the same cached bitmap object.
        assertSame(AppConstants.cachedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
