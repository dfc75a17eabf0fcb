package fenmeno.effect.photo.util;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenmeno.effect.photo.R;

/**
 * A thumbnail of each texture; the items are image paths under the assets root.
 */
public class TextureAdapter extends StringItemAdapter {

    public interface OnTextureClickListener extends OnItemClickListener {
    }

    public TextureAdapter(Activity activity, ArrayList<String> textures) {
        super(activity, textures, R.layout.item_texture);
    }

    @Override
    void bind(View view, String texture) {
        // The load runs on every bind; Glide replaces any earlier request on the same ImageView,
        // so a recycled view shows only its current texture.
        Glide.with(activity).load(Uri.parse("file:///android_asset/" + texture)).into((ImageView) view);
    }
}
