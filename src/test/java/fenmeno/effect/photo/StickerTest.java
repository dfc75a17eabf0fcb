/*
 * Robolectric tests of emoji stickers in EditActivity. setUp places a 300x300 bitmap in
 * CropActivity.croppedBitmap, builds EditActivity, and waits until emojiGroup6 is non-empty before
 * the tests use the dialog. addEmoji opens the emoji dialog, optionally switches tab, taps the
 * first grid item and returns the StickerView appended to stickerLayout. The tests then draw the
 * layer to a bitmap and read single pixels, using each group's placeholder colour and the handle
 * colours to tell which sticker or handle lies where. The touch helpers idle the main looper after
 * every event so posted work has run before the next check.
 */
package fenmeno.effect.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import fenmeno.effect.photo.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    // The placeholder colours of asset groups emoji1..emoji5, and the handles' colours.
    static final int[] GROUP = {0, Color.rgb(255, 193, 7), Color.rgb(233, 30, 99), Color.rgb(76, 175, 80),
            Color.rgb(33, 150, 243), Color.rgb(156, 39, 176)};
    /**
     * Index 0 is unused so that TAB[n] and GROUP[n] both mean group n; addEmoji treats 0 as "tap
     * no tab".
     */
    static final int[] TAB = {0, R.id.rlEmoji1, R.id.rlEmoji2, R.id.rlEmoji3, R.id.rlEmoji4, R.id.rlEmoji5};
    static final int DELETE = Color.rgb(229, 57, 53);
    static final int SCALE = Color.rgb(30, 136, 229);

    EditActivity edit;
    ViewGroup layer;
    int cx;
    int cy;

    @Before
    public void setUp() throws Exception {
        CropActivity.croppedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        waitFor(() -> !edit.emojiGroup6.isEmpty());
        layer = edit.stickerLayout;
        // The layer's centre, where the tests expect a new sticker to be placed.
        cx = layer.getWidth() / 2;
        cy = layer.getHeight() / 2;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times, about 5 seconds of 10 ms sleeps, idling the main looper each
        // time so results posted from other threads get delivered. The assertion after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    Dialog openDialog() {
        edit.findViewById(R.id.emoji).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the dialog, picks the tab (0: none) and taps its first emoji; returns the new sticker. */
    StickerView addEmoji(int tab) throws Exception {
        Dialog dialog = openDialog();
        if (tab > 0) {
            dialog.findViewById(TAB[tab]).performClick();
        }
        RecyclerView grid = dialog.findViewById(R.id.recyclerViewEmojie);
        // Idling lets the RecyclerView lay out its items; otherwise getChildAt(0) may give null.
        shadowOf(Looper.getMainLooper()).idle();
        // The count before the tap is also the index the new sticker is expected at, the top of
        // the layer.
        int stickers = layer.getChildCount();
        grid.getChildAt(0).performClick();
        // The dialog may be dismissed through posted work, so this polls instead of checking once.
        waitFor(() -> !dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stickers + 1, layer.getChildCount());
        return (StickerView) layer.getChildAt(stickers);
    }

    int pixel(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean consumed = view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        return consumed;
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, x0, y0));
        // The midpoint adds a second move, so the move handling sees an intermediate step rather
        // than a single jump.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void tappedEmojiOfTheShownGroupBecomesASticker() throws Exception {
        addEmoji(3);
        assertEquals(GROUP[3], pixel(cx, cy));
        // In edit mode: the delete handle sits on the 64x64 emoji's top-left corner.
        assertEquals(DELETE, pixel(cx - 34, cy - 34));

        // The dialog always reopens on group 1, even after another tab was shown; imgBack adds nothing.
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.rlEmoji4).performClick();
        dialog.findViewById(R.id.imgBack).performClick();
        assertFalse(dialog.isShowing());
        addEmoji(0);
        // No tab is tapped, so group 1's colour shows the dialog opened on group 1 again.
        assertEquals(GROUP[1], pixel(cx, cy));
    }

    @Test
    public void touchesMoveScaleTurnSelectAndDeleteStickers() throws Exception {
        StickerView lower = addEmoji(1);
        StickerView upper = addEmoji(2);

        // A drag on the upper sticker moves it right, uncovering the lower one.
        drag(layer, cx, cy, cx + 70, cy);
        assertEquals(GROUP[2], pixel(cx + 70, cy));
        assertEquals(GROUP[1], pixel(cx, cy));
        assertEquals(DELETE, pixel(cx + 70 - 34, cy - 34));

        // A touch on the lower one passes the upper and selects the lower: edit mode moves over.
        drag(layer, cx, cy, cx, cy);
        assertEquals(DELETE, pixel(cx - 34, cy - 34));
        assertNotEquals(DELETE, pixel(cx + 70 - 34, cy - 34));

        // Its scale handle (bottom-right corner) pulled to twice the distance, a quarter turn on.
        assertEquals(SCALE, pixel(cx + 34, cy + 34));
        // Measured from the centre, the finger goes from (32, 32) to (-64, 64). The distance grows
        // from about 45 to about 90, which doubles the size, and the angle goes from 45 to 135
        // degrees, a quarter turn. The corners then sit 64 pixels out on each axis, which is where
        // the scale and delete handles are checked next.
        drag(layer, cx + 32, cy + 32, cx - 64, cy + 64);
        assertEquals(GROUP[1], pixel(cx - 40, cy));
        assertEquals(SCALE, pixel(cx - 64, cy + 64));
        assertEquals(DELETE, pixel(cx + 64, cy - 64));

        // A tap beside both is left to the layer, which clears the selection.
        assertFalse(touch(upper, MotionEvent.ACTION_DOWN, 5, 5));
        assertFalse(touch(lower, MotionEvent.ACTION_DOWN, 5, 5));
        drag(layer, 5, 5, 5, 5);
        assertNotEquals(SCALE, pixel(cx - 64, cy + 64));

        // Selected again, its delete handle removes it from the layer.
        drag(layer, cx, cy, cx, cy);
        // After the scale and the turn, the delete handle sits at (cx + 64, cy - 64).
        assertTrue(touch(layer, MotionEvent.ACTION_DOWN, cx + 64, cy - 64));
        touch(layer, MotionEvent.ACTION_UP, cx + 64, cy - 64);
        assertEquals(-1, layer.indexOfChild(lower));
        // The upper sticker remains, and nothing was added, so it is still the last child.
        assertSame(upper, layer.getChildAt(layer.getChildCount() - 1));
    }
}
