/*
 * Robolectric tests of MirrorActivity, which takes its photo from the static
 * AppConstants.logoBitmap. For that reason, start() sets the field before building the activity.
 * The photo is 200x100, blue on its left half and green on its right, so colours sampled from the
 * drawn mirrorView show which part of the photo is shown and whether it is mirrored. drawn renders
 * mirrorView into a bitmap the size of the activity's screenWidth and screenHeight, and row
 * samples four points on the middle row of that bitmap. touch sends raw events to the view, and
 * the tests use it to drag the crop and read the resulting source rectangles.
 */
package fenmeno.effect.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {
    /**
     * Two colours that are easy to tell apart, so each sample shows which half of the photo it
     * came from.
     */
    static final int LEFT = Color.BLUE, RIGHT = Color.GREEN;

    /** Starts the screen as MainActivity does, on a fresh 200x100 photo: blue left, green right. */
    MirrorActivity start() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(RIGHT);
        Paint paint = new Paint();
        paint.setColor(LEFT);
        // The right edge is exclusive, so columns 0..99 are blue and 100..199 stay green.
        canvas.drawRect(0, 0, 100, 100, paint);
        AppConstants.logoBitmap = photo;
        // setup() takes the activity through creation, start, resume and visibility, so any read
        // of logoBitmap during creation happens inside this call.
        return Robolectric.buildActivity(MirrorActivity.class).setup().get();
    }

    Bitmap drawn(MirrorActivity a) {
        Bitmap b = Bitmap.createBitmap(a.screenWidth, a.screenHeight, Bitmap.Config.ARGB_8888);
        a.mirrorView.draw(new Canvas(b));
        return b;
    }

    /** Pixels at the middle of the four quarters of the screen's middle row. */
    int[] row(MirrorActivity a) {
        Bitmap b = drawn(a);
        int[] row = new int[4];
        for (int i = 0; i < 4; i++)
            row[i] = b.getPixel(a.screenWidth * (2 * i + 1) / 8, a.screenHeight / 2);
        return row;
    }

    int colour(View v) {
        // Assumes every button background is a ColorDrawable; any other kind fails here with a
        // ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void mirrorButtonRedrawsMirroredAndHighlightsItAlone() {
        MirrorActivity a = start();
        // Layout 1: the middle crop of the photo on the left half, its mirror image on the right.
        assertArrayEquals(new int[]{LEFT, RIGHT, RIGHT, LEFT}, row(a));
        a.findViewById(R.id.button_m2).performClick();
        // Layout 2: the crop on the right half, its mirror image on the left.
        assertArrayEquals(new int[]{RIGHT, LEFT, LEFT, RIGHT}, row(a));
        int primary = a.getResources().getColor(R.color.primary);
        int dark = a.getResources().getColor(R.color.primary_dark);
        // Only button_m2 may carry primary_dark; every other mirror button must be back on
        // primary.
        for (ImageView b : a.mirrorButtons)
            assertEquals(b.getId() == R.id.button_m2 ? dark : primary, colour(b));
    }

    @Test
    public void withoutTheirPictureMirrorAndCropSaySoAndClose() {
        // A null photo should make the activity toast and finish during setup rather than draw.
        AppConstants.logoBitmap = null;
        MirrorActivity a = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        assertEquals("Could not load the image successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Resetting is needed because both screens show the same text, so without it a stale toast
        // from MirrorActivity would satisfy the CropActivity check.
        ShadowToast.reset();
        // CropActivity reads AppConstants.cachedBitmap rather than logoBitmap, so that field is
        // cleared for this check.
        AppConstants.cachedBitmap = null;
        CropActivity c = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertEquals("Could not load the image successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheStripsAndTheGridFitTheSquareInTheMiddle() {
        MirrorActivity a = start();
        int w = a.screenWidth, h = a.screenHeight;
        for (int button : new int[]{R.id.button_m3, R.id.button_m5}) {
            a.findViewById(button).performClick();
            Bitmap b = drawn(a);
            // In landscape w > h, so a centred h-by-h square leaves a margin of (w - h) / 2 on
            // each side. Sampling at (w - h) / 4 hits the middle of the left margin, for example x
            // 37 when w = 470 and h = 320, and that point must be transparent.
            assertEquals(0, b.getPixel((w - h) / 4, h / 2));
            // Points one pixel inside the top and bottom edges must be drawn, so the content spans
            // the square's full height.
            assertTrue(b.getPixel(w / 2, 1) != 0 && b.getPixel(w / 2, h - 2) != 0);
        }
    }

    @Test
    public void buttons3dPutTheirOverlayOverTheirSlice() {
        MirrorActivity a = start();
        int[] buttons = {R.id.button_3d_01, R.id.button_3d_24};
        // The slice index each of the two buttons is expected to select, checked against
        // currentIndex.
        int[] slices = {0, 17};
        for (int i = 0; i < 2; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(slices[i], a.mirrorView.currentIndex);
            RectF frame = a.mirrorView.slices[slices[i]].frameRect;
            Bitmap b = drawn(a);
            // The half-transparent red overlay tints the blue and green mirror inside its frame.
            assertTrue(Color.red(b.getPixel(a.screenWidth / 8, (int) frame.centerY())) > 80);
            assertTrue(Color.red(b.getPixel(a.screenWidth * 5 / 8, (int) frame.centerY())) > 80);
            // Five pixels above the frame the overlay must not reach, so that point stays fully
            // transparent.
            assertEquals(0, b.getPixel(a.screenWidth / 8, (int) frame.top - 5));
            // The tapped button's entry in buttons3d (0 for the first, 25 for the second) must be
            // the highlighted one.
            assertEquals(a.getResources().getColor(R.color.primary_dark), colour(a.buttons3d[i == 0 ? 0 : 25]));
        }
    }

    @Test
    public void dragMovesTheCropAndStopsAtThePhotoEdge() {
        MirrorActivity a = start();
        MirrorActivity.MirrorView v = a.mirrorView;
        // Three quarters of the width lies in the right, mirrored half of layout 1.
        float x = a.screenWidth * 3 / 4f, y = a.screenHeight / 2f;
        // Layout 1 shows x 75..125 of the photo; a drag on its right (mirrored) half follows the finger.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + 30, y);
        // Expected 75 + 30 = 105 on the left edge, so here the source moves one photo pixel per
        // pixel of finger travel and keeps its 50-pixel width.
        assertEquals(new Rect(105, 0, 155, 100), v.slices[0].getSourceRect());
        touch(v, MotionEvent.ACTION_MOVE, x + 200, y);
        // 105 + 170 would pass the photo; the left edge stops at 200 - 50 = 150, keeping the crop
        // inside.
        assertEquals(new Rect(150, 0, 200, 100), v.slices[0].getSourceRect());
        // The crop now lies wholly in the green half, so all four samples are green.
        assertArrayEquals(new int[]{RIGHT, RIGHT, RIGHT, RIGHT}, row(a));
        touch(v, MotionEvent.ACTION_UP, x + 200, y);
        // On the left half the drag is reversed, and it stops at the photo's left edge.
        touch(v, MotionEvent.ACTION_DOWN, x / 3, y);
        touch(v, MotionEvent.ACTION_MOVE, x / 3 + 300, y);
        // The drag goes right, so the crop moves left: from 150 by 300 would reach -150, and it
        // stops at 0.
        assertEquals(new Rect(0, 0, 50, 100), v.slices[0].getSourceRect());
        assertArrayEquals(new int[]{LEFT, LEFT, LEFT, LEFT}, row(a));
    }

    @Test
    public void tabsSwitchTheFlipperPageAndStrips() {
        MirrorActivity a = start();
        View mirrorStrip = a.findViewById(R.id.horizontalScrollView2);
        View strip3d = a.findViewById(R.id.horizontalScrollView3);
        assertEquals(0, a.viewFlipper.getDisplayedChild());
        a.findViewById(R.id.button_mirror_3d).performClick();
        assertEquals(1, a.viewFlipper.getDisplayedChild());
        // isShown also requires every ancestor, including the flipper page, to be visible, which
        // is stronger than checking the strip's own visibility.
        assertTrue(strip3d.isShown());
        assertEquals(View.GONE, mirrorStrip.getVisibility());
        a.findViewById(R.id.button_mirror).performClick();
        assertEquals(0, a.viewFlipper.getDisplayedChild());
        assertTrue(mirrorStrip.isShown());
        assertEquals(View.GONE, strip3d.getVisibility());
    }

    @Test
    public void closeScreenFinishes() {
        MirrorActivity a = start();
        a.findViewById(R.id.closeScreen).performClick();
        assertTrue(a.isFinishing());
    }
}
