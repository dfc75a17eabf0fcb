package fenmeno.effect.photo;

public class FrameItem {
    /**
     * Drawable resource id of the frame, shown by FrameAdapter and laid over the picture by
     * EditActivity.
     */
    int imageRes;
    public FrameItem(int image) {
        imageRes = image;
    }
    public int getImageRes() {
        return imageRes;
    }
}
