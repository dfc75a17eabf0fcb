/*
 * Stand-in for GPUImageView's OpenGL renderer, as a Robolectric shadow: Robolectric has no OpenGL
 * ES, and the real constructor throws. It shows the image it is given in an ImageView child,
 * turned by the given rotation, keeps the filter, and capture() returns what the view shows at
 * the view's size. The filter's own pixels are the GPU's work and are not redone here.
 */
package fenmeno.effect.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView realView;
    private ImageView imageView;
    private Bitmap image;
    private GPUImageFilter filter;
    private Rotation rotation = Rotation.NORMAL;

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
        imageView = new ImageView(context);
        realView.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
        show();
    }

    @Implementation
    protected void setRotation(Rotation rotation) {
        this.rotation = rotation;
        show();
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Implementation
    protected GPUImageFilter getFilter() {
        return filter;
    }

    @Implementation
    protected Bitmap capture() {
        Bitmap shown = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(shown));
        return shown;
    }

    private void show() {
        // A rotation set before any image waits here and is applied when setImage calls show.
        if (image == null)
            return;
        Matrix turn = new Matrix();
        turn.postRotate(rotation.asInt());
        // The rotated copy replaces the shown bitmap, so a 90-degree turn of a 400x300 image shows
        // as 300x400.
        imageView.setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), turn, true));
    }
}
