/*
 * Holds static settings and data that the app's classes share: a media path, two bitmap slots, a
 * title, three arrays describing promoted apps, two ad unit identifiers, an accent color, a store
 * link prefix, a selected index and a share text. No field is final, so the public fields can be
 * reassigned from anywhere, and the protected ones from this package or subclasses. logoUrls,
 * appNames and storeUrls each hold 48 entries in matching order, so one index picks a logo, a name
 * and a store link that belong together.
 */
package fenmeno.effect.photo;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Has only static members, so every reader and writer works on the single copy that exists per
 * loaded class.
 */
public class AppConstants {
    
    /**
     * Starts as null and stays null until some caller assigns a path, so any code that reads it
     * must handle null before using it.
     */
    public static String mediaPath = null;
    /**
     * Public bitmap slot with no initializer, so it is null until a caller stores a Bitmap in it.
     */
    public static Bitmap logoBitmap;
    /**
     * Protected, so only this package and subclasses can see it. Like logoBitmap it starts as
     * null. While a Bitmap is held here it stays reachable, so its pixel memory cannot be
     * reclaimed until the field is cleared or overwritten.
     */
    protected static Bitmap cachedBitmap;

    /**
     * Display title text. Being protected and non-final, any class in the package can read or
     * change it.
     */
    protected static String appTitle = "3D Mirror Image";
    /**
     * Logo image addresses, one per promoted app, where index i lines up with appNames[i] and
     * storeUrls[i]. Adding, removing or reordering an entry here needs the same change in both
     * other arrays, or names, logos and links will no longer match. For example, inserting a logo
     * at index 2 would leave appNames[2] naming the app whose logo is now at index 3.
     */
    public static String[] logoUrls = {
            "http://logos.example/apps/logo_logo3dmirror.png",
            "http://logos.example/apps/logo_fullscreencallerid.png",
            "http://logos.example/apps/logo_bahuballiphoto.png",
            "http://logos.example/apps/logo_blendmephoto.png",
            "http://logos.example/apps/logo_dualexposer.png",
            "http://logos.example/apps/logo_lovephotocollagemaker.png",
            "http://logos.example/apps/logo_posterphotocollage.png",
            "http://logos.example/apps/logo_jesusgif.png",
            "http://logos.example/apps/logo_morninggif.png",
            "http://logos.example/apps/logo_multiwindow.png",
            "http://logos.example/apps/logo_girlfriendscall.png",
            "http://logos.example/apps/logo_indiandress.png",
            "http://logos.example/apps/logo_dslr_blurcamera.png",
            "http://logos.example/apps/logo_waterfallzipper.png",
            "http://logos.example/apps/logo_selfipipcamera.png",
            "http://logos.example/apps/logo_ultimatephoto.png",
            "http://logos.example/apps/logo_bahuballiphoto.png",
            "http://logos.example/apps/logo_pipcamera.png",
            "http://logos.example/apps/logo_photosketch.png",
            "http://logos.example/apps/logo_iplcschedule.png",
            "http://logos.example/apps/logo_gifcollections.png",
            "http://logos.example/apps/logo_iplsupportdp.png",
            "http://logos.example/apps/logo_holiphotohd.png",
            "http://logos.example/apps/logo_callernameann.png",
            "http://logos.example/apps/logo_marriagevideomaker.png",
            "http://logos.example/apps/logo_missyouphoto.png",
            "http://logos.example/apps/logo_birthdayvideomaker.png",
            "http://logos.example/apps/logo_facemorph.png",
            "http://logos.example/apps/logo_aniversaryvideomaker.png",
            "http://logos.example/apps/logo_videotomp3converter.png",
            "http://logos.example/apps/logo_flashoncall.png",
            "http://logos.example/apps/logo_audiovideomixer.png",
            "http://logos.example/apps/logo_holivideomaker.png",
            "http://logos.example/apps/logo_firetextphoto.png",
            "http://logos.example/apps/logo_phototovideomaker.png",
            "http://logos.example/apps/logo_stylishmaker.png",
            "http://logos.example/apps/logo_bestlifestatus.png",
            "http://logos.example/apps/logo_videolocker.png",
            "http://logos.example/apps/logo_totalvideoconverter.png",
            "http://logos.example/apps/logo_videocuttermarger.png",
            "http://logos.example/apps/logo_videoeditor.png",
            "http://logos.example/apps/logo_videomute.png",
            "http://logos.example/apps/logo_videovoicedubbing.png",
            "http://logos.example/apps/logo_photocollage.png",
            "http://logos.example/apps/logo_imagetopdf.png",
            "http://logos.example/apps/logo_indiandress.png",
            "http://logos.example/apps/logo_ultimatephoto.png",
            "http://logos.example/apps/logo_photocollagegridmixer.png"

    };
    /**
     * Human-readable app names paired with logoUrls by position. It has the same length (48) and
     * order as the other two arrays, so code that indexes all three with one value stays in bounds
     * only while the lengths stay equal.
     */
    public static String[] appNames = {
            "3D Mirror Photo Editor",
            "Full Screen Caller ID",
            "Bahubali Photo Suit",
            "Blend Me Photo Editor",
            "Dual Exposer Photo Editor",
            "Love Photo Collage Maker",
            "Poster Photo Collage Maker",
            "God jesus GIF",
            "Good Morning GIF",
            "Multi Window",
            "Girl Friends Call",
            "Indian Dress Photo Suit",
            "DSLR Blur Photo",
            "Waterfal Zipper Lock",
            "Selfi Camera PIP",
            "Ultimate Photo Blender Mixer",
            "Bahubali Photo Suit",
            "PIP Camera Effect",
            "Pencil Sketch Photo",
            "IPL Schedule 2017",
            "GIF Collection",
            "IPL Support DP",
            "Holi Photo Frame",
            "Caller Name Announcer",
            "Marriage Video Maker",
            "Miss U Photo Frame",
            "Birthday Video Maker",
            "Face Morph",
            "Anniversary Video Maker",
            "Video To MP3 Converter",
            "Flash on Call And SMS",
            "Audio Video Mixer",
            "Holi Video Maker",
            "Fire Text Photo Frame",
            "Photo To Video Maker",
            "Stylish Name Maker",
            "2017 Best Life Status",
            "Video Locker",
            "Total Video Converter",
            "Video Cutter Marger",
            "Video Editor With Music",
            "Video Mute : Slient",
            "Video Voice Dubbing",
            "Photo Collage",
            "Image to PDF Converter",
            "Indian Dress Photo Suit",
            "Ultimate Photo Blender Mixer",
            "Photo Collage Grid Mixer"
    };

    /**
     * Store page links, one per app in the same order as appNames. Every entry is storeUrlPrefix
     * followed by a package identifier, so if the prefix changes, these entries and that constant
     * must be updated together to stay consistent.
     */
    public static String[] storeUrls = {
            "https://play.google.com/store/apps/details?id=com.examplestudio.threedmirrorimage",
            "https://play.google.com/store/apps/details?id=com.examplestudio.fullscreencallerid",
            "https://play.google.com/store/apps/details?id=com.examplestudio.bahubaliphotoframe",
            "https://play.google.com/store/apps/details?id=com.examplestudio.allinonephotoeditor",
            "https://play.google.com/store/apps/details?id=com.examplestudio.dualexposurephotoblender",
            "https://play.google.com/store/apps/details?id=com.examplestudio.lovephotocollagemaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.posterphotocollagemaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.godjesusgif",
            "https://play.google.com/store/apps/details?id=com.examplestudio.gmgif",
            "https://play.google.com/store/apps/details?id=com.examplestudio.multitasking",
            "https://play.google.com/store/apps/details?id=com.examplestudio.fakefriendscallsms",
            "https://play.google.com/store/apps/details?id=com.examplestudio.indiandressphoto",
            "https://play.google.com/store/apps/details?id=com.examplestudio.imageblur",
            "https://play.google.com/store/apps/details?id=com.examplestudio.waterfallzipperlock",
            "https://play.google.com/store/apps/details?id=com.examplestudio.instamagpipcamera",
            "https://play.google.com/store/apps/details?id=com.examplestudio.ultimatephotomixer",
            "https://play.google.com/store/apps/details?id=com.examplestudio.bahubaliphotoframe",
            "https://play.google.com/store/apps/details?id=com.examplestudio.instapipeffecteditor",
            "https://play.google.com/store/apps/details?id=com.examplestudio.pencilesketchphotomagic",
            "https://play.google.com/store/apps/details?id=com.examplestudio.scheduleipl",
            "https://play.google.com/store/apps/details?id=com.examplestudio.gifcollections",
            "https://play.google.com/store/apps/details?id=com.examplestudio.cricketphotosuit",
            "https://play.google.com/store/apps/details?id=com.examplestudio.festivalphotoframe",
            "https://play.google.com/store/apps/details?id=com.examplestudio.callernamespeker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.marriagevideomaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.missyouphoto",
            "https://play.google.com/store/apps/details?id=com.examplestudio.birthdayvideomaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.facemorphmaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.anniversaryvideomaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.videotomp3converter",
            "https://play.google.com/store/apps/details?id=com.examplestudio.flashoncallsms",
            "https://play.google.com/store/apps/details?id=com.examplestudio.audiovideomixer",
            "https://play.google.com/store/apps/details?id=com.examplestudio.happyholivideomaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.firetextphotoframe",
            "https://play.google.com/store/apps/details?id=com.examplestudio.phototovideomaker",
            "https://play.google.com/store/apps/details?id=com.examplestudio.stylishnameart",
            "https://play.google.com/store/apps/details?id=com.examplestudio.bestlifestatus",
            "https://play.google.com/store/apps/details?id=com.examplestudio.videolockerpro",
            "https://play.google.com/store/apps/details?id=com.examplestudio.totalvideoconverter",
            "https://play.google.com/store/apps/details?id=com.examplestudio.videocuttermerger",
            "https://play.google.com/store/apps/details?id=com.examplestudio.videoeditor",
            "https://play.google.com/store/apps/details?id=com.examplestudio.videomuteandslient",
            "https://play.google.com/store/apps/details?id=com.examplestudio.videovoicedubbing",
            "https://play.google.com/store/apps/details?id=com.examplestudio.photocollagemixer",
            "https://play.google.com/store/apps/details?id=com.examplestudio.documentscanner",
            "https://play.google.com/store/apps/details?id=com.examplestudio.indiandressphoto",
            "https://play.google.com/store/apps/details?id=com.examplestudio.ultimatephotomixer",
            "https://play.google.com/store/apps/details?id=com.examplestudio.photocollagegridmixer"
    };


    /**
     * Ad unit identifier string for banner ads. It is public and non-final, so any class can
     * replace it at runtime, and whatever value it holds when read is the one used.
     */
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Packed ARGB int taken from Color.RED, which is fully opaque red (0xFFFF0000). Changing it
     * means assigning another packed color int, not a resource id.
     */
    public static int accentColor = Color.RED;
    /**
     * Ad unit identifier for interstitial (full-screen) ads, kept separate from bannerAdUnitId so
     * each ad format can be configured on its own.
     */
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    /**
     * The common start of every storeUrls entry. Appending a package identifier to it gives a link
     * in the same form as those entries.
     */
    public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

    /**
     * Starts at 0. As a mutable static, one value is shared by every class that reads or writes
     * it, so the last write wins.
     */
    public static int selectedIndex = 0;
    /**
     * Fixed text for sharing, used exactly as written with no placeholders to fill in.
     */
    public static String shareMessage = "Hey! Check Out 3D Mirror Image;best photo App For 3D Mirror Photo Editor.";
}
