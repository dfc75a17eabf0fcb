/*
 * Robolectric tests of TextActivity, the screen that builds a text sticker. open builds the
 * activity and idle advances the main looper by 200 ms so posted and short-delayed work runs. type
 * fills the EditText of the showing AlertDialog and presses OK. pick and seek drive tabs,
 * galleries and seek bars, and the results are read from the TextView's paint or from its pixels.
 * inks collects the fully opaque pixels of a rendering made by EditActivityTest.drawn, and colours
 * reduces them to a set. The first test goes the whole way from EditActivity to a saved PNG and
 * back as a StickerView.
 */
package fenmeno.effect.photo;

import static fenmeno.effect.photo.EditActivityTest.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import fenmeno.effect.photo.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity text;
    private TextView textView;

    private static void idle() {
        // idleFor also moves the looper clock forward, so messages delayed by up to 200 ms run
        // too, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static TextActivity open(Intent intent) {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Types into the text dialog that is showing and presses OK. */
    private static void type(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens TextActivity on its own and types the text into its dialog. */
    private void start(String typed) {
        text = open(null);
        type(typed);
        textView = text.findViewById(R.id.textView);
    }

    /** Opens a tab and taps item i of the gallery it shows. */
    private static void pick(Activity activity, int tab, int gallery, int i) {
        activity.findViewById(tab).performClick();
        idle();
        ((RecyclerView) activity.findViewById(gallery)).findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    /** The colour of each fully opaque pixel. */
    private static List<Integer> inks(Bitmap bitmap) {
        List<Integer> inks = new ArrayList<>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only alpha 255 counts, so anti-aliased edges and partly transparent pixels are
                // left out of every comparison.
                if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    inks.add(bitmap.getPixel(x, y));
                }
            }
        }
        return inks;
    }

    private static Set<Integer> colours(View view) {
        // The set drops repeats, so its size is the number of distinct opaque colours.
        return new HashSet<>(inks(drawn(view)));
    }

    private static void seek(Activity activity, int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    @Test
    public void textStickerGoesBackToEditActivity() {
        // EditActivity takes its photo from the static croppedBitmap, so it must be set before the
        // build.
        CropActivity.croppedBitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        ViewGroup stickers = edit.findViewById(R.id.mRelativeLayoutMain1);
        int before = stickers.getChildCount();
        edit.findViewById(R.id.text_sticker).performClick();
        // Request code and intent are kept so that receiveResult can hand the result back for this
        // same request.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());

        text = open(started.intent);
        type("Hi");
        assertEquals("Hi", ((TextView) text.findViewById(R.id.textView)).getText().toString());
        text.findViewById(R.id.imgSave).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        // The result carries the path of the saved image in the extra "text_path".
        Bitmap png = BitmapFactory.decodeFile(result.getStringExtra("text_path"));
        View frame = text.findViewById(R.id.textviewLayout);
        // The PNG must match the frame's size, so the whole frame is what gets saved.
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());

        shadowOf(edit).receiveResult(started.intent, shadowOf(text).getResultCode(), result);
        assertEquals(before + 1, stickers.getChildCount());
        StickerView sticker = (StickerView) stickers.getChildAt(before);
        // Leaving edit mode hides the handles, so only the text's own pixels remain to compare
        // with the PNG.
        sticker.setInEdit(false);
        idle();
        // The same number of opaque pixels as the PNG; the check that there are more than 50 rules
        // out two blank images matching.
        assertEquals(inks(png).size(), inks(drawn(sticker)).size());
        assertTrue(inks(png).size() > 50);

        edit.findViewById(R.id.text_sticker).performClick();
        started = shadowOf(edit).getNextStartedActivityForResult();
        TextActivity back = open(started.intent);
        // Pressing back must finish without a sticker: the count after receiving its result is
        // unchanged.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        shadowOf(edit).receiveResult(started.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals(before + 1, stickers.getChildCount());
    }

    @Test
    public void fontTabAndStyles() {
        start("Hi");
        pick(text, R.id.llFont, R.id.recyclerViewFont, 1);
        assertEquals(View.VISIBLE, text.findViewById(R.id.llFontLayout).getVisibility());
        Paint serif = new Paint(textView.getPaint());
        // Font item 1 is expected to be DejaVuSerif; comparing the width of "Hi" under each paint
        // checks the font without comparing Typeface objects.
        serif.setTypeface(Typeface.createFromAsset(text.getAssets(), "fonts/DejaVuSerif.ttf"));
        assertEquals(serif.measureText("Hi"), textView.getPaint().measureText("Hi"), 0f);

        // Another tab hides the font panel; each style keeps the font and sets its style.
        text.findViewById(R.id.llTextBoldNormal).performClick();
        idle();
        assertEquals(View.GONE, text.findViewById(R.id.llFontLayout).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.llNormalBoldLayout).getVisibility());
        int[][] styles = {{R.id.tvBold, Typeface.BOLD}, {R.id.tvItalic, Typeface.ITALIC},
                {R.id.tvBItalic, Typeface.BOLD_ITALIC}, {R.id.tvNormal, Typeface.NORMAL}};
        for (int[] style : styles) {
            text.findViewById(style[0]).performClick();
            // Each style must show in getStyle; the width check after the loop, ending on NORMAL,
            // shows the serif family was kept throughout.
            assertEquals(style[1], textView.getTypeface().getStyle());
        }
        assertEquals(serif.measureText("Hi"), textView.getPaint().measureText("Hi"), 0f);
    }

    @Test
    public void singleAndTwoColourFills() {
        start("Hg");
        int red = Color.parseColor("#F44336");
        pick(text, R.id.btn_textColor, R.id.recyclerViewColorGallery, 2);
        // Even a single colour is applied as a LinearGradient shader; finding one opaque colour,
        // the red, shows the whole fill is that colour.
        assertTrue(textView.getPaint().getShader() instanceof LinearGradient);
        Set<Integer> inks = colours(textView);
        assertEquals(1, inks.size());
        assertTrue(inks.contains(red));

        // Two colours: the tapped one on top, fading into colorArray[12] from y = textSize down,
        // which only the descender reaches.
        text.findViewById(R.id.btn_multiColor).performClick();
        ((RecyclerView) text.findViewById(R.id.recyclerViewColorGallery)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // More than five distinct colours shows a blend between the two colours, reached by the
        // descender of "g".
        inks = colours(textView);
        assertTrue(inks.contains(red));
        assertTrue(inks.size() > 5);

        text.findViewById(R.id.btn_singleColor).performClick();
        ((RecyclerView) text.findViewById(R.id.recyclerViewColorGallery)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Switching back to a single colour leaves one opaque colour again.
        assertEquals(1, colours(textView).size());
    }

    @Test
    public void shadowColourSeekBarsSizeAndOpacity() {
        start("Hi");
        pick(text, R.id.llShadowColor, R.id.recyclerViewShadowcolorGallery, 3);
        int pink = Color.parseColor("#E91E63");
        assertEquals(pink, textView.getShadowColor());
        assertNull(textView.getPaint().getShader());
        // The shadow pick must leave the fill as a plain #4CAF50 with no shader.
        assertEquals(Color.parseColor("#4CAF50"), textView.getCurrentTextColor());

        seek(text, R.id.shadowRadiosSeekBar, 9);
        seek(text, R.id.shadwoXYSeekBar, 100);
        // Radius bar at 9 is expected to give radius 1; the XY bar moves both offsets together,
        // 100 giving +10 and 0 giving -10 on x.
        assertEquals(1f, textView.getShadowRadius(), 0f);
        assertEquals(10f, textView.getShadowDx(), 0f);
        assertEquals(10f, textView.getShadowDy(), 0f);
        seek(text, R.id.shadwoXYSeekBar, 0);
        assertEquals(-10f, textView.getShadowDx(), 0f);

        seek(text, R.id.seekBarTextSize, 90);
        seek(text, R.id.textOpacitySeekBar, 50);
        // Opacity progress 50 maps to an alpha of 0.5.
        assertEquals(0.5f, textView.getAlpha(), 0f);
        idle();
        // Text size progress is taken in sp: 90 becomes 90 times scaledDensity pixels, checked
        // after idle lets posted updates run.
        assertEquals(90 * text.getResources().getDisplayMetrics().scaledDensity, textView.getTextSize(), 0f);
        Set<Integer> inks = colours(textView);
        // The offset shadow must leave pink pixels that the green text does not cover.
        assertTrue(inks.contains(pink));
        assertTrue(inks.contains(Color.parseColor("#4CAF50")));
    }

    @Test
    public void textureFillsTheText() throws Exception {
        // AsyncTasks now run inline on the thread that executes them, instead of on the paused
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable runnable) {
                runnable.run();
            }
        });
        start("Hi");
        pick(text, R.id.llTextColor, R.id.recyclerViewTexturnPattern, 0);
        // Glide decodes off the main thread and hands the bitmap over through the main looper.
        StickerTest.waitFor(() -> textView.getPaint().getShader() instanceof BitmapShader);
        Set<Integer> inks = colours(textView);
        assertEquals(1, inks.size());
        // The texture must give exactly one opaque colour, that one.
        assertTrue(inks.contains(Color.rgb(198, 40, 40)));
    }
}
