/*
 * Forwards its image id to FilterItem's constructor and adds nothing else.
 */
package fenmeno.effect.photo;

/**
 * A frame of EditActivity's frame list: like FilterItem, the drawable resource id that the list
 * shows and that EditActivity lays over the picture.
 */
public class FrameItem extends FilterItem {
    public FrameItem(int image) {
        super(image);
    }
}
