/*
 * Subclasses supply only bind. The base class inflates itemLayout through the activity's inflater,
 * wraps it in an anonymous ViewHolder and passes each position's string to bind. The
 * package-private constructor restricts subclasses to this package. The items list is kept by
 * reference and read on every bind, so a change to it appears once the adapter is notified.
 */
package fenmeno.effect.photo.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A gallery of strings (asset paths or colours): one item view from itemLayout per string, filled
 * in by bind. A tap hands the item view and its position to the listener.
 */
public abstract class StringItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    Activity activity;
    ArrayList<String> items;
    private int itemLayout;
    private OnItemClickListener listener;

    StringItemAdapter(Activity activity, ArrayList<String> items, int itemLayout) {
        this.activity = activity;
        this.items = items;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called for every bind, including when a recycled view is reused, so it must set every
     * property it uses.
     */
    abstract void bind(View view, String item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(itemLayout, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap with no listener set does nothing.
                if (listener != null) {
                    // The position is read at tap time, so it stays correct after items move.
                    // During a removal it can be NO_POSITION (-1).
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
