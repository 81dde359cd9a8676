// Stand-in for PictureSelector 2.5 (com.luck.picture.lib): written from the app's calls, not the library's source.
package com.luck.picture.lib.config;

/**
 * The kinds of media the gallery can be opened for.
 */
public final class PictureMimeType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
