/*
 * A plain holder whose single public field stays null until it is set.
 */
package fenmeno.effect.photo.sticker;

/**
 * One emoji of a sticker group: its path inside the app's assets, e.g. "emoji1/disc.png".
 */
public class StickerItem {
    public String assetPath;
}
