/*
 * Runs a full-screen text editor: the user types a caption and styles it with fonts, solid or
 * two-color gradient fills, bitmap textures, a shadow, size, opacity and bold or italic, then
 * saves the text as a PNG whose path goes back to the caller. onCreate binds every button and seek
 * bar, loads the font and color lists from resources, and opens the text-entry dialog at once.
 * Only one option panel shows at a time, because each tab calls hideAllViews before showView. The
 * color gallery and applyGradient share the fill state, and the seek bars and shadow gallery share
 * the shadow state. The save click sets outputFile before saveTextImage reads it.
 */
package fenmeno.effect.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import fenmeno.effect.photo.util.ColorAdapter;
import fenmeno.effect.photo.util.FontAdapter;
import fenmeno.effect.photo.util.ShadowColorAdapter;
import fenmeno.effect.photo.util.TextureAdapter;

/**
 * Serves as the click listener for the toolbar save icon, the tab buttons and the style labels,
 * and sends each of them through the one onClick switch by view id.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Gives the dialog a light Holo theme with no action bar on API 11 and above, and a plain
     * light theme with no title bar on older devices.
     */
    public static ContextThemeWrapper createDialogContext(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        else
            return new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
    }

    /**
     * Holds the text size from the size seek bar, starting at 30. applyGradient also uses it as
     * the gradient's y coordinates.
     */
    private int textSize = 30;
    /**
     * Holds color strings taken from colorNames and later passed to Color.parseColor. An entry
     * that does not parse throws, and the callers catch that.
     */
    private String primaryColor;
    private String secondaryColor;
    private String shadowColor;
    /**
     * Chooses which slot a color-gallery pick fills. true writes primaryColor and false writes
     * secondaryColor.
     */
    private boolean primaryColorActive = true;
    /**
     * When true, a color pick fills the text with primaryColor alone. When false, it fills a
     * top-to-bottom gradient from primaryColor to secondaryColor.
     */
    private boolean solidColorMode = true;
    private RecyclerView fontRecycler;
    private RecyclerView colorRecycler;
    private RecyclerView shadowColorRecycler;
    private RecyclerView patternRecycler;
    private Typeface typeface;
    /**
     * Both shadow fields are in the units setShadowLayer takes. The same offset goes to x and y,
     * so the shadow always moves along the diagonal.
     */
    private int shadowOffset = 0;
    private int shadowRadius = 0;
    ArrayList<String> fontNames = new ArrayList<>();
    ArrayList<String> colorNames = new ArrayList<>();
    private ArrayList<String> texturePaths = new ArrayList<>();
    /**
     * Set to true as soon as the texture listing task starts, not when it finishes, so later taps
     * on the texture tab never start a second listing.
     */
    private boolean textureLoaded = false;
    /**
     * Given to the color check box so that tapping it runs no action of its own.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        public void onClick(View view) {
        }
    };
    /**
     * One listener shared by all four seek bars. It tells them apart by view id and applies each
     * change to textView straight away.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBarTextSize:
                    textSize = progress;
                    textView.setTextSize(textSize);
                    return;
                case R.id.shadowRadiosSeekBar:
                    // Maps progress to a radius in fifths. For example, progress 50 gives 50 / 5 =
                    // 10, and progress 4 gives 0 because of integer division.
                    shadowRadius = progress / 5;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    return;
                case R.id.shadwoXYSeekBar:
                    // Centers the offset on zero. Progress 0 gives -10, progress 50 gives 0 and
                    // progress 100 gives 10, so the shadow can fall up-left or down-right.
                    shadowOffset = (progress / 5) - 10;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    return;
                case R.id.textOpacitySeekBar:
                    try {
                        // Turns progress into an alpha between 0 and 1. Progress 50 gives 0.5.
                        textView.setAlpha(progress / 100.0f);
                        return;
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        return;
                    }
                default:
                    return;
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Replaces any gradient on the text paint with the bitmap tiled on both axes. A null bitmap is
     * ignored, which leaves the current fill as it is.
     */
    private void applyTexture(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                textView.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                textView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the assets/textures folder on a background thread, then builds the texture gallery on
     * the main thread in onPostExecute.
     */
    private void loadTextures() {
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            public Void doInBackground(Void... voids) {
                try {
                    String[] list = getAssets().list("textures");
                    // Clears the list before refilling it so the gallery holds no duplicates. If
                    // the listing throws, the list may be empty and the gallery is built empty.
                    texturePaths.clear();
                    for (String str : list) {
                        texturePaths.add("textures/" + str);
                    }
                    return null;
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                    return null;
                }
            }

            // Runs on the main thread, so the adapter can be attached to patternRecycler here.
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                setupTextureGallery();
            }
        }.execute();
    }

    /**
     * Binds texturePaths to the texture gallery. A tap loads that texture and fills the text with
     * it.
     */
    private void setupTextureGallery() {
        TextureAdapter textureAdapter = new TextureAdapter(this.activity, this.texturePaths);
        this.patternRecycler.setAdapter(textureAdapter);
        textureAdapter.setOnItemClickListener(new TextureAdapter.OnTextureClickListener() {
            public void onItemClick(View view, int i) {
                // The path is already relative to the assets root, for example "textures/x.png",
                // so prefixing the android_asset scheme gives a URI that Glide can load.
                Uri textureUri = Uri.parse("file:///android_asset/" + texturePaths.get(i));
                // Glide decodes the image off the main thread and delivers the bitmap in
                // onResourceReady. It is tied to the application context, not to this activity's
                // lifecycle.
                Glide.with(TextActivity.this.getApplicationContext()).load(textureUri).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        applyTexture(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Draws textViewLayout into a bitmap, writes it as a full-quality PNG to outputFile and
     * returns that file's absolute path. If the write fails, the error is printed and the path is
     * still returned.
     */
    private String saveTextImage() {
        this.textViewLayout.setDrawingCacheEnabled(true);
        // Lays the frame out at its measured size so the drawing cache covers the whole frame.
        this.textViewLayout.layout(0, 0, this.textViewLayout.getMeasuredWidth(), this.textViewLayout.getMeasuredHeight());
        // Passing true asks for the cache scaled to the screen density.
        Bitmap drawingCache = this.textViewLayout.getDrawingCache(true);
        try {
            FileOutputStream out = new FileOutputStream(this.outputFile);
            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            System.out.println("" + e.toString());
        }
        System.out.println("Robintext_path:" + this.outputFile.getAbsolutePath());
        return this.outputFile.getAbsolutePath();
    }

    private AlertDialog dialog;
    private Activity activity;
    ImageView saveImageView;
    LinearLayout addTextLayout;
    LinearLayout fontButton;
    LinearLayout textColorButton;
    LinearLayout shadowColorButton;
    LinearLayout textColorTab;
    LinearLayout fontLayout;
    LinearLayout multiColorLayout;
    LinearLayout textStyleLayout;
    LinearLayout normalBoldLayout;
    LinearLayout textColorLayout;
    LinearLayout textBoldNormalLayout;
    ImageView singleColorView;
    ImageView multiColorView;
    File outputFile;
    FrameLayout textViewLayout;
    TextView textView;
    SeekBar textSizeSeekBar;
    SeekBar opacitySeekBar;
    SeekBar shadowXYSeekBar;
    SeekBar shadowRadiusSeekBar;
    CheckBox colorCheckBox;
    TextView normalTextView;
    TextView boldTextView;
    TextView italicTextView;
    TextView boldItalicTextView;

    /**
     * Shows a single-line text field pre-filled with the given text. OK copies the typed text into
     * textView, and Cancel only closes the dialog.
     */
    public void showTextDialog(String text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(createDialogContext(activity));
            builder.setTitle(R.string.enter_text);
            builder.setCancelable(true);
            final EditText editText = new EditText(activity);
            editText.setHint(R.string.enter_your_text);
            // Concatenating with "" turns the argument into a String before it goes into the
            // field.
            editText.setText("" + text);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        String obj = editText.getText().toString();
                        textView.setText("" + obj);
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogInterface != null) {
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                        }
                    }
                }
            });
            dialog = builder.create();
            dialog.show();
            // AlertDialog creates its buttons only when the dialog is shown, so they are recolored
            // after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Fills the text with a vertical two-stop gradient. For textSize 30 it runs from topColor at
     * y=30 to bottomColor at y=60 and is clamped beyond those points. Passing the same color twice
     * gives a solid fill.
     */
    public void applyGradient(String topColor, String bottomColor) {
        try {
            // Installing a shader on the paint replaces any texture shader set earlier.
            textView.getPaint().setShader(new LinearGradient(0.0f, textSize, 0.0f, textSize * 2, new int[]{Color.parseColor(topColor), Color.parseColor(bottomColor)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
            textView.getPaint().setStrokeWidth(5.0f);
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides each visible option panel except the one passed in. That panel keeps its state so
     * showView can bring it up without flicker. With null, every visible panel is hidden.
     */
    public void hideAllViews(View view) {
        if (view != null) {
            if (view != multiColorLayout && multiColorLayout.getVisibility() == View.VISIBLE) {
                hideView(multiColorLayout);
            }
            if (view != fontLayout && fontLayout.getVisibility() == View.VISIBLE) {
                hideView(fontLayout);
            }
            if (view != textStyleLayout && textStyleLayout.getVisibility() == View.VISIBLE) {
                hideView(textStyleLayout);
            }
            if (view != normalBoldLayout && normalBoldLayout.getVisibility() == View.VISIBLE) {
                hideView(normalBoldLayout);
            }
            if (view != textColorLayout && textColorLayout.getVisibility() == View.VISIBLE) {
                hideView(textColorLayout);
            }
            return;
        }
        // The null case hides every panel. The text dialog uses this so no panel stays open behind
        // it.
        if (multiColorLayout.getVisibility() == View.VISIBLE) {
            hideView(multiColorLayout);
        }
        if (fontLayout.getVisibility() == View.VISIBLE) {
            hideView(fontLayout);
        }
        if (textStyleLayout.getVisibility() == View.VISIBLE) {
            hideView(textStyleLayout);
        }
        if (normalBoldLayout.getVisibility() == View.VISIBLE) {
            hideView(normalBoldLayout);
        }
        if (textColorLayout.getVisibility() == View.VISIBLE) {
            hideView(textColorLayout);
        }
    }

    /**
     * Fades the view out over 100 ms and only then sets it to GONE, so it keeps its layout space
     * until the fade ends. Before API 16 it hides at once.
     */
    public void hideView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate().alpha(0.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.GONE);
                }
            });
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Closes every panel, then opens the entry dialog filled with the current text so the user
     * edits it rather than retyping.
     */
    public void openTextDialog() {
        hideAllViews(null);
        showTextDialog(textView.getText().toString());
    }

    /**
     * Accepts a replacement text only for request code 555 with RESULT_OK and a non-empty
     * "edttext_path" extra. Any other result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String stringExtra;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 555 && resultCode == RESULT_OK && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("edttext_path") && (stringExtra = intent.getStringExtra("edttext_path")) != null && stringExtra.length() != 0) {
            try {
                this.textView.setText(stringExtra);
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }
    }

    /**
     * Sets RESULT_CANCELED first so the caller sees no path when the user backs out.
     */
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Handles every click registered with this activity. Tab buttons hide the other panels and
     * show their own, and the style labels change the typeface in place.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_textColor:
                hideAllViews(multiColorLayout);
                showView(multiColorLayout);
                return;
            // The two mode buttons only switch the flag. The new mode takes effect on the next
            // color pick, not right away.
            case R.id.btn_singleColor:
                solidColorMode = true;
                return;
            case R.id.btn_multiColor:
                solidColorMode = false;
                return;
            case R.id.imgSave:
                // The file name is always Text_1.png in internal storage, so each save overwrites
                // the last. It must be assigned before saveTextImage reads it.
                outputFile = new File(TextActivity.this.getFilesDir(), "Text_" + 1 + ".png");
                Intent intent = new Intent();
                intent.putExtra("text_path", saveTextImage());
                setResult(RESULT_OK, intent);
                finish();
                return;
            case R.id.llAddText:
                openTextDialog();
                return;
            case R.id.llFont:
                hideAllViews(fontLayout);
                showView(fontLayout);
                return;
            case R.id.llShadowColor:
                hideAllViews(textStyleLayout);
                showView(textStyleLayout);
                return;
            case R.id.llTextBoldNormal:
                hideAllViews(normalBoldLayout);
                showView(normalBoldLayout);
                return;
            case R.id.llTextColor:
                // Lists textures lazily the first time this tab opens. The panel is shown at once,
                // and its gallery fills when the background listing finishes.
                try {
                    if (!textureLoaded) {
                        loadTextures();
                        textureLoaded = true;
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                hideAllViews(textColorLayout);
                showView(textColorLayout);
                return;
            case R.id.tvBItalic:
                // setTypeface with a style applies that style to the current typeface, for example
                // the chosen font, rather than switching to a default family.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                textView.invalidate();
                return;
            case R.id.tvBold:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();
                return;
            case R.id.tvItalic:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();
                return;
            case R.id.tvNormal:
                // Typeface.create with NORMAL gets the plain version of the current family, which
                // removes any bold or italic.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                textView.invalidate();
                return;
            default:
                return;
        }
    }

    /**
     * The steps run in a fixed order: the views and the activity field are set first, the color
     * lists are filled before the defaults are picked from them, and shadowColor is set before the
     * seek bar listeners that parse it are attached.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_textsticker);
        // A transparent window background and a full-size window let the layout cover the whole
        // screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // showTextDialog and the adapters use this field as their context, so it must be set
        // before openTextDialog runs near the end of onCreate.
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        ((TextView) toolbar.findViewById(R.id.txtTitle)).setText("ADD TEXT");
        saveImageView = toolbar.findViewById(R.id.imgSave);
        saveImageView.setVisibility(View.VISIBLE);
        saveImageView.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        textViewLayout = findViewById(R.id.textviewLayout);
        textView = findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    hideAllViews(null);
                    openTextDialog();
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
            }
        });
        this.addTextLayout = findViewById(R.id.llAddText);
        this.fontButton = findViewById(R.id.llFont);
        this.textColorButton = findViewById(R.id.btn_textColor);
        this.shadowColorButton = findViewById(R.id.llShadowColor);
        this.textColorTab = findViewById(R.id.llTextColor);
        this.fontLayout = findViewById(R.id.llFontLayout);
        this.multiColorLayout = findViewById(R.id.llColorMultiLayout);
        this.textStyleLayout = findViewById(R.id.textStyleLayout);
        this.normalBoldLayout = findViewById(R.id.llNormalBoldLayout);
        this.textColorLayout = findViewById(R.id.llTextColorLayout);
        this.textBoldNormalLayout = findViewById(R.id.llTextBoldNormal);
        this.singleColorView = findViewById(R.id.btn_singleColor);
        this.multiColorView = findViewById(R.id.btn_multiColor);
        this.addTextLayout.setOnClickListener(this);
        this.fontButton.setOnClickListener(this);
        this.textColorButton.setOnClickListener(this);
        this.shadowColorButton.setOnClickListener(this);
        this.textColorTab.setOnClickListener(this);
        this.textBoldNormalLayout.setOnClickListener(this);
        this.singleColorView.setOnClickListener(this);
        this.multiColorView.setOnClickListener(this);

        // The arrays are cleared before refilling so the lists hold no duplicates if onCreate runs
        // again on this instance.
        fontNames.clear();
        String[] fonts = getResources().getStringArray(R.array.FontFamily);
        Collections.addAll(this.fontNames, fonts);

        colorNames.clear();
        String[] colors = getResources().getStringArray(R.array.colorArray);
        Collections.addAll(this.colorNames, colors);
        this.fontRecycler = findViewById(R.id.recyclerViewFont);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.fontRecycler.setLayoutManager(linearLayoutManager);
        this.fontRecycler.setItemAnimator(new DefaultItemAnimator());
        FontAdapter fontAdapter = new FontAdapter(this.activity, this.fontNames);
        this.fontRecycler.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(new FontAdapter.OnFontClickListener() {
            public void onItemClick(View view, int i) {
                // Each font entry is used as an asset path. Loading one resets any bold or italic
                // applied through the style labels.
                typeface = Typeface.createFromAsset(activity.getAssets(), fontNames.get(i));
                textView.setTypeface(typeface);
            }
        });
        this.colorRecycler = findViewById(R.id.recyclerViewColorGallery);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.colorRecycler.setLayoutManager(linearLayoutManager2);
        this.colorRecycler.setItemAnimator(new DefaultItemAnimator());
        ColorAdapter colorAdapter = new ColorAdapter(this.activity, this.colorNames);
        this.colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new ColorAdapter.OnColorClickListener() {
            public void onItemClick(View view, int i) {
                // The selected color goes into one slot. Then the fill is rebuilt: solid mode
                // paints only primaryColor, and gradient mode blends both slots.
                if (primaryColorActive) {
                    primaryColor = colorNames.get(i);
                } else {
                    secondaryColor = colorNames.get(i);
                }
                if (solidColorMode) {
                    applyGradient(primaryColor, primaryColor);
                } else {
                    applyGradient(primaryColor, secondaryColor);
                }
            }
        });
        // Default fill colors come from fixed positions in colorArray, so the array needs at least
        // 13 entries here and 21 for the shadow default below.
        this.primaryColor = this.colorNames.get(11);
        this.secondaryColor = this.colorNames.get(12);
        this.shadowColorRecycler = findViewById(R.id.recyclerViewShadowcolorGallery);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.shadowColorRecycler.setLayoutManager(linearLayoutManager3);
        this.shadowColorRecycler.setItemAnimator(new DefaultItemAnimator());
        ShadowColorAdapter shadowColorAdapter = new ShadowColorAdapter(this.activity, this.colorNames);
        this.shadowColorRecycler.setAdapter(shadowColorAdapter);
        shadowColorAdapter.setOnItemClickListener(new ShadowColorAdapter.OnShadowColorClickListener() {
            public void onItemClick(View view, int i) {
                try {
                    shadowColor = colorNames.get(i);
                    // Clearing the shader drops any gradient or texture so that the plain text
                    // color set next shows through.
                    textView.getPaint().setShader(null);
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.setTextColor(Color.parseColor(primaryColor));
                    textView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // shadowColor gets a default here, before any seek bar listener is attached, so
        // Color.parseColor never sees null from a seek bar change.
        this.shadowColor = this.colorNames.get(20);
        this.patternRecycler = findViewById(R.id.recyclerViewTexturnPattern);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.patternRecycler.setLayoutManager(linearLayoutManager4);
        this.patternRecycler.setItemAnimator(new DefaultItemAnimator());
        this.textSizeSeekBar = findViewById(R.id.seekBarTextSize);
        this.textSizeSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.opacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        this.opacitySeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.shadowXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        this.shadowXYSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.shadowRadiusSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        this.shadowRadiusSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.colorCheckBox = findViewById(R.id.colorCheckBox);
        // The check box gets the do-nothing listener, so a tap only changes its checked state.
        this.colorCheckBox.setOnClickListener(this.emptyClickListener);
        // The entry dialog opens straight away when the screen starts, so the user types the text
        // before styling it.
        openTextDialog();

        normalTextView = findViewById(R.id.tvNormal);
        normalTextView.setOnClickListener(this);
        boldTextView = findViewById(R.id.tvBold);
        boldTextView.setOnClickListener(this);
        italicTextView = findViewById(R.id.tvItalic);
        italicTextView.setOnClickListener(this);
        boldItalicTextView = findViewById(R.id.tvBItalic);
        boldItalicTextView.setOnClickListener(this);
    }

    /**
     * Sets the panel to VISIBLE when the 100 ms fade to full alpha ends. Before API 16 it shows at
     * once. Callers hide the other panels first.
     */
    public void showView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate().alpha(1.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        view.setVisibility(View.VISIBLE);
    }
}
