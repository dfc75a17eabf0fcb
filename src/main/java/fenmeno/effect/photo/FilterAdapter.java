/*
 * Feeds a RecyclerView with one image cell per FilterItem. onCreateViewHolder inflates the item
 * layout and wraps it in a FilterViewHolder, and onBindViewHolder casts the holder back and sets
 * the item's drawable resource on it. The list is held by reference, so after changing its
 * contents the adapter must be notified before the view updates.
 */
package fenmeno.effect.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    Context context;
    List<FilterItem> items;
    LayoutInflater inflater;
    public FilterAdapter(Context context, List<FilterItem> items, LayoutInflater layout){
        this.context = context;
        this.items = items;
        this.inflater = layout;
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        // A null root means the layout's own root layout parameters are dropped, and the
        // RecyclerView supplies its defaults instead.
        View view = inflater.inflate(R.layout.instafilter_img_demo,null);
        FilterViewHolder filterViewHolder = new FilterViewHolder(view);
        return filterViewHolder;
    }

    public void bindFilterViewHolder(FilterViewHolder holder, int position) {
        holder.imageView.setImageResource(this.items.get(position).getImageRes());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.instafilter_img);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder always produces a FilterViewHolder.
        bindFilterViewHolder((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }
}
