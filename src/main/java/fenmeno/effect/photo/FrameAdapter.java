/*
 * Adapts a list of frames to FilterAdapter by copying it into a new ArrayList<FilterItem>.
 */
package fenmeno.effect.photo;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each frame's drawable in EditActivity's frame list, as FilterAdapter shows the filter
 * thumbnails. Taps are handled by the list's ItemTouchListener, by adapter position.
 */
public class FrameAdapter extends FilterAdapter {
    public FrameAdapter(List<FrameItem> items, Context context) {
        // A List<FrameItem> is not a List<FilterItem>, hence the copy. Items added to the caller's
        // list later do not reach this copy.
        super(context, new ArrayList<FilterItem>(items), LayoutInflater.from(context));
    }
}
