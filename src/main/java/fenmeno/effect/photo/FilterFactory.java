/*
 * Maps a list position to a new GPU filter object on every call, so two calls never share one
 * filter's state. Positions 0 to 10 each give a different filter class. Any other value gives
 * null, including RecyclerView.NO_POSITION (-1), so a caller must handle null before applying the
 * result.
 */
package fenmeno.effect.photo;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The filter for each thumbnail of EditActivity's filter list, by list position. The first one
 * leaves the picture as it is, so the original can be had back.
 */
public class FilterFactory {

    static GPUImageFilter createFilter(Context context, int position) {
        switch (position) {
            case 0:
                // The base filter passes the picture's pixels through unchanged.
                return new GPUImageFilter();
            case 1:
                return new GPUImageSepiaFilter();
            case 2:
                return new GPUImageGrayscaleFilter();
            case 3:
                // A contrast of 1.0 leaves the picture unchanged, so 1.5f strengthens contrast by
                // half.
                return new GPUImageContrastFilter(1.5f);
            case 4:
                // A saturation of 1.0 leaves colours unchanged and 0 removes them, so 1.8f makes
                // colours almost twice as strong.
                return new GPUImageSaturationFilter(1.8f);
            case 5:
                return new GPUImageVignetteFilter();
            case 6:
                return new GPUImagePosterizeFilter();
            case 7:
                return new GPUImageSketchFilter();
            case 8:
                return new GPUImageToonFilter();
            case 9:
                return new GPUImageEmbossFilter();
            case 10:
                return new GPUImageColorInvertFilter();
            // Reached for a tap that RecyclerView reports as NO_POSITION and for any position past
            // the last thumbnail.
            default:
                return null;
        }
    }
}
