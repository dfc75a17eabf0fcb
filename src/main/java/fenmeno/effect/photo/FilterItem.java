/*
 * Wraps one drawable resource id for FilterAdapter to display.
 */
package fenmeno.effect.photo;

public class FilterItem{
    int imageRes;
    public FilterItem(int image){
        imageRes = image;
    }
    public int getImageRes(){
        return imageRes;
    }
}
