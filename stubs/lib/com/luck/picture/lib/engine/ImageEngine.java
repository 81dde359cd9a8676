// Stand-in for PictureSelector 2.5 (com.luck.picture.lib): written from the app's calls, not the library's source.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the pictures the selector shows. The app gives one through loadImageEngine(...).
 */
public interface ImageEngine {

    /** A full-size picture, shown in the preview. */
    void loadImage(Context context, String url, ImageView imageView);

    /** A thumbnail in the gallery grid. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
