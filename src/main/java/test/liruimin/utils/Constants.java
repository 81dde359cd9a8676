package test.liruimin.utils;

/**
 * Default images for Glide: placeholders while loading and on error, and the default avatar.
 */
public class Constants {
    /** Rectangular pictures in lists. */
    public static final int placeholder_rec = R.drawable.placeholder_rec;
    /** Banners and slides. */
    public static final int placeholder_slideshow = R.drawable.placeholder_slideshow;
    /** Round pictures such as heads. */
    public static final int placeholder_circle = R.drawable.placeholder_circle;
    public static final int ic_default_avatar = R.drawable.ic_default_avatar;
}
