/*
 * Binds each font by loading its typeface from the assets path and applying it to the item view.
 * The view must be a TextView for the cast to succeed.
 */
package fenmeno.effect.photo.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import fenmeno.effect.photo.R;

/**
 * A sample text in each font; the items are font asset paths.
 */
public class FontAdapter extends StringItemAdapter {

    public interface OnFontClickListener extends OnItemClickListener {
    }

    public FontAdapter(Activity activity, ArrayList<String> fonts) {
        super(activity, fonts, R.layout.item_font);
    }

    /**
     * The typeface is created on every bind, so an item scrolled back into view loads its font
     * again. A path missing from the assets makes createFromAsset throw.
     */
    @Override
    void bind(View view, String font) {
        ((TextView) view).setTypeface(Typeface.createFromAsset(activity.getAssets(), font));
    }
}
