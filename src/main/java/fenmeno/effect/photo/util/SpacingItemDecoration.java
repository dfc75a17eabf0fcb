/*
 * Every item gets the same offsets whatever its position. Integer halving drops an odd remainder:
 * space 9 gives 4 on each side, so neighbours end up 8 apart and the outer edges get 4.
 */
package fenmeno.effect.photo.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the space on every side of each item, so neighbouring items are the whole space apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
