/*
 * Adds only the colour binding to StringItemAdapter. The empty listener interface gives callers a
 * colour-specific listener type that setOnItemClickListener still accepts.
 */
package fenmeno.effect.photo.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

import fenmeno.effect.photo.R;

/**
 * A swatch of each colour; the items are colour strings that Color.parseColor reads.
 */
public class ColorAdapter extends StringItemAdapter {

    public interface OnColorClickListener extends OnItemClickListener {
    }

    public ColorAdapter(Activity activity, ArrayList<String> colors) {
        super(activity, colors, R.layout.item_color);
    }

    @Override
    void bind(View view, String color) {
        // parseColor throws IllegalArgumentException on a string it cannot read, such as anything
        // other than #RRGGBB, #AARRGGBB or a known colour name.
        view.setBackgroundColor(Color.parseColor(color));
    }
}
