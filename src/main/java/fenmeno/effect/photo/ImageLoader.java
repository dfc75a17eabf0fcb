/*
 * A type whose only member is a constructor that keeps no state.
 */
package fenmeno.effect.photo;

import android.content.Context;

/**
 * MirrorActivity builds one with the application context and calls nothing else on it.
 */
public class ImageLoader {
    public ImageLoader(Context context) {
    }
}
