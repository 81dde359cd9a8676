/*
 * Adapts Glide to the picture selector's ImageEngine. One lazily created shared instance serves
 * both full-size preview loads and 200 by 200 centre-cropped grid thumbnails with a placeholder.
 */
package test.liruimin.utils.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

import test.liruimin.utils.Constants;

/**
 * PictureSelector's image loader, through Glide: whole pictures for the preview, square
 * thumbnails for the grid.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The unlocked check skips synchronisation after the first call; the second check, under
        // the lock, stops a thread that waited on the lock from creating another instance.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) instance = new GlideEngine();
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(200, 200).centerCrop().placeholder(Constants.placeholder_rec))
                .into(imageView);
    }
}
