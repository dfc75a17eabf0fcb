/*
 * Keeps two forms of one crop: a float RectF that drags change in place, and an integer Rect that
 * drawing reads. updateSourceRect keeps the two in step. The short constructor fills the first two
 * destinations and the long one chains to it before adding the third and fourth, so for count 2
 * those fields and their matrices stay null.
 */
package fenmeno.effect.photo.mirror;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One mirror layout: a source crop of the photo drawn into count (2 or 4) destination rects, the
 * first as is and each further one through its own matrix. dragMode tells MirrorView.moveSlice how
 * a drag moves the crop, and frameRect is the screen area a 3D overlay covers.
 */
public class MirrorSlice {
    public int count;
    public RectF destRect1, destRect2, destRect3, destRect4;
    public Matrix matrix2, matrix3, matrix4;
    public int dragMode;
    public RectF frameRect;
    /**
     * The slice's own copy of the crop. Several slices are built from one source rect
     * (rectSplitSource, rectVerticalSource, rectSplitHalfSource), so a drag moves only the current
     * slice's crop and each slice's Rect stays in step with its RectF; MirrorView.refresh builds
     * all slices again from fresh rects.
     */
    RectF sourceRectF;
    /**
     * Allocated once and overwritten in place by round, so getSourceRect returns the same object
     * every time.
     */
    Rect sourceRect = new Rect();

    public MirrorSlice(int count, RectF source, RectF destRect1, RectF destRect2, Matrix matrix2,
                       int dragMode, RectF frameRect) {
        this.count = count;
        this.sourceRectF = new RectF(source);
        this.destRect1 = destRect1;
        this.destRect2 = destRect2;
        this.matrix2 = matrix2;
        this.dragMode = dragMode;
        this.frameRect = frameRect;
        // Rounded here so getSourceRect is valid before any drag.
        updateSourceRect();
    }

    public MirrorSlice(int count, RectF source, RectF destRect1, RectF destRect2, RectF destRect3,
                       RectF destRect4, Matrix matrix2, Matrix matrix3, Matrix matrix4,
                       int dragMode, RectF frameRect) {
        // Chaining performs the copy and the first rounding, so the long constructor only has to
        // add the extra destinations and matrices.
        this(count, source, destRect1, destRect2, matrix2, dragMode, frameRect);
        this.destRect3 = destRect3;
        this.destRect4 = destRect4;
        this.matrix3 = matrix3;
        this.matrix4 = matrix4;
    }

    /**
     * The crop as drawBitmap takes it.
     */
    public Rect getSourceRect() {
        return sourceRect;
    }

    /**
     * The crop that a drag moves in place; call updateSourceRect afterwards.
     */
    public RectF getSourceRectF() {
        return sourceRectF;
    }

    public void updateSourceRect() {
        // Each edge is rounded to the nearest integer, so left 10.5 and right 99.4 become 11 and
        // 99.
        sourceRectF.round(sourceRect);
    }
}
