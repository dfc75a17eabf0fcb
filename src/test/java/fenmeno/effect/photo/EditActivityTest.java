/*
 * Robolectric tests of the editor and share screens, driven by real clicks and touches and checked
 * by pixels. Static helpers build a known two-colour photo, drain the main looper, start the
 * editor and tap list items by position. Further helpers render views to bitmaps and compare
 * colours within a small tolerance, and CropActivityTest reuses these helpers too. Each test reads
 * its result from package-visible fields of the activity, from the latest toast or from the next
 * started intent.
 */
package fenmeno.effect.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /** A 200x100 photo, red on the left half, blue on the right. */
    static Bitmap photo() {
        // ARGB_8888 keeps full 8-bit channels and alpha, which the colour checks depend on.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // The clip to x 100..200 confines drawColor to the right half.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        return photo;
    }

    static void idle() {
        // Runs all main-thread work queued so far, such as layout passes and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the editor as CropActivity's done button does. */
    static EditActivity edit() {
        // Set before the activity is built, because setup already takes this bitmap as the
        // editor's source.
        CropActivity.croppedBitmap = photo();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        return edit;
    }

    /** Taps the list's item at position, as a finger would. */
    static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for an item that is not laid out, so the position must
        // be on screen.
        View item = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, which makes this the item's centre in the
        // list's own coordinates, where the events are dispatched.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down followed 50 ms later by an up at the same spot reads as a tap, not a long press
        // or a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view must already have a non-zero size, or createBitmap throws.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour view draws at (x, y), in fractions of its size. */
    static int colourAt(View view, float x, float y) {
        // For a 400x300 view, (.5f, .5f) reads pixel (200, 150). A fraction of 1f would fall one
        // pixel outside the bitmap.
        return drawn(view).getPixel((int) (view.getWidth() * x), (int) (view.getHeight() * y));
    }

    /** The colour of top drawn over bottom. */
    static int over(int top, int bottom) {
        // The real Canvas blending computes the expected colour: an opaque top gives top itself,
        // and a half-transparent top mixes with bottom.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(bottom);
        new Canvas(pixel).drawColor(top);
        return pixel.getPixel(0, 0);
    }

    static void assertNear(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 select blue, green, red and alpha. Each channel may differ by up
        // to 3, which absorbs JPEG and scaling rounding, so 0xff0000ff against 0xff0302fd passes.
        for (int shift = 0; shift < 32; shift += 8)
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                    Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= 3);
    }

    static int frameColour(EditActivity edit, int res) {
        // Samples the decoded frame drawable at (50, 50) as its reference colour.
        return BitmapFactory.decodeResource(edit.getResources(), res).getPixel(50, 50);
    }

    @Test
    public void tappingFilterThumbnailSetsThatFilter() {
        EditActivity edit = edit();
        // The filter list must be visible before a tap can land on it.
        edit.findViewById(R.id.insta_filter).performClick();
        idle();
        assertEquals(View.VISIBLE, edit.filterRecyclerView.getVisibility());
        // Position 3 is the contrast filter in FilterFactory's table, so the class of the applied
        // filter must match.
        tap(edit.filterRecyclerView, 3);
        assertEquals(GPUImageContrastFilter.class, edit.gpuImageView.getFilter().getClass());
    }

    @Test
    public void tappingFrameShowsItOverThePicture() {
        EditActivity edit = edit();
        edit.findViewById(R.id.frame).performClick();
        idle();
        assertEquals(View.VISIBLE, edit.frameRecyclerView.getVisibility());
        // Position 1 is ff2, and the centre of the frame view must show ff2's sample colour within
        // the tolerance.
        tap(edit.frameRecyclerView, 1);
        assertNear(frameColour(edit, R.drawable.ff2), colourAt(edit.frameImage, .5f, .5f));
    }

    @Test
    public void fourRotationsComeBackToTheStart() throws Exception {
        EditActivity edit = edit();
        // capture renders the GPU view into a bitmap and can throw InterruptedException, hence the
        // throws clause.
        Bitmap start = edit.gpuImageView.capture();
        View rotate = edit.findViewById(R.id.rotate);
        rotate.performClick();
        idle();
        // One click must change the picture, so rotation is not a no-op. The three further clicks
        // are queued and then drained by a single idle, and after them the picture must match the
        // start pixel for pixel.
        assertFalse(start.sameAs(edit.gpuImageView.capture()));
        for (int i = 0; i < 3; i++)
            rotate.performClick();
        idle();
        assertTrue(start.sameAs(edit.gpuImageView.capture()));
    }

    @Test
    public void saveWritesPhotoFrameAndStickerAndOpensShare() {
        EditActivity edit = edit();
        edit.findViewById(R.id.frame).performClick();
        idle();
        // Position 0 is ff1, the frame whose colour is checked below.
        tap(edit.frameRecyclerView, 0);
        // An opaque green square small enough to sit wholly inside the photo's centre.
        Bitmap sticker = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        edit.addSticker(sticker);
        idle();
        // The toast and the started intent are read right after the click with no idle in between,
        // so the save completes during the click.
        edit.findViewById(R.id.home).performClick();

        assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("Urisaved"));
        // The file must land in a FenmeNoEffect folder on external storage, under a name made only
        // of digits with a .jpg extension.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "FenmeNoEffect"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        // decodeFile fills outMimeType from the file's content, which confirms a real JPEG rather
        // than just the extension.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The 2:1 photo sits in the middle of the picture; the frame covers all of it.
        int w = jpeg.getWidth();
        int h = jpeg.getHeight();
        int frame = frameColour(edit, R.drawable.ff1);
        // A quarter and three quarters of the width at mid-height fall in the photo's red and blue
        // halves.
        assertNear(over(frame, Color.RED), jpeg.getPixel(w / 4, h / 2));
        assertNear(over(frame, Color.BLUE), jpeg.getPixel(w * 3 / 4, h / 2));
        // A JPEG keeps no transparency: beside the photo the frame lies over black.
        assertNear(over(frame, Color.BLACK), jpeg.getPixel(1, 1));
        // The sticker in the middle is saved without its delete handle at its top-left corner.
        assertNear(Color.GREEN, jpeg.getPixel(w / 2, h / 2));
        // This point lies just up and left of the sticker's top-left corner, where the delete
        // handle is drawn in edit mode. Only the frame over the red half may show there.
        assertNear(over(frame, Color.RED), jpeg.getPixel(w / 2 - 40, h / 2 - 40));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShare() throws Exception {
        EditActivity edit = edit();
        // A file stands where the folder should be, so the picture cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FenmeNoEffect").createNewFile());
        edit.findViewById(R.id.home).performClick();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
        // No activity is started, because there is no saved file to share.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void shareButtonSendsTheSavedFile() throws Exception {
        // The file is written directly, not through the editor, so only ShareActivity is
        // exercised.
        File saved = new File(Environment.getExternalStorageDirectory(), "FenmeNoEffect/1.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // PNG is used despite the .jpg name because it keeps the pixels exact for the later
            // sameAs, and decoding goes by content, not by extension.
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("Urisaved", saved.getPath())).setup().get();
        idle();
        // The displayed image must keep the photo's red left and blue right.
        assertNear(Color.RED, colourAt(share.findViewById(R.id.saved_image), .25f, .5f));
        assertNear(Color.BLUE, colourAt(share.findViewById(R.id.saved_image), .75f, .5f));
        share.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(AppConstants.shareMessage, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI, not a file path, which is the form the FileProvider produces.
        assertEquals("content", stream.getScheme());
        // Reading back through the content resolver proves the URI resolves to the written file,
        // pixel for pixel.
        try (InputStream sent = share.getContentResolver().openInputStream(stream)) {
            assertTrue(photo().sameAs(BitmapFactory.decodeStream(sent)));
        }
    }

    @Test
    public void filtersFollowTheThumbnailsAndStopPastThem() {
        EditActivity edit = edit();
        Set<Class<?>> kinds = new HashSet<>();
        // With more than 11 items, createFilter would return null and getClass would throw, so
        // this loop also requires exactly 11 thumbnails.
        for (int i = 0; i < edit.filterItems.size(); i++)
            kinds.add(FilterFactory.createFilter(edit, i).getClass());
        // Collecting the classes in a set proves that all 11 filters differ.
        assertEquals(11, kinds.size());
        // One past the last position and NO_POSITION (-1) must both give null.
        assertNull(FilterFactory.createFilter(edit, 11));
        assertNull(FilterFactory.createFilter(edit, RecyclerView.NO_POSITION));
    }
}
