/*
 * Holds StickerItems rather than strings, and setItems can swap the whole list, which redraws the
 * grid. Each holder gets its own click listener once, when it is created, and reads its position
 * at tap time, so a recycled holder reports its current item. Images load asynchronously through
 * Glide from the assets folder.
 */
package fenmeno.effect.photo.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenmeno.effect.photo.R;
import fenmeno.effect.photo.sticker.StickerItem;

/**
 * The sticker dialog's grid: one image per emoji asset. A tap reports the item's position in the
 * list last set.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    public interface EmojiClickListener {
        void onEmojiClick(View view, int position);
    }

    Activity activity;
    ArrayList<StickerItem> items;
    EmojiClickListener listener;

    public EmojiAdapter(Activity activity, ArrayList<StickerItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setItems(ArrayList<StickerItem> items) {
        this.items = items;
        // No finer change is known, so every visible item is bound again.
        notifyDataSetChanged();
    }

    public void setOnEmojiClickListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_emoji, parent, false);
        final EmojiViewHolder holder = new EmojiViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives -1 (NO_POSITION) for an item being removed, and the
                // listener receives that value as it is. A listener must be set before the first
                // tap.
                listener.onEmojiClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        Glide.with(activity).load("file:///android_asset/" + items.get(position).assetPath).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder, so binding does not search the view tree again.
            imageView = (ImageView) itemView.findViewById(R.id.imgEmoji);
        }
    }
}
