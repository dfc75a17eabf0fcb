/*
 * Shows the bitmap held in AppConstants.logoBitmap tiled into mirrored layouts, optionally with a
 * 3D frame drawn over them, and lets the user drag which part of the image fills the tiles.
 * onCreate takes the bitmap, wires the two mode buttons and builds a MirrorView sized to the
 * display. MirrorView computes three families of destination and source rectangles and packs them
 * into a 20-entry slice table. myClickHandler picks a slice index and overlay, onTouchEvent shifts
 * the current slice's source crop, and onDraw paints the result. The aspect ratio, top offset and
 * flip matrices are activity fields that MirrorView both reads and rebuilds, and saving captures
 * the layout's drawing cache and opens CropActivity.
 */
package fenmeno.effect.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import fenmeno.effect.photo.mirror.MirrorSlice;

public class MirrorActivity extends Activity {
    /**
     * Static, so it is shared by every instance. Each pass through myClickHandler adds one, and
     * either mode button sets it back to 0.
     */
    static int clickCount;
    /**
     * Number of 3D frame buttons; buttons3d and frameDrawables must have this many entries.
     */
    int count3d = 26;
    /**
     * When non-null, onDraw draws this instead of sourceImage, using the same slice and matrices.
     */
    Bitmap editedImage;
    ImageLoader imageLoader;
    /**
     * Built in onCreate from the display size and added to saveLayout. myClickHandler clears its
     * dragging flag on every click.
     */
    MirrorView mirrorView;
    /**
     * Filled lazily by selectMode.
     */
    View[] modeButtons;
    HorizontalScrollView mirrorScroll;
    HorizontalScrollView mirror3dScroll;
    /**
     * Container that receives mirrorView. openCrop captures its drawing cache as the saved image.
     */
    RelativeLayout saveLayout;
    /**
     * Taken from DisplayMetrics, or from Display.getWidth/getHeight if that reports 0 or less. The
     * mirror buttons pass these to refresh, and onTouchEvent uses half of each to decide flipX and
     * flipY.
     */
    int screenHeight;
    int screenWidth;

    /**
     * Assigned from AppConstants.logoBitmap and recycled in onDestroy. MirrorView's constructor
     * reads its size, so it must be set before the view is built.
     */
    Bitmap sourceImage;
    /**
     * Stays -1 until the first showPage call records a position through selectMode.
     */
    int selectedMode = -1;
    LinearLayout mirrorButton, mirror3dButton;
    /**
     * Both arrays are built on first highlight and reused. Their slot order must match the indices
     * myClickHandler passes.
     */
    ImageView[] mirrorButtons, buttons3d;
    ViewFlipper viewFlipper;
    /**
     * Loaded in onCreate. showPage pairs slideInRight with slideOutLeft when moving forward from
     * page 0, and uses slideInLeft with slideOutRight otherwise.
     */
    private Animation slideInLeft;
    private Animation slideOutLeft;
    private Animation slideInRight;
    private Animation slideOutRight;
    /**
     * Replaced with a new instance on every loadGoogleAd call.
     */
    private com.google.android.gms.ads.InterstitialAd fullAd;
    /**
     * Size of mirrorButtons. Mirror button indices 0 to 14 must stay below it.
     */
    int countMirror = 15;

    /**
     * Shows 3D frame frameIndex over a layout. Indices 16 to 19 use the slice of the same number.
     * From 20 to 23 the slice is frameIndex minus 4, so 20 gives 16 and 23 gives 19; 24 and 25
     * repeat the frames of 20 and 21 and take their slices 16 and 17. Below 16, even indices use
     * slice 0 and odd ones slice 1. frameIndex also indexes frameDrawables and buttons3d, so it
     * must stay below count3d.
     */
    private void apply3dFrame(int frameIndex) {

        // Set first so the next onDraw paints overlayBitmap over the chosen slice's frameRect.
        mirrorView.hasOverlay = true;
        if (frameIndex > 15 && frameIndex < 20)
            mirrorView.setCurrentPart(frameIndex);
        else if (frameIndex > 19)
            mirrorView.setCurrentPart(frameIndex > 23 ? frameIndex - 8 : frameIndex - 4);
        else if (frameIndex % 2 == 0)
            mirrorView.setCurrentPart(0);
        else
            mirrorView.setCurrentPart(1);

        // BitmapFactory.Options has no inBitmap before Honeycomb, so the old overlay is recycled
        // and the new frame decoded into a fresh bitmap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (mirrorView.overlayBitmap != null && !mirrorView.overlayBitmap.isRecycled())
                mirrorView.overlayBitmap.recycle();
            mirrorView.overlayBitmap = BitmapFactory.decodeResource(getResources(),
                    frameDrawables[frameIndex]);
        } else
            loadFrameBitmap(frameDrawables[frameIndex]);
        // No refresh runs here, unlike the mirror buttons. Slice rects and any dragged source
        // positions are kept; only the slice index and overlay change.
        mirrorView.postInvalidate();
        highlight3dButton(frameIndex);
    }

    /**
     * Starts an interstitial load, hides both button strips, then snapshots saveLayout into
     * AppConstants.cachedBitmap for CropActivity to read. If any step throws, the trace is printed
     * and CropActivity is not started.
     */
    private void openCrop() {
        try {
            loadGoogleAd();
            mirrorScroll.setVisibility(View.GONE);
            mirror3dScroll.setVisibility(View.GONE);

            // getDrawingCache only builds a cached bitmap while the drawing cache is enabled, so
            // this must come first.
            saveLayout.setDrawingCacheEnabled(true);
            AppConstants.cachedBitmap = saveLayout.getDrawingCache();
            startActivity(new Intent(getApplicationContext(), CropActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes frame resource frameResId into mirrorView.overlayBitmap, reusing the existing
     * overlay's memory where the platform allows it. Only called on API 11 and above, where
     * inBitmap and inMutable exist.
     */
    @SuppressLint("NewApi")
    private void loadFrameBitmap(int frameResId) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With no reusable overlay, a bounds-only decode fills outWidth and outHeight without
            // allocating pixels. A blank ARGB_8888 bitmap of that size is then made to act as the
            // inBitmap target.
            if (mirrorView.overlayBitmap == null || mirrorView.overlayBitmap.isRecycled()) {
                options.inJustDecodeBounds = true;

                options.inMutable = true;
                BitmapFactory.decodeResource(getResources(), frameResId, options);
                mirrorView.overlayBitmap = Bitmap.createBitmap(
                        options.outWidth,
                        options.outHeight, Bitmap.Config.ARGB_8888);
            }
            // Cleared so the next decode produces pixels and not just bounds. A sample size of 1
            // keeps the frame at full resolution.
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // reuse the existing overlay bitmap memory when decoding the new frame
            options.inBitmap = mirrorView.overlayBitmap;

            try {
                // When the existing overlay cannot be reused, BitmapFactory throws
                // IllegalArgumentException and the catch below takes over.
                mirrorView.overlayBitmap = BitmapFactory.decodeResource(
                        getResources(), frameResId, options);
            } catch (Exception e) {
                // Fallback: free the old overlay and decode the frame into a new bitmap with
                // default options.
                if (mirrorView.overlayBitmap != null
                        && !mirrorView.overlayBitmap.isRecycled())
                    mirrorView.overlayBitmap.recycle();
                mirrorView.overlayBitmap = BitmapFactory.decodeResource(
                        getResources(), frameResId);
            }

        } catch (Exception e) {
            // Any other failure leaves overlayBitmap as it was, so onDraw keeps showing the
            // previous frame or none.
            e.printStackTrace();
        }

    }

    /**
     * Looks up the 26 buttons on first use and caches them. Slot order must match the indices
     * myClickHandler passes to apply3dFrame. Every background is reset to primary, then position is
     * marked with primary_dark.
     */
    private void highlight3dButton(int position) {
        if (buttons3d == null) {
            try {
                buttons3d = new ImageView[count3d];
                buttons3d[0] = (ImageView) findViewById(R.id.button_3d_01);
                buttons3d[1] = (ImageView) findViewById(R.id.button_3d_02);

                buttons3d[2] = (ImageView) findViewById(R.id.button_3d_1);
                buttons3d[3] = (ImageView) findViewById(R.id.button_3d_2);
                buttons3d[4] = (ImageView) findViewById(R.id.button_3d_3);
                buttons3d[5] = (ImageView) findViewById(R.id.button_3d_4);
                buttons3d[6] = (ImageView) findViewById(R.id.button_3d_5);
                buttons3d[7] = (ImageView) findViewById(R.id.button_3d_6);
                buttons3d[8] = (ImageView) findViewById(R.id.button_3d_7);
                buttons3d[9] = (ImageView) findViewById(R.id.button_3d_8);
                buttons3d[10] = (ImageView) findViewById(R.id.button_3d_9);
                buttons3d[11] = (ImageView) findViewById(R.id.button_3d_10);
                buttons3d[12] = (ImageView) findViewById(R.id.button_3d_11);
                buttons3d[13] = (ImageView) findViewById(R.id.button_3d_12);
                buttons3d[14] = (ImageView) findViewById(R.id.button_3d_13);
                buttons3d[15] = (ImageView) findViewById(R.id.button_3d_14);
                buttons3d[16] = (ImageView) findViewById(R.id.button_3d_15);
                buttons3d[17] = (ImageView) findViewById(R.id.button_3d_16);
                buttons3d[18] = (ImageView) findViewById(R.id.button_3d_17);
                buttons3d[19] = (ImageView) findViewById(R.id.button_3d_18);
                buttons3d[20] = (ImageView) findViewById(R.id.button_3d_19);
                buttons3d[21] = (ImageView) findViewById(R.id.button_3d_20);
                buttons3d[22] = (ImageView) findViewById(R.id.button_3d_21);
                buttons3d[23] = (ImageView) findViewById(R.id.button_3d_22);
                buttons3d[24] = (ImageView) findViewById(R.id.button_3d_23);
                buttons3d[25] = (ImageView) findViewById(R.id.button_3d_24);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All count3d backgrounds are reset on every call, so position must be in 0 to count3d - 1
        // or the array access throws.
        for (int i = 0; i < count3d; i++)
            buttons3d[i].setBackgroundColor(getResources().getColor(R.color.primary));
        buttons3d[position].setBackgroundColor(getResources().getColor(
                R.color.primary_dark));
    }

    /**
     * Same pattern as highlight3dButton for the 15 mirror buttons: button_m1 to button_m15 fill
     * slots 0 to 14. Here backgrounds are set with setBackgroundResource rather than a resolved
     * color.
     */
    private void highlightMirrorButton(int position) {
        if (mirrorButtons == null) {
            try {
                mirrorButtons = new ImageView[countMirror];
                mirrorButtons[0] = (ImageView) findViewById(R.id.button_m1);
                mirrorButtons[1] = (ImageView) findViewById(R.id.button_m2);
                mirrorButtons[2] = (ImageView) findViewById(R.id.button_m3);
                mirrorButtons[3] = (ImageView) findViewById(R.id.button_m4);
                mirrorButtons[4] = (ImageView) findViewById(R.id.button_m5);
                mirrorButtons[5] = (ImageView) findViewById(R.id.button_m6);
                mirrorButtons[6] = (ImageView) findViewById(R.id.button_m7);
                mirrorButtons[7] = (ImageView) findViewById(R.id.button_m8);
                mirrorButtons[8] = (ImageView) findViewById(R.id.button_m9);
                mirrorButtons[9] = (ImageView) findViewById(R.id.button_m10);
                mirrorButtons[10] = (ImageView) findViewById(R.id.button_m11);
                mirrorButtons[11] = (ImageView) findViewById(R.id.button_m12);
                mirrorButtons[12] = (ImageView) findViewById(R.id.button_m13);
                mirrorButtons[13] = (ImageView) findViewById(R.id.button_m14);
                mirrorButtons[14] = (ImageView) findViewById(R.id.button_m15);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every button is reset before the selected one is darkened, so exactly one stays
        // highlighted.
        for (int i = 0; i < countMirror; i++)
            mirrorButtons[i].setBackgroundResource(R.color.primary);
        mirrorButtons[position].setBackgroundResource(R.color.primary_dark);
    }

    /**
     * Records the page position as selectedMode. On first call it allocates modeButtons and stores
     * the two mode button views in slots 0 and 1.
     */
    private void selectMode(int position) {
        try {
            selectedMode = position;
            if (modeButtons == null) {
                modeButtons = new View[4];
                modeButtons[0] = findViewById(R.id.button_mirror);
                modeButtons[1] = findViewById(R.id.button_mirror_3d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new interstitial for the ad unit in R.string.full and requests an ad. The listener
     * shows the ad as soon as onAdLoaded fires, so nothing else needs to call show.
     */
    public void loadGoogleAd() {
        fullAd = new com.google.android.gms.ads.InterstitialAd(this);
        fullAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        fullAd.loadAd(adRequest);
        fullAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                fullAd.show();
            }
        });
    }

    /**
     * Always records the mode first, then returns early when the flipper already shows that child.
     * Page 0 always slides in from the left. Pages 1 and 2 slide in from the right only when
     * leaving page 0; for example, going from child 2 to 1 uses slideInLeft. Position 3 only
     * records the mode and never flips.
     */
    void showPage(int position) {
        int currentPosition = viewFlipper.getDisplayedChild();

        if (position == 0) {
            try {
                selectMode(0);
                if (currentPosition == 0)
                    return;
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
                viewFlipper.setDisplayedChild(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (position == 1) {
            try {
                selectMode(1);
                if (currentPosition == 1)
                    return;
                if (currentPosition == 0) {
                    viewFlipper.setInAnimation(slideInRight);
                    viewFlipper.setOutAnimation(slideOutLeft);
                } else {
                    viewFlipper.setInAnimation(slideInLeft);
                    viewFlipper.setOutAnimation(slideOutRight);
                }
                viewFlipper.setDisplayedChild(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (position == 2) {
            try {
                selectMode(2);
                if (currentPosition == 2)
                    return;
                if (currentPosition == 0) {
                    viewFlipper.setInAnimation(slideInRight);
                    viewFlipper.setOutAnimation(slideOutLeft);
                } else {
                    viewFlipper.setInAnimation(slideInLeft);
                    viewFlipper.setOutAnimation(slideOutRight);
                }
                viewFlipper.setDisplayedChild(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (position == 3) {
            try {
                selectMode(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates an interstitial for the placement in R.string.fb_full, requests an ad, and shows it
     * from onAdLoaded once isAdLoaded confirms it. The other callbacks do nothing.
     */
    public void loadFacebookAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this, getResources()
                .getString(R.string.fb_full));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad arg0) {

            }

            @Override
            public void onLoggingImpression(Ad arg0) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Dispatches on the clicked view's id. The 3D ids map to frame indices 0 and 1 for
     * button_3d_01 and button_3d_02, and button_3d_N maps to N + 1; for example, button_3d_15
     * gives 16. The mirror ids button_mN select slice N - 1 with no overlay. Exceptions are
     * printed, so one bad click leaves the screen as it was.
     */
    public void myClickHandler(View v) {
        try {
            int id = v.getId();
            // Every click, including save and close, clears the view's dragging flag first.
            mirrorView.dragging = false;
            if (id == R.id.button_save_mirror_image)
                openCrop();
            else if (id == R.id.closeScreen)
                onBackPressed();
            else if (id == R.id.button_3d_01)
                apply3dFrame(0);

            else if (id == R.id.button_3d_02)
                apply3dFrame(1);
            else if (id == R.id.button_3d_1)
                apply3dFrame(2);
            else if (id == R.id.button_3d_2)
                apply3dFrame(3);
            else if (id == R.id.button_3d_3)
                apply3dFrame(4);
            else if (id == R.id.button_3d_4)
                apply3dFrame(5);
            else if (id == R.id.button_3d_5)
                apply3dFrame(6);
            else if (id == R.id.button_3d_6)
                apply3dFrame(7);
            else if (id == R.id.button_3d_7)
                apply3dFrame(8);
            else if (id == R.id.button_3d_8)
                apply3dFrame(9);
            else if (id == R.id.button_3d_9)
                apply3dFrame(10);
            else if (id == R.id.button_3d_10)
                apply3dFrame(11);
            else if (id == R.id.button_3d_11)
                apply3dFrame(12);
            else if (id == R.id.button_3d_12)
                apply3dFrame(13);
            else if (id == R.id.button_3d_13)
                apply3dFrame(14);
            else if (id == R.id.button_3d_14)
                apply3dFrame(15);
            else if (id == R.id.button_3d_15)
                apply3dFrame(16);
            else if (id == R.id.button_3d_16)
                apply3dFrame(17);
            else if (id == R.id.button_3d_17)
                apply3dFrame(18);
            else if (id == R.id.button_3d_18)
                apply3dFrame(19);
            else if (id == R.id.button_3d_19)
                apply3dFrame(20);
            else if (id == R.id.button_3d_20)
                apply3dFrame(21);

            else if (id == R.id.button_3d_21)
                apply3dFrame(22);
            else if (id == R.id.button_3d_22)
                apply3dFrame(23);
            else if (id == R.id.button_3d_23)
                apply3dFrame(24);
            else if (id == R.id.button_3d_24)
                apply3dFrame(25);
            else if (id == R.id.button_m1) {
                // Mirror modes drop the overlay and rebuild all rects and slices at the screen
                // size. Any source crop the user dragged is therefore reset to the centered
                // default before redrawing.
                mirrorView.setCurrentPart(0);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(0);

            } else if (id == R.id.button_m2) {
                mirrorView.setCurrentPart(1);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(1);
            } else if (id == R.id.button_m3) {
                mirrorView.setCurrentPart(2);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(2);

            } else if (id == R.id.button_m4) {
                mirrorView.setCurrentPart(3);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(3);

            } else if (id == R.id.button_m5) {
                mirrorView.setCurrentPart(4);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(4);
            } else if (id == R.id.button_m6) {
                mirrorView.setCurrentPart(5);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(5);
            } else if (id == R.id.button_m7) {
                mirrorView.setCurrentPart(6);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(6);
            } else if (id == R.id.button_m8) {
                mirrorView.setCurrentPart(7);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(7);
            } else if (id == R.id.button_m9) {
                mirrorView.setCurrentPart(8);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(8);
            } else if (id == R.id.button_m10) {
                mirrorView.setCurrentPart(9);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(9);
            } else if (id == R.id.button_m11) {
                mirrorView.setCurrentPart(10);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(10);
            } else if (id == R.id.button_m12) {
                mirrorView.setCurrentPart(11);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(11);
            } else if (id == R.id.button_m13) {
                mirrorView.setCurrentPart(12);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(12);

            } else if (id == R.id.button_m14) {
                mirrorView.setCurrentPart(13);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(13);

            } else if (id == R.id.button_m15) {
                mirrorView.setCurrentPart(14);
                mirrorView.hasOverlay = false;
                mirrorView.refresh(screenWidth, screenHeight, true);
                highlightMirrorButton(14);

            }
            // Counted for every id that reaches this point, including save, close and ids that
            // match no branch.
            clickCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame resource per 3D index. Neighbouring entries share a drawable and differ only in the
     * slice apply3dFrame picks; for example, 0 and 1 both use mirror_3d_13 with slices 0 and 1.
     * The length must equal count3d.
     */
    private int[] frameDrawables = {R.drawable.mirror_3d_13, R.drawable.mirror_3d_13,
            R.drawable.mirror_3d_12, R.drawable.mirror_3d_12,
            R.drawable.mirror_3d_11, R.drawable.mirror_3d_11,
            R.drawable.mirror_3d_10, R.drawable.mirror_3d_10,
            R.drawable.mirror_3d_9, R.drawable.mirror_3d_9,
            R.drawable.mirror_3d_8, R.drawable.mirror_3d_8,
            R.drawable.mirror_3d_7, R.drawable.mirror_3d_7,
            R.drawable.mirror_3d_6, R.drawable.mirror_3d_6,
            R.drawable.mirror_3d_5, R.drawable.mirror_3d_5,
            R.drawable.mirror_3d_2, R.drawable.mirror_3d_2,
            R.drawable.mirror_3d_1, R.drawable.mirror_3d_1,
            R.drawable.mirror_3d_2, R.drawable.mirror_3d_2,
            R.drawable.mirror_3d_1, R.drawable.mirror_3d_1,};

    /**
     * Draws one entry of slices from the source or edited image, then the optional 3D overlay and
     * preview over that slice's frameRect. Touch drags move the entry's source crop.
     */
    class MirrorView extends View {
        Paint backgroundPaint, paint;
        /**
         * When set, drawn last over the current slice's frameRect, above the overlay.
         */
        Bitmap previewBitmap;
        RectF rectTopLeft, rectTopRight, rectSplitLeft, rectSplitRight;
        /**
         * Size of the source image, not of the view. The source crops and moveSlice's clamping use
         * it.
         */
        int viewWidth, viewHeight;
        /**
         * Index into slices. The buttons in the shown code only ever set values 0 to 19.
         */
        int currentIndex = 0;
        RectF rectTopStrip, rectBottomStrip;
        RectF rectBottomLeft, rectBottomRight, rectFull, rectMainSource;
        MirrorSlice sliceQuadLeft, sliceSecondary, sliceTertiary, sliceQuadA,
                sliceQuadB;
        MirrorSlice sliceWideA, sliceWideB, sliceFlipped, sliceTallA,
                sliceFullA, sliceFullB;
        MirrorSlice sliceMirrorA, sliceMirrorB, sliceRotatedWide,
                sliceDiagA, sliceDiagB, sliceDiagC, sliceDiagD, sliceDiagE,
                sliceDiagF;
        RectF rectSplitSource, rectVerticalSource, rectSplitHalfSource;
        RectF rectQuarter1, rectQuarter2, rectQuarter3, rectQuarter4,
                rectSplitFrame, rectVerticalFrame;
        Bitmap overlayBitmap;
        /**
         * flipX and flipY record which screen half a touch started in, and moveSlice uses them to
         * invert drag direction. hasOverlay turns on overlay drawing.
         */
        boolean flipX, flipY, hasOverlay = false, dragging = false;
        /**
         * Kept as the identity after resetMatrices. It is the base matrix for every draw and
         * serves as the no-flip part matrix inside some four-part slices.
         */
        final Matrix canvasMatrix = new Matrix();
        float touchStartX, touchStartY;
        int backgroundColor;
        /**
         * Scratch matrices reused by drawSlice for parts two to four, so onDraw does not allocate
         * on each frame.
         */
        Matrix matrixTop = new Matrix(), matrixMid = new Matrix(),
                matrixBottom = new Matrix();
        /**
         * Entries 3 and 15 both hold sliceTallA, so two indices share one slice and its dragged
         * crop.
         */
        MirrorSlice[] slices = new MirrorSlice[20];
        /**
         * Each records which axis its layout trimmed from the source image. buildSlices passes
         * them, or values derived from them, as the slices' drag modes.
         */
        int splitMode, verticalMode, mainMode;

        /**
         * Order matters here: the image size must be known before the layouts compute source
         * crops. Matrices and rects must all exist before buildSlices captures them.
         */
        public MirrorView(Context context, int width, int height) {
            super(context);
            this.viewWidth = MirrorActivity.this.sourceImage.getWidth();
            this.viewHeight = MirrorActivity.this.sourceImage.getHeight();
            resetMatrices(width, height);

            layoutSplitRects(width, height);
            layoutVerticalRects(width, height);
            layoutMainRects(width, height);
            buildSlices();
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
            this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.backgroundPaint.setColor(getResources().getColor(R.color.bg));

        }

        /**
         * Creates every slice from the current rects, matrices and modes. Each slice gets a part
         * count of 2 or 4, a source crop, destination rects, per-part matrices, a drag mode and
         * the frame rect the overlay is stretched over. Because new slices are created, calling
         * this again discards any earlier drag changes. Exceptions are printed and leave slices as
         * before.
         */
        private void buildSlices() {
            try {

                // Four-part grid slices share rectMainSource and draw into rectFull's quadrants.
                // Passing canvasMatrix as a part matrix means that part is drawn without flipping.
                sliceQuadLeft = new MirrorSlice(4, rectMainSource, rectTopLeft, rectTopLeft,
                        rectBottomLeft, rectBottomLeft, flipXMatrix,
                        canvasMatrix, flipXMatrix, mainMode, rectFull);

                sliceQuadA = new MirrorSlice(4, rectMainSource, rectTopLeft, rectBottomRight,
                        rectTopLeft, rectBottomRight, flipXMatrix, flipXMatrix,
                        canvasMatrix, mainMode, rectFull);
                sliceQuadB = new MirrorSlice(4, rectMainSource, rectBottomLeft,
                        rectTopRight, rectBottomLeft, rectTopRight,
                        flipXMatrix, flipXMatrix, canvasMatrix, mainMode,
                        rectFull);

                sliceFullB = new MirrorSlice(4, rectMainSource, rectTopLeft, rectTopLeft,
                        rectTopLeft, rectTopLeft, flipXMatrix, flipYMatrix,
                        flipXYMatrix, mainMode, rectFull);

                // topRightDragMode, bottomLeftDragMode and bottomRightDragMode each pick either a
                // value moveSlice drags vertically or one it drags sideways, depending on how
                // layoutMainRects cropped. For example, topRightDragMode is 0 when rows were
                // trimmed (mainMode 0) and 4 otherwise.
                int topRightDragMode = mainMode == 0 ? 0 : 4;
                sliceFullA = new MirrorSlice(4, rectMainSource, rectTopRight,
                        rectTopRight, rectTopRight, rectTopRight,
                        flipXMatrix, flipYMatrix, flipXYMatrix, topRightDragMode, rectFull);

                int bottomLeftDragMode = mainMode == 1 ? 1 : 3;
                sliceSecondary = new MirrorSlice(4, rectMainSource, rectBottomLeft,
                        rectBottomLeft, rectBottomLeft, rectBottomLeft,
                        flipXMatrix, flipYMatrix, flipXYMatrix, bottomLeftDragMode, rectFull);

                int bottomRightDragMode = mainMode == 0 ? 3 : 4;
                sliceTertiary = new MirrorSlice(4, rectMainSource, rectBottomRight,
                        rectBottomRight, rectBottomRight, rectBottomRight,
                        flipXMatrix, flipYMatrix, flipXYMatrix, bottomRightDragMode, rectFull);

                sliceWideA = new MirrorSlice(2, rectSplitSource, rectSplitLeft,
                        rectSplitLeft, flipXMatrix, splitMode, rectSplitFrame);

                // splitMode is only ever 1 or 5, so splitRightDragMode ends up 5 or 4. Likewise
                // verticalMode is 0 or 6, so bottomStripDragMode ends up 6 or 3.
                int splitRightDragMode = splitMode == 0 ? 0 : (splitMode == 5) ? 5 : 4;
                sliceWideB = new MirrorSlice(2, rectSplitSource, rectSplitRight,
                        rectSplitRight, flipXMatrix, splitRightDragMode, rectSplitFrame);

                sliceFlipped = new MirrorSlice(2, rectVerticalSource, rectTopStrip,
                        rectTopStrip, flipYMatrix, verticalMode, rectVerticalFrame);

                int bottomStripDragMode = verticalMode == 1 ? 1 : (verticalMode == 6) ? 6 : 3;
                sliceTallA = new MirrorSlice(2, rectVerticalSource, rectBottomStrip,
                        rectBottomStrip, flipYMatrix, bottomStripDragMode, rectVerticalFrame);

                // matrixIdentity leaves the second part unflipped, so these two slices repeat the
                // crop side by side or stacked instead of mirroring it.
                sliceMirrorA = new MirrorSlice(2, rectSplitSource, rectSplitLeft,
                        rectSplitRight, matrixIdentity, splitMode, rectSplitFrame);
                sliceMirrorB = new MirrorSlice(2, rectVerticalSource, rectTopStrip,
                        rectBottomStrip, matrixIdentity, verticalMode,
                        rectVerticalFrame);
                sliceRotatedWide = new MirrorSlice(2, rectSplitSource, rectSplitLeft,
                        rectSplitLeft, flipXYMatrix, splitMode, rectSplitFrame);
                sliceDiagA = new MirrorSlice(2, rectVerticalSource, rectTopStrip,
                        rectTopStrip, flipXYMatrix, verticalMode, rectVerticalFrame);
                // Four-part slices over rectSplitHalfSource repeat the half crop in the four
                // quarter columns, with some columns mirrored by flipXMatrix.
                sliceDiagB = new MirrorSlice(4, rectSplitHalfSource, rectQuarter1,
                        rectQuarter2, rectQuarter3, rectQuarter4, flipXMatrix,
                        flipXMatrix, canvasMatrix, splitMode, rectSplitFrame);
                sliceDiagC = new MirrorSlice(4, rectSplitHalfSource, rectQuarter1,
                        rectQuarter3, rectQuarter3, rectQuarter1, canvasMatrix,
                        flipXMatrix, flipXMatrix, splitMode, rectSplitFrame);
                sliceDiagD = new MirrorSlice(4, rectSplitHalfSource, rectQuarter2,
                        rectQuarter4, rectQuarter2, rectQuarter4, canvasMatrix,
                        flipXMatrix, flipXMatrix, splitMode, rectSplitFrame);
                sliceDiagE = new MirrorSlice(4, rectSplitHalfSource, rectQuarter1,
                        rectQuarter2, rectQuarter2, rectQuarter1, canvasMatrix,
                        flipXMatrix, flipXMatrix, splitMode, rectSplitFrame);
                sliceDiagF = new MirrorSlice(4, rectSplitHalfSource, rectQuarter4,
                        rectQuarter3, rectQuarter3, rectQuarter4, canvasMatrix,
                        flipXMatrix, flipXMatrix, splitMode, rectSplitFrame);
                // Table order is the index contract with the buttons. Mirror buttons use 0 to 14,
                // and apply3dFrame uses 0, 1 and 16 to 19. For example, button_m5 selects index 4,
                // sliceFullB: four copies of rectTopLeft under no flip, flip X, flip Y and flip
                // XY.
                slices[0] = sliceWideA;
                slices[1] = sliceWideB;
                slices[2] = sliceFlipped;
                slices[3] = sliceTallA;

                slices[4] = sliceFullB;
                slices[5] = sliceFullA;
                slices[6] = sliceSecondary;
                slices[7] = sliceTertiary;

                slices[8] = sliceMirrorA;
                slices[9] = sliceMirrorB;
                slices[10] = sliceRotatedWide;
                slices[11] = sliceDiagA;

                slices[12] = sliceQuadLeft;

                slices[13] = sliceQuadA;
                slices[14] = sliceQuadB;

                slices[15] = sliceTallA;
                slices[16] = sliceDiagC;
                slices[17] = sliceDiagD;
                slices[18] = sliceDiagE;
                slices[19] = sliceDiagF;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only stores the index; callers must invalidate or refresh to see the change.
         */
        private void setCurrentPart(int index) {
            this.currentIndex = index;
        }

        /**
         * flipXMatrix maps x to width - x, so with width 1080 a point at x = 100 lands at 980.
         * flipYMatrix does the same for y with height, and flipXYMatrix does both. The matrices
         * belong to the activity and are rewritten in place here.
         */
        private void resetMatrices(int width, int height) {
            canvasMatrix.reset();

            MirrorActivity.this.flipXMatrix.reset();
            MirrorActivity.this.flipXMatrix.postScale(-1.0F, 1.0F);
            MirrorActivity.this.flipXMatrix.postTranslate(width, 0.0F);

            MirrorActivity.this.flipYMatrix.reset();
            MirrorActivity.this.flipYMatrix.postScale(1.0F, -1.0F);
            MirrorActivity.this.flipYMatrix.postTranslate(0.0F, height);

            MirrorActivity.this.flipXYMatrix.reset();
            MirrorActivity.this.flipXYMatrix.postScale(-1.0F, -1.0F);
            MirrorActivity.this.flipXYMatrix.postTranslate(width, height);
        }

        /**
         * Full rebuild for a new size: matrices, all three rect layouts, then slices, in the same
         * order as the constructor. redraw decides whether a redraw is posted.
         */
        private void refresh(int width, int height, boolean redraw) {
            resetMatrices(width, height);
            layoutSplitRects(width, height);
            layoutVerticalRects(width, height);
            layoutMainRects(width, height);
            buildSlices();
            if (redraw)
                postInvalidate();
        }

        /**
         * Part one is drawn with the base matrix. Each further part's own matrix is copied and
         * then post-concatenated with the base, so the part's flip applies first and the base
         * transform after. Two-part slices stop after the second draw.
         */
        private void drawSlice(Canvas canvas, Bitmap bitmap,
                               MirrorSlice slice, Matrix matrix) {
            try {
                canvas.setMatrix(matrix);
                canvas.drawBitmap(bitmap, slice.getSourceRect(), slice.destRect1, this.paint);
                matrixTop.set(slice.matrix2);
                matrixTop.postConcat(matrix);
                canvas.setMatrix(matrixTop);
                if (bitmap != null && !bitmap.isRecycled())
                    canvas.drawBitmap(bitmap, slice.getSourceRect(), slice.destRect2, this.paint);
                if (slice.count == 4) {
                    matrixMid.set(slice.matrix3);
                    matrixMid.postConcat(matrix);
                    canvas.setMatrix(matrixMid);
                    if (bitmap != null && !bitmap.isRecycled())
                        canvas.drawBitmap(bitmap, slice.getSourceRect(), slice.destRect3, this.paint);
                    matrixBottom.set(slice.matrix4);
                    matrixBottom.postConcat(matrix);
                    canvas.setMatrix(matrixBottom);
                    if (bitmap != null && !bitmap.isRecycled())
                        canvas.drawBitmap(bitmap, slice.getSourceRect(), slice.destRect4, this.paint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lays out two side-by-side panels whose pair has aspect aspectX:aspectY, fitting the
         * width and centring vertically. When that is too tall for the height, the pair is shrunk
         * and centred horizontally instead. For a 1080x1920 screen at 16:16, each panel is
         * 540x1080, top is 420, and the pair spans 0 to 1080 across.
         */
        private void layoutSplitRects(int width, int height) {
            float sliceHeightA = aspectY / aspectX * width;
            float sliceWidthA = width / 2.0f;
            float left;
            if (sliceHeightA > height) {
                sliceHeightA = height;
                sliceWidthA = aspectX / aspectY * sliceHeightA / 2.0f;
                left = (width / 2.0f) - sliceWidthA;
            } else {
                left = 0.0f;
            }
            float top = topOffset + ((height - sliceHeightA) / 2.0f);
            float srcRight = viewWidth;
            float srcBottom = viewHeight;
            this.rectSplitLeft = new RectF(left, top, sliceWidthA + left, sliceHeightA + top);
            float secondLeft = left + sliceWidthA;
            this.rectSplitRight = new RectF(secondLeft, top, sliceWidthA + secondLeft, sliceHeightA + top);
            this.rectSplitFrame = new RectF(left, top, secondLeft + sliceWidthA, sliceHeightA + top);
            splitMode = 1;
            float srcLeft;
            float srcTop;
            // The source crop matches one panel, whose aspect is aspectX:2aspectY. For a 1000x800
            // image at 16:16, 800 <= 2000 holds, so columns are trimmed to a 400 px wide crop from
            // x 300 to 700 and splitMode stays 1. A taller image trims rows instead and sets mode
            // 5.
            if (aspectX * viewHeight <= aspectY * 2.0f * viewWidth) {
                srcLeft = (viewWidth - aspectX / aspectY * viewHeight / 2.0f) / 2.0f;
                srcRight = aspectX / aspectY * viewHeight / 2.0f + srcLeft;
                srcTop = 0.0f;
            } else {
                srcTop = (viewHeight - viewWidth * 2 * (aspectY / aspectX)) / 2.0f;
                srcBottom = viewWidth * 2 * (aspectY / aspectX) + srcTop;
                splitMode = 5;
                srcLeft = 0.0f;
            }
            this.rectSplitSource = new RectF(srcLeft, srcTop, srcRight, srcBottom);
            // rectSplitHalfSource is the left half of that crop. The four quarter rects split the
            // pair into four equal columns.
            this.rectSplitHalfSource = new RectF(srcLeft, srcTop, (srcRight - srcLeft) / 2.0f + srcLeft, srcBottom);
            float quartWidth = sliceWidthA / 2.0f;
            this.rectQuarter1 = new RectF(left, top, quartWidth + left, sliceHeightA + top);
            float quarterLeft2 = left + quartWidth;
            this.rectQuarter2 = new RectF(quarterLeft2, top, quartWidth + quarterLeft2, sliceHeightA + top);
            float quarterLeft3 = quarterLeft2 + quartWidth;
            this.rectQuarter3 = new RectF(quarterLeft3, top, quartWidth + quarterLeft3, sliceHeightA + top);
            float quarterLeft4 = quarterLeft3 + quartWidth;
            this.rectQuarter4 = new RectF(quarterLeft4, top, quartWidth + quarterLeft4, sliceHeightA + top);
        }

        /**
         * Stacks two full-width strips that together have aspect aspectX:aspectY, falling back to
         * full height and centring horizontally when too tall. On a 1080x1920 screen at 16:16, the
         * strips are 540 high at top 420 and 960.
         */
        private void layoutVerticalRects(int width, int height) {
            float sliceHeightA = width * (aspectY / aspectX) / 2.0f;
            float sliceWidthA = width;
            float left;
            if (2.0f * sliceHeightA > height) {
                sliceHeightA = height / 2.0f;
                sliceWidthA = aspectX / aspectY * height;
                left = (width - sliceWidthA) / 2.0f;
            } else {
                left = 0.0f;
            }
            float top = topOffset + ((height - 2.0f * sliceHeightA) / 2.0f);
            this.rectTopStrip = new RectF(left, top, sliceWidthA + left, sliceHeightA + top);
            float bottomTop = top + sliceHeightA;

            this.rectBottomStrip = new RectF(left, bottomTop, sliceWidthA + left, sliceHeightA + bottomTop);
            this.rectVerticalFrame = new RectF(left, top, sliceWidthA + left, sliceHeightA + bottomTop);
            float srcRight = viewWidth;
            float srcBottom = viewHeight;
            verticalMode = 0;
            float srcTop;
            float srcLeft;
            // The crop matches one strip, which is twice as wide as it is tall at 16:16. For a
            // 1000x800 image, 1600 > 1000 holds, so rows 150 to 650 are kept and verticalMode
            // stays 0. Otherwise columns are trimmed and the mode is 6.
            if (aspectX * 2.0f * viewHeight > aspectY * viewWidth) {
                srcTop = (viewHeight - aspectY / aspectX * viewWidth / 2.0f) / 2.0f;
                srcBottom = aspectY / aspectX * viewWidth / 2.0f + srcTop;
                srcLeft = 0.0f;
            } else {
                srcLeft = (viewWidth - viewHeight * 2 * (aspectX / aspectY)) / 2.0f;
                srcRight = viewHeight * 2 * (aspectX / aspectY) + srcLeft;
                verticalMode = 6;
                srcTop = 0.0f;
            }
            this.rectVerticalSource = new RectF(srcLeft, srcTop, srcRight, srcBottom);
        }

        /**
         * Builds a 2x2 grid of cells each with aspect aspectX:aspectY, plus rectFull covering the
         * whole grid. On a 1080x1920 screen at 16:16, cells are 540x540 and rectFull is 0,420 to
         * 1080,1500. When the grid is too tall it takes the full height and is centred
         * horizontally.
         */
        private void layoutMainRects(int width, int height) {
            float sliceHeightA = width * (aspectY / aspectX) / 2.0f;
            float sliceWidthA = width / 2.0f;
            float left;
            if (2.0f * sliceHeightA > height) {
                sliceHeightA = height / 2.0f;
                sliceWidthA = aspectX / aspectY * sliceHeightA;
                left = (width / 2.0f) - sliceWidthA;
            } else {
                left = 0.0f;
            }
            float top = topOffset + ((height - 2.0f * sliceHeightA) / 2.0f);
            float right = viewWidth;
            float bottom = viewHeight;
            this.rectTopLeft = new RectF(left, top, sliceWidthA + left, sliceHeightA + top);
            float secondLeft = left + sliceWidthA;
            this.rectTopRight = new RectF(secondLeft, top, sliceWidthA + secondLeft, sliceHeightA + top);
            float bottomTop = top + sliceHeightA;
            this.rectBottomLeft = new RectF(left, bottomTop, sliceWidthA + left, sliceHeightA + bottomTop);
            this.rectBottomRight = new RectF(secondLeft, bottomTop, sliceWidthA + secondLeft, sliceHeightA + bottomTop);
            this.rectFull = new RectF(left, top, sliceWidthA + secondLeft, sliceHeightA + bottomTop);
            float srcLeft;
            float srcTop;
            // The crop has the cell's aspect. For a 1000x800 image at 16:16, 800 <= 1000 holds, so
            // x 100 to 900 are kept and mainMode is 1, meaning columns were trimmed. A portrait
            // image trims rows and gives mainMode 0.
            if (aspectX * viewHeight <= aspectY * viewWidth) {
                srcLeft = (viewWidth - aspectX / aspectY * viewHeight) / 2.0f;
                right = aspectX / aspectY * viewHeight + srcLeft;
                mainMode = 1;
                srcTop = 0.0f;
            } else {
                srcTop = (viewHeight - viewWidth * (aspectY / aspectX)) / 2.0f;
                bottom = viewWidth * (aspectY / aspectX) + srcTop;
                mainMode = 0;
                srcLeft = 0.0f;
            }
            this.rectMainSource = new RectF(srcLeft, srcTop, right, bottom);
        }

        // shifts the source rectangle of the current slice, clamped to the image bounds
        void moveSlice(RectF rectF, float dx, float dy) {
            // Modes 1, 4 and 6 move horizontally and 0, 3 and 5 vertically; any other mode ignores
            // the drag. The rect is changed in place, and the caller must then call
            // updateSourceRect. For example, with left 100 and dx -150, dx is clamped to -100 and
            // left becomes 0.
            try {

                if (slices[currentIndex].dragMode == 1 || slices[currentIndex].dragMode == 4 || slices[currentIndex].dragMode == 6) {
                    try {
                        // Mode 4 inverts dx. A touch starting on the left half inverts it again
                        // unless the mode is 6, so mode 4 with flipX moves in the finger's
                        // direction.
                        if (slices[currentIndex].dragMode == 4)
                            dx *= -1.0f;
                        if (flipX) {
                            if (slices[currentIndex].dragMode != 6)
                                dx *= -1.0f;
                        }
                        if (rectF.left + dx < 0.0F)
                            dx = -rectF.left;
                        if (rectF.right + dx >= this.viewWidth)
                            dx = this.viewWidth - rectF.right;
                        rectF.left += dx;
                        rectF.right += dx;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (slices[currentIndex].dragMode == 0 ||
                        slices[currentIndex].dragMode == 3 || slices[currentIndex].dragMode == 5) {
                    try {
                        // The vertical counterpart: mode 3 inverts dy, and a touch in the top half
                        // inverts it again except in mode 5. The clamps keep top at 0 or more and
                        // bottom within viewHeight.
                        if (slices[currentIndex].dragMode == 3)
                            dy *= -1.0f;
                        if (flipY) {
                            if (slices[currentIndex].dragMode != 5)
                                dy *= -1.0f;
                        }

                        if (rectF.top + dy < 0.0F)
                            dy = -rectF.top;
                        if (rectF.bottom + dy >= this.viewHeight)
                            dy = this.viewHeight - rectF.bottom;
                        rectF.top += dy;
                        rectF.bottom += dy;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Clears the canvas, draws the current slice from editedImage when present and sourceImage
         * otherwise, then stretches the overlay and the preview over the slice's frameRect in that
         * order. The overlay therefore sits above the image and below the preview.
         */
        @Override
        public void onDraw(Canvas canvas) {

            try {
                canvas.drawColor(this.backgroundColor);
                if (editedImage == null)
                    drawSlice(canvas, MirrorActivity.this.sourceImage, slices[currentIndex], canvasMatrix);
                else
                    drawSlice(canvas, editedImage, slices[currentIndex],
                            canvasMatrix);

                if (this.hasOverlay) {
                    if (overlayBitmap != null && !overlayBitmap.isRecycled()) {

                        // drawSlice leaves the canvas set to the last part's matrix, so the base
                        // matrix is restored before drawing the overlay.
                        canvas.setMatrix(this.canvasMatrix);
                        canvas.drawBitmap(overlayBitmap, null,
                                slices[currentIndex].frameRect, this.paint);
                    }
                }
                if (previewBitmap != null && !previewBitmap.isRecycled()) {

                    canvas.setMatrix(this.canvasMatrix);
                    canvas.drawBitmap(previewBitmap, null,
                            slices[currentIndex].frameRect, this.paint);
                }


                super.onDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On down, records which screen halves the touch started in and the start point. On move,
         * shifts the current slice's source crop by the change since the last event, then moves
         * the reference point so each step is incremental. Returning true keeps the following move
         * events of the gesture coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (x < screenWidth / 2)
                        flipX = true;
                    else
                        flipX = false;
                    if (y < screenHeight / 2)
                        flipY = true;
                    else
                        flipY = false;

                    this.touchStartX = x;
                    this.touchStartY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveSlice(slices[currentIndex].getSourceRectF(), x - this.touchStartX,
                            y - this.touchStartY);
                    slices[currentIndex].updateSourceRect();
                    this.touchStartX = x;
                    this.touchStartY = y;
                    break;
            }

            // Posted for every event, including ones that changed nothing.
            postInvalidate();
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Target aspect used by all three layouts; only the ratio matters, and 16:16 gives square
     * cells. topOffset moves every layout down by the same amount.
     */
    float aspectX = 16, aspectY = 16;
    int topOffset = 0;
    /**
     * Owned by the activity but rewritten by MirrorView.resetMatrices whenever the view lays out.
     * matrixIdentity is never changed, so it stays the identity.
     */
    Matrix flipXMatrix = new Matrix();
    Matrix flipYMatrix = new Matrix();
    Matrix flipXYMatrix = new Matrix();
    Matrix matrixIdentity = new Matrix();

    /**
     * Needs AppConstants.logoBitmap. Without it, a toast is shown and the activity finishes and
     * returns before any view is wired or any size is read.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        if (AppConstants.logoBitmap != null) {
            this.sourceImage = AppConstants.logoBitmap;
        } else {
            Toast.makeText(this, "Could not load the image successfully", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.mirrorButton = (LinearLayout) findViewById(R.id.button_mirror);
        // Mirror mode: shows the flipper and the mirror strip, hides the 3D strip, resets the
        // click counter and moves to page 0.
        this.mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setVisibility(View.VISIBLE);

                mirrorScroll.setVisibility(View.VISIBLE);
                mirror3dScroll.setVisibility(View.GONE);
                MirrorActivity.clickCount = 0;

                showPage(0);
            }
        });

        this.mirror3dButton = (LinearLayout) findViewById(R.id.button_mirror_3d);
        // 3D mode: same as above but shows the 3D strip, moves to page 1 and requests an
        // interstitial ad.
        this.mirror3dButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setVisibility(View.VISIBLE);

                mirrorScroll.setVisibility(View.GONE);
                mirror3dScroll.setVisibility(View.VISIBLE);
                MirrorActivity.clickCount = 0;

                showPage(1);
                loadFacebookAd();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;

        // The older Display size is the fallback for non-positive metrics and is also the size
        // MirrorView is first laid out with.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        if (screenWidth <= 0)
            screenWidth = width;
        if (screenHeight <= 0)
            screenHeight = height;
        // Built only after sourceImage is set. Later mirror-button refreshes use screenWidth and
        // screenHeight instead.
        mirrorView = new MirrorView(this, width, height);
        this.saveLayout = (RelativeLayout) findViewById(R.id.savel);

        this.mirrorScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        this.mirror3dScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);

        this.saveLayout.addView(mirrorView);

        this.viewFlipper = (ViewFlipper) findViewById(R.id.mirror_view_flipper);
        ViewGroup footer = (ViewGroup) findViewById(R.id.mirror_footer);
        // Raises the footer above its siblings in its parent, so it is drawn over them.
        footer.bringToFront();
        this.slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        this.slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        this.slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        this.slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        this.imageLoader = new ImageLoader(getApplicationContext());

        // Records mode 0 at start. The flipper normally already shows child 0, so no animation
        // runs.
        this.showPage(0);

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * sourceImage is the same object AppConstants.logoBitmap refers to. After this, that shared
     * reference points at a recycled bitmap and must be replaced before another MirrorActivity
     * draws it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceImage != null)
            sourceImage.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
