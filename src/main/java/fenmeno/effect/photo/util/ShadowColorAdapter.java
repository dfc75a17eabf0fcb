/*
 * Keeps all of ColorAdapter's binding. The only addition is a separate listener interface, which
 * setOnItemClickListener accepts as an OnItemClickListener.
 */
package fenmeno.effect.photo.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The same swatches as ColorAdapter, for the shadow colour.
 */
public class ShadowColorAdapter extends ColorAdapter {

    public interface OnShadowColorClickListener extends OnItemClickListener {
    }

    public ShadowColorAdapter(Activity activity, ArrayList<String> colors) {
        super(activity, colors);
    }
}
