/*
 * Runs the photo editing screen. It shows the bitmap left by CropActivity in a GPUImageView and
 * lets the user apply GPU filters, rotate the image, pick a frame overlay and place emoji or text
 * stickers in a layer above the image. onCreate wires the buttons and the two horizontal strips.
 * Emoji asset names are listed on a background thread, and the sticker groups are filled on the
 * main thread for the dialog built in showStickerDialog to read. Stickers go through addSticker
 * into stickerLayout and stickerViews, and activeSticker tracks the one in edit mode. saveImage
 * flattens the filtered image and the sticker layer into one JPEG on external storage, then opens
 * ShareActivity with the file's path.
 */
package fenmeno.effect.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

import fenmeno.effect.photo.sticker.StickerItem;
import fenmeno.effect.photo.sticker.StickerView;
import fenmeno.effect.photo.util.EmojiAdapter;
import fenmeno.effect.photo.util.SpacingItemDecoration;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Thumbnails for the filter strip; a tapped position is passed straight to
     * FilterFactory.createFilter, so the order here must match the filter order that factory uses.
     */
    List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Frame drawables in strip order; a tap shows the item at the same position in frameImage.
     */
    List<FrameItem> frameItems = new ArrayList<>();
    LinearLayout instaFilterButton;
    RecyclerView filterRecyclerView;
    Toolbar toolbar;
    GPUImageView gpuImageView;
    /**
     * Taken from the static CropActivity.croppedBitmap in onCreate and handed to the GPUImageView
     * as the image to edit.
     */
    public Bitmap sourceBitmap;
    LinearLayout frameButton;
    RecyclerView frameRecyclerView;
    FrameAdapter frameAdapter;
    ImageView frameImage;
    ImageView homeButton;
    Uri selectedUri;
    LinearLayout rotateButton;
    /**
     * Number of quarter turns currently applied, kept in 0..3 by rotateImage.
     */
    int rotationState = 0;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private Dialog stickerDialog;
    LinearLayout emojiButton;
    LinearLayout textStickerButton;
    public Activity activity;
    ArrayList<StickerItem> emojiGroup1 = new ArrayList<>();
    ArrayList<StickerItem> emojiGroup2 = new ArrayList<>();
    ArrayList<StickerItem> emojiGroup3 = new ArrayList<>();
    ArrayList<StickerItem> emojiGroup4 = new ArrayList<>();
    ArrayList<StickerItem> emojiGroup5 = new ArrayList<>();
    ArrayList<StickerItem> emojiGroup6 = new ArrayList<>();
    ArrayList<StickerItem> emojiGroup7 = new ArrayList<>();
    /**
     * Set to true whenever a sticker is added or selected.
     */
    boolean hasEdits = false;
    RelativeLayout mainLayout;
    /**
     * Stickers currently placed, kept in step with the views added to stickerLayout; deleting a
     * sticker removes it from both.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    RelativeLayout stickerLayout;
    /**
     * The sticker now in edit mode; it stays null until the first sticker is added.
     */
    private StickerView activeSticker;
    /**
     * Static, and replaced with a new empty Vector in every onCreate.
     */
    static Vector history;
    /**
     * Which emoji group, 1 to 5, the dialog is showing. A tapped position is resolved against this
     * group, so it must always match the list the adapter was given.
     */
    int selectedEmojiGroup = 1;
    /**
     * Draws bitmap1 and then bitmap2 at the origin, unscaled, onto a new bitmap with bitmap1's
     * size and config. bitmap2 covers bitmap1 wherever it is opaque, and any part of it past
     * bitmap1's edges is cut off. For example, a 1080x1080 base with a 1080x1400 overlay gives
     * 1080x1080, and the overlay's lowest 320 rows are dropped.
     */
    private Bitmap overlayBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap1, new Matrix(), null);
        canvasResult.drawBitmap(bitmap2, new Matrix(), null);
        return bitmapResult;
    }
    /**
     * Turns off edit mode on the previous sticker before giving it to the new one, so the old
     * sticker stops showing its edit state. Any exception is printed and swallowed.
     */
    private void selectSticker(StickerView stickerView) {
        try {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            activeSticker = stickerView;
            activeSticker.setInEdit(true);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }
    /**
     * Lists the asset folders off the main thread and then turns the names into StickerItems on
     * the UI thread. Each assetPath is "folder/name" relative to the assets root, which the dialog
     * later prefixes to build a file URI. If any list call throws IOException, no group is
     * refilled and the earlier contents stay.
     */
    private void loadEmojiAssets() {
        new AsyncTask<Void, Void, Void>() {
            @Override protected void onPreExecute() { super.onPreExecute(); }
            @Override protected Void doInBackground(Void... voids) {
                try {
                    String[] emojiList1 = getAssets().list("emoji1");
                    String[] emojiList2 = getAssets().list("emoji2");
                    String[] emojiList3 = getAssets().list("emoji3");
                    String[] emojiList4 = getAssets().list("emoji4");
                    String[] emojiList5 = getAssets().list("emoji5");
                    getAssets().list("emoji6");
                    // The adapter reads the groups on the main thread, so they change there too.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            // Each group is cleared before it is refilled, so a second run
                            // replaces the items instead of adding duplicates.
                            emojiGroup1.clear();
                            for (String e : emojiList1) {
                                StickerItem s = new StickerItem();
                                s.assetPath = "emoji1/" + e;
                                emojiGroup1.add(s);
                            }
                            emojiGroup2.clear();
                            for (String e : emojiList2) {
                                StickerItem s = new StickerItem();
                                s.assetPath = "emoji2/" + e;
                                emojiGroup2.add(s);
                            }
                            emojiGroup3.clear();
                            for (String e : emojiList3) {
                                StickerItem s = new StickerItem();
                                s.assetPath = "emoji3/" + e;
                                emojiGroup3.add(s);
                            }

                            emojiGroup4.clear();
                            for (String e : emojiList4) {
                                StickerItem s = new StickerItem();
                                s.assetPath = "emoji4/" + e;
                                emojiGroup4.add(s);
                            }

                            emojiGroup5.clear();
                            for (String e : emojiList5) {
                                StickerItem s = new StickerItem();
                                s.assetPath = "emoji5/" + e;
                                emojiGroup5.add(s);
                            }
                            emojiGroup6.clear();
                            for (String e : emojiList5) {
                                StickerItem s = new StickerItem();
                                s.assetPath = "emoji5/" + e;
                                emojiGroup6.add(s);
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }
    /**
     * Dismisses and drops any earlier picker first, so a single sticker dialog is kept in
     * stickerDialog and the callbacks below always dismiss the current one.
     */
    public void showStickerDialog(Context context) {
        // Crate custom dialog object
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }
        stickerDialog = new Dialog(context);
        Window window = stickerDialog.getWindow();
        // A window feature has to be requested before content is set, so this call must stay ahead
        // of setContentView.
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        // The transparent window background and full-size layout let the dialog layout's own
        // drawing fill the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);
        // Reset to group 1 to match the adapter items set below, before the dialog is shown.
        selectedEmojiGroup = 1;
        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recyclerViewEmojie);
        // The emoji grid has four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        // Half of the inline padding is added on the left and right edges of the list, around the
        // spacing that SpacingItemDecoration applies between items.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding)/2, 0, getResources().getDimensionPixelSize(R.dimen.inline_padding)/2, 0);
        // The adapter starts with emojiGroup6, but setItems(emojiGroup1) below replaces that list
        // before the dialog is shown.
        final EmojiAdapter emojiAdapter = new EmojiAdapter(activity, emojiGroup6);
        recyclerView.setAdapter(emojiAdapter);
        emojiAdapter.setOnEmojiClickListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onEmojiClick(View emojiView, int position) {
                // Resolves the tapped position in the group named by selectedEmojiGroup, which is
                // the same list the adapter shows, so the indexes line up. For any other group
                // value, selectedUri keeps its previous value and that emoji is loaded again.
                if (selectedEmojiGroup == 1) {
                    selectedUri = Uri.parse("file:///android_asset/" + emojiGroup1.get(position).assetPath);
                } else if (selectedEmojiGroup == 2) {
                    selectedUri = Uri.parse("file:///android_asset/" + emojiGroup2.get(position).assetPath);
                } else if (selectedEmojiGroup == 3) {
                    selectedUri = Uri.parse("file:///android_asset/" + emojiGroup3.get(position).assetPath);
                } else if (selectedEmojiGroup == 4) {
                    selectedUri = Uri.parse("file:///android_asset/" + emojiGroup4.get(position).assetPath);
                } else if (selectedEmojiGroup == 5) {
                    selectedUri = Uri.parse("file:///android_asset/" + emojiGroup5.get(position).assetPath);
                }
                // Glide decodes the asset asynchronously, bound to the application context. Only
                // when the bitmap is ready does it become a sticker and the dialog close.
                Glide.with(getApplicationContext()).load(selectedUri).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        addSticker(bitmap);
                        stickerDialog.dismiss();
                    }
                });
            }
        });
        ImageView imgBack = (ImageView) window.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });
        RelativeLayout rlEmoji1 = (RelativeLayout) window.findViewById(R.id.rlEmoji1);
        RelativeLayout rlEmoji2 = (RelativeLayout) window.findViewById(R.id.rlEmoji2);
        RelativeLayout rlEmoji3 = (RelativeLayout) window.findViewById(R.id.rlEmoji3);
        RelativeLayout rlEmoji4 = (RelativeLayout) window.findViewById(R.id.rlEmoji4);
        RelativeLayout rlEmoji5 = (RelativeLayout) window.findViewById(R.id.rlEmoji5);
        // Starts on group 1, in agreement with selectedEmojiGroup = 1 above.
        emojiAdapter.setItems(emojiGroup1);
        // Each tab swaps the adapter's items and records the group number in the same click. Both
        // must change together, or later taps would index a different list from the one on screen.
        rlEmoji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdapter.setItems(emojiGroup1);
                selectedEmojiGroup = 1;
            }
        });
        rlEmoji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedEmojiGroup = 2;
                emojiAdapter.setItems(emojiGroup2);
            }
        });
        rlEmoji3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedEmojiGroup = 3;
                emojiAdapter.setItems(emojiGroup3);
            }
        });
        rlEmoji4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedEmojiGroup = 4;
                emojiAdapter.setItems(emojiGroup4);
            }
        });
        rlEmoji5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedEmojiGroup = 5;
                emojiAdapter.setItems(emojiGroup5);
            }
        });
        stickerDialog.show();
    }

    /**
     * A null bitmap is ignored. Otherwise the new StickerView is added to stickerLayout, tracked
     * in stickerViews and made active through selectSticker, which turns off edit mode on the
     * previous sticker.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                hasEdits = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onStickerDeleted() {
                        // Deleting removes the sticker from both the tracking list and the layer,
                        // keeping the two in step.
                        stickerViews.remove(stickerView);
                        stickerLayout.removeView(stickerView);
                    }

                    @Override
                    public void onStickerSelected(StickerView stickerView) {
                        // Moves edit mode from the current active sticker to the one the user
                        // tapped.
                        activeSticker.setInEdit(false);
                        activeSticker = stickerView;
                        hasEdits = true;
                        activeSticker.setInEdit(true);
                    }
                });
                // Each sticker view spans the whole sticker layer and is centered in it.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                stickerLayout.addView(stickerView, lp);
                stickerViews.add(stickerView);
                selectSticker(stickerView);
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }
    }
    /*For admob*/
    public void loadInterstitialAd() {
        // Each call builds a new interstitial and replaces the field. The listener shows the ad as
        // soon as it loads, so every caller can bring up a full-screen ad over the editor.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    /*For facebook*/
    public void loadFacebookAd() {
        // Uses a local interstitial whose listener shows it only if it reports itself loaded.
        // Errors and the other callbacks are ignored.
        final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        // Loading starts only after the listener is attached, so the listener is in place for the
        // load's callbacks.
        interstitialAd.loadAd();
    }

    /**
     * Cycles through the states 0 to 1 to 2 to 3 and back to 0, setting an absolute rotation each
     * time rather than adding to it. For example, from state 2 a press sets ROTATION_270 and state
     * 3, and the next press sets NORMAL and state 0.
     */
    public void rotateImage() {
        if (rotationState == 0) {
            gpuImageView.setRotation(Rotation.ROTATION_90);
            rotationState = 1;
        } else if (rotationState == 1) {
            gpuImageView.setRotation(Rotation.ROTATION_180);
            rotationState = 2;
        } else if (rotationState == 2) {
            gpuImageView.setRotation(Rotation.ROTATION_270);
            rotationState = 3;
        } else if (rotationState == 3) {
            gpuImageView.setRotation(Rotation.NORMAL);
            rotationState = 0;
        }
    }

    /**
     * Destroying and then rebuilding the drawing cache makes the captured bitmap reflect the
     * stickers as they are now, not an earlier cached frame.
     */
    public String saveImage() throws InterruptedException {

        stickerLayout.setDrawingCacheEnabled(true);
        stickerLayout.destroyDrawingCache();
        stickerLayout.buildDrawingCache();
        Bitmap bmSticker = stickerLayout.getDrawingCache();
        // The GPUImageView capture, with its current filter and rotation, is the base and sets the
        // output size. The sticker layer is drawn over it and cropped to that size. The capture is
        // what can throw InterruptedException.
        Bitmap savedBitmap = overlayBitmaps(gpuImageView.capture(),bmSticker);

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        // Saved images go into a folder directly under the external storage root, which is created
        // together with any missing parents.
        File pictureDir = new File(extStorageDirectory + "/FenmeNoEffect");
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }

        try {
            // The file name is the current time in milliseconds plus ".jpg", so saves made in
            // different milliseconds get different files.
            File pictureFile = new File(pictureDir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            pictureFile.createNewFile();
            outStream = new FileOutputStream(pictureFile);
            // Written as JPEG at quality 100.
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            // The file is reported both through MediaScannerConnection and through the scan
            // broadcast below, so the gallery can index the new image.
            MediaScannerConnection.scanFile(this,new String[] { pictureFile.getPath() }, new String[] { "image/jpeg" },
                    null);
            Log.d("Tagpath",pictureDir.toString());
            outStream.flush();

            Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(pictureFile));
            this.sendBroadcast(mediaScanIntent);
            outStream.close();
            Toast.makeText(this, "Image saved.", Toast.LENGTH_SHORT).show();
            // ShareActivity receives the saved file's absolute path in the "Urisaved" extra.
            Intent intent = new Intent(EditActivity.this, ShareActivity.class);
            intent.putExtra("Urisaved", pictureFile.toString());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_SHORT).show();
        }
        return " ";
    }

    /**
     * Only turns off edit mode and keeps the reference, so the next selection still turns this
     * sticker off before activating another.
     */
    public void clearSelection() {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 444 is the request code the text button passes to startActivityForResult. The result
        // must be OK and carry extras, and the "text_path" extra must name a file to decode.
        if (requestCode == 444 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            if (data.getExtras().containsKey("text_path")) {
                String textPath = data.getStringExtra("text_path");
                // A missing or empty path means no text sticker was produced, so nothing is added.
                if (textPath == null || textPath.length() == 0) {
                    return;
                }
                try {
                    // The returned file is decoded into a bitmap. A null decode is skipped, and
                    // any exception ends the handler without adding a sticker.
                    Bitmap textBitmap = BitmapFactory.decodeFile(textPath);
                    if (textBitmap != null) {
                        System.out.println("AlexdecodeFile getHeight is " + textBitmap.getHeight());
                        System.out.println("AlexdecodeFile getHeight is " + textBitmap.getWidth());
                        addSticker(textBitmap);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the emoji button is registered with this listener. It opens the sticker dialog,
        // clears the selection and hides both strips.
        switch (view.getId()) {
            case R.id.emoji:
                emojiButton.setSelected(true);
                showStickerDialog(activity);
                clearSelection();
                frameRecyclerView.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Lets AppCompat inflate vector drawables referenced from resources. It is called before
        // super.onCreate, so the setting is in place before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        super.onCreate(savedInstanceState);
        // The static history is replaced with a new empty Vector on every creation of this screen.
        history = new Vector(); // Creating an empty vector
        setContentView(R.layout.activity_edit);
        activity = this;

        // CropActivity's static croppedBitmap must already be set when this screen starts; it
        // becomes the GPUImageView's image below.
        sourceBitmap = CropActivity.croppedBitmap;
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Back navigation starts CropActivity as a new activity instead of finishing this one,
        // then clears the selection and hides both strips.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditActivity.this, CropActivity.class);
                startActivity(intent);
                clearSelection();
                frameRecyclerView.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.GONE);
            }
        });
        gpuImageView = findViewById(R.id.gallery_image);

        /*Insta*/
        instaFilterButton = findViewById(R.id.insta_filter);

        mainLayout = findViewById(R.id.mRelativeLayoutMain);
        stickerLayout = findViewById(R.id.mRelativeLayoutMain1);

        /*Text*/
        textStickerButton = findViewById(R.id.text_sticker);

        /*Emoji*/
        emojiButton = findViewById(R.id.emoji);

        /*frame*/
        frameImage = findViewById(R.id.gallery_image_frame);
        frameButton = findViewById(R.id.frame);
        frameRecyclerView = findViewById(R.id.recycler_view_frame);

        /*Rotate*/
        rotateButton = findViewById(R.id.rotate);

        gpuImageView.setImage(sourceBitmap);
        // Taps on the background layers or on the image itself clear the sticker selection.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
            }
        });
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
            }
        });
        gpuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
            }
        });
        homeButton = findViewById(R.id.home);
        // Clears the selection before saveImage captures the sticker layer, hides both strips and
        // starts an ad load alongside the save.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
                loadInterstitialAd();
                frameRecyclerView.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.GONE);
                try {
                    saveImage();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateImage();
            }
        });
        // Shows the filter strip, hides the frame strip and starts an ad load.
        instaFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterRecyclerView.setVisibility(View.VISIBLE);
                frameRecyclerView.setVisibility(View.GONE);
                clearSelection();
                loadInterstitialAd();
            }
        });
        // This field is assigned here, after listeners above already refer to it. Those listeners
        // only run on later clicks, once onCreate has finished, so by then the field is set.
        filterRecyclerView = findViewById(R.id.recyclerview_instafilter);
        filterItems = new ArrayList<>();
        filterItems.add(new FilterItem(R.drawable.e));
        filterItems.add(new FilterItem(R.drawable.e2));
        filterItems.add(new FilterItem(R.drawable.e3));
        filterItems.add(new FilterItem(R.drawable.e4));
        filterItems.add(new FilterItem(R.drawable.e5));
        filterItems.add(new FilterItem(R.drawable.e6));
        filterItems.add(new FilterItem(R.drawable.e7));
        filterItems.add(new FilterItem(R.drawable.e8));
        filterItems.add(new FilterItem(R.drawable.e9));
        filterItems.add(new FilterItem(R.drawable.e10));
        filterItems.add(new FilterItem(R.drawable.e11));

        filterRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        FilterAdapter adapter = new FilterAdapter(getApplicationContext(), filterItems, getLayoutInflater());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(linearLayoutManager);
        filterRecyclerView.setAdapter(adapter);

        filterRecyclerView.addOnItemTouchListener(new ItemTouchListener(this, filterRecyclerView, new ItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position picks the filter from FilterFactory; a null result leaves the
                // current filter in place.
                GPUImageFilter filter = FilterFactory.createFilter(getApplicationContext(), position);
                if (filter != null) {
                    gpuImageView.setFilter(filter);
                }
                clearSelection();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Shows the frame strip and makes the filter strip INVISIBLE, so it keeps its layout
        // space, then starts an ad load.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameRecyclerView.setVisibility(View.VISIBLE);
                filterRecyclerView.setVisibility(View.INVISIBLE);
                clearSelection();
                loadFacebookAd();
            }
        });

        frameItems = new ArrayList<>();
        frameItems.add(new FrameItem(R.drawable.ff1));
        frameItems.add(new FrameItem(R.drawable.ff2));
        frameItems.add(new FrameItem(R.drawable.ff6));
        frameItems.add(new FrameItem(R.drawable.ff14));
        frameItems.add(new FrameItem(R.drawable.ff16));
        frameItems.add(new FrameItem(R.drawable.ff17));
        frameItems.add(new FrameItem(R.drawable.ff18));
        frameItems.add(new FrameItem(R.drawable.ff20));
        frameItems.add(new FrameItem(R.drawable.ff24));
        frameItems.add(new FrameItem(R.drawable.ff25));
        frameItems.add(new FrameItem(R.drawable.ff26));
        frameItems.add(new FrameItem(R.drawable.ff27));
        frameItems.add(new FrameItem(R.drawable.ff28));
        frameItems.add(new FrameItem(R.drawable.ff30));
        frameItems.add(new FrameItem(R.drawable.f1));
        frameItems.add(new FrameItem(R.drawable.f2));
        frameItems.add(new FrameItem(R.drawable.f3));
        frameItems.add(new FrameItem(R.drawable.f4));
        frameItems.add(new FrameItem(R.drawable.f5));
        frameItems.add(new FrameItem(R.drawable.f6));
        frameItems.add(new FrameItem(R.drawable.f7));
        frameItems.add(new FrameItem(R.drawable.f8));
        frameItems.add(new FrameItem(R.drawable.f9));
        frameItems.add(new FrameItem(R.drawable.f10));
        frameItems.add(new FrameItem(R.drawable.f12));
        frameItems.add(new FrameItem(R.drawable.f18));
        frameItems.add(new FrameItem(R.drawable.f20));
        frameItems.add(new FrameItem(R.drawable.f22));
        frameItems.add(new FrameItem(R.drawable.f23));
        frameItems.add(new FrameItem(R.drawable.f24));
        frameRecyclerView = findViewById(R.id.recycler_view_frame);
        frameRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        // The adapter is given the same frameItems list, so a tapped position indexes the drawable
        // shown at that spot.
        frameAdapter = new FrameAdapter(frameItems, getApplicationContext());
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecyclerView.setLayoutManager(frameLayoutManager);
        frameRecyclerView.setAdapter(frameAdapter);

        frameRecyclerView.addOnItemTouchListener(new ItemTouchListener(this, frameRecyclerView, new ItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                frameImage.setImageResource(frameItems.get(position).getImageRes());
                clearSelection();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        emojiButton.setOnClickListener(this);
        // Opens TextActivity for a result under request code 444, which onActivityResult checks
        // before decoding the returned text image.
        textStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditActivity.this, TextActivity.class);
                startActivityForResult(intent, 444);
                clearSelection();
                frameRecyclerView.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.GONE);
                loadInterstitialAd();
            }
        });
        // Called last; the emoji groups stay empty until the background listing finishes and posts
        // its update to the main thread.
        loadEmojiAssets();
    }
}
