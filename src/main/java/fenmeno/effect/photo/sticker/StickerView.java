/*
 * One Matrix is the whole placement of the bitmap. The drawing, the hit tests and both handle
 * positions are all derived from it through corners(), so no separate position, size or angle is
 * stored. A down event chooses a mode (delete, scale/rotate or drag), and each later move applies
 * that mode until up or cancel. The operation listener must be set before touches arrive, because
 * a down on the bitmap or on the delete handle calls it.
 */
package fenmeno.effect.photo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import fenmeno.effect.photo.R;

/**
 * A sticker that fills the whole sticker layer and draws its bitmap through a matrix, centred at
 * first. In edit mode it draws a border, a delete handle at the bitmap's top-left corner and a
 * scale/rotate handle at its bottom-right corner. A touch beside the bitmap is not consumed, so it
 * goes on to the views below.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
        void onStickerDeleted();

        void onStickerSelected(StickerView stickerView);
    }

    /**
     * Touch modes: chosen on a down event and read on each move.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Bitmap deleteHandle;
    private final Bitmap scaleHandle;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Controls only whether the border and handles are drawn and whether the handles respond.
     * Dragging the bitmap works in either state.
     */
    private boolean inEdit;
    private StickerOperationListener listener;
    private int mode = NONE;
    /**
     * The previous touch point. Each move applies only the step taken since the last event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        // Both handle bitmaps are decoded once for each view.
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        scaleHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centred at the first layout; a bitmap larger than the layer is scaled down to fit in it.
        if (oldw == 0 && oldh == 0 && bitmap != null) {
            float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    /** The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Corner pairs in the order top-left, top-right, bottom-right, bottom-left. onDraw and
        // onTouchEvent read index 0/1 for the delete handle and 4/5 for the scale handle.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            // Each corner is joined to the next, and % 8 wraps the last corner back to the first.
            // The four lines close the outline even when the bitmap is rotated.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            // Subtracting half the handle's size centres each handle on its corner.
            canvas.drawBitmap(deleteHandle, p[0] - deleteHandle.getWidth() / 2f, p[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(scaleHandle, p[4] - scaleHandle.getWidth() / 2f, p[5] - scaleHandle.getHeight() / 2f, null);
        }
    }

    private boolean onHandle(Bitmap handle, float x, float y, float hx, float hy) {
        // A touch is on a handle when it lies within a circle whose radius is half the handle's
        // width, measured from the corner.
        return Math.hypot(x - hx, y - hy) <= handle.getWidth() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        // The touch is mapped back into bitmap coordinates, so the test holds for any scale or
        // rotation. With scale 0.5 and shift (0, 100), a touch at (50, 120) maps to (100, 40),
        // which lies inside a 400x200 bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view takes no touches, so they reach the views below.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The mode is cleared first, so a mode left by an earlier gesture never carries
                // over.
                mode = NONE;
                // The delete handle is tested first, so where it overlaps the scale handle or the
                // bitmap, delete wins.
                if (inEdit && onHandle(deleteHandle, x, y, p[0], p[1])) {
                    listener.onStickerDeleted();
                    // Returning here skips the lastX/lastY update. Mode stays NONE, so the later
                    // moves of this gesture change nothing.
                    return true;
                } else if (inEdit && onHandle(scaleHandle, x, y, p[4], p[5])) {
                    mode = SCALE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    // Selection is reported at the start of every drag, even when this sticker is
                    // already selected.
                    listener.onStickerSelected(this);
                } else {
                    // Because the down event is not consumed, Android sends no further events of
                    // this gesture to this view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scales by the change of the finger's distance from the centre and turns by
                    // the change of its angle, both about the bitmap's centre. A finger on the centre
                    // itself would collapse the matrix, so that move is skipped.
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    // For example, with the centre at (100, 100), moving from (150, 100) to (100,
                    // 200) changes the distance from 50 to 100, giving scale 2. The angle goes
                    // from 0° to 90°, giving a 90° turn.
                    float scale = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(lastX - c[0], lastY - c[1]));
                    double degrees = Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                    // A zero distance on either side gives a scale of 0 or infinity, and 0/0 gives
                    // NaN. NaN fails both comparisons, so all three cases are skipped.
                    if (scale > 0 && scale < Float.POSITIVE_INFINITY) {
                        // Both steps use the same point, and a uniform scale about that point
                        // commutes with a rotation about it, so the order does not change the
                        // result.
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate((float) degrees, c[0], c[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Recorded for every handled event, including the down, so the first move is measured from
        // the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
