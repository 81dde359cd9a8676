/*
 * Wraps Glide requests for ImageViews. Each public method starts from holder, which sets the
 * placeholder as the loading, error and null-model image unless it is 0, then adds a circle crop,
 * rounded corners or a custom target. The rounded variants convert the dp radius to px through
 * StringUtils.dip2px and clamp it to at least 1 px. loadPicsFitWidth loads the bitmap into its own
 * target and resizes the view's height to the picture's aspect ratio before showing it.
 */
package test.liruimin.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide. A placeholder of 0 means none; the placeholder also shows on error
 * and for a null model. Radii are in dp.
 */
public class GlideUtil {
    private static RequestOptions holder(int placeholder) {
        RequestOptions options = new RequestOptions();
        // A placeholder of 0 skips all three, leaving the options with no images set.
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder).fallback(placeholder);
        return options;
    }

    /** model: a URL, a file or a drawable id. */
    public static void setImage(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(model).apply(holder(placeholder)).into(imageView);
    }

    public static void setCircleImage(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(model).apply(holder(placeholder).circleCrop()).into(imageView);
    }

    /** Cropped to fill the view, with rounded corners. */
    public static void setRoundImage(Context context, String url, ImageView imageView, int radius, int placeholder) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // fills the view. The radius is clamped to 1 px because RoundedCorners rejects a radius
        // that is not positive, so a radius of 0 dp still loads.
        Glide.with(context).load(url)
                .apply(holder(placeholder).transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(Math.max(1, StringUtils.dip2px(context, radius))))))
                .into(imageView);
    }

    /** The whole picture, not cropped, with rounded corners. */
    public static void setRoundImage2(Context context, String url, ImageView imageView, int radius, int placeholder) {
        Glide.with(context).load(url)
                .apply(holder(placeholder).transform(new RoundedCorners(Math.max(1, StringUtils.dip2px(context, radius)))))
                .into(imageView);
    }

    /**
     * The picture across the view's width (the screen's before layout), the view's height set to
     * keep the picture's proportions.
     */
    public static void loadPicsFitWidth(final Context context, String url, final int placeholder, final int error,
                                        final ImageView imageView) {
        // The separate error id replaces the error image holder set, while the loading and
        // null-model images stay the placeholder.
        Glide.with(context).asBitmap().load(url).apply(holder(placeholder).error(error))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Before layout the view's width is 0, so the screen width from
                        // UIUtil.getScreenSize is used instead.
                        int width = imageView.getWidth() > 0 ? imageView.getWidth() : UIUtil.getScreenSize(context)[0];
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // A view without layout params, or a bitmap of zero width, skips the
                        // resize, which avoids dividing by zero; the bitmap is still shown.
                        if (params != null && bitmap.getWidth() > 0) {
                            // The height keeps the aspect ratio: a 1080 px wide view and an 800 by
                            // 600 bitmap give round(1080 * 600 / 800f) = 810 px.
                            params.height = Math.round(width * bitmap.getHeight() / (float) bitmap.getWidth());
                            imageView.setLayoutParams(params);
                        }
                        imageView.setImageBitmap(bitmap);
                    }

                    // A custom target does not update the view by itself, so each lifecycle
                    // callback puts the drawable it is given on the view.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
                        imageView.setImageDrawable(placeholderDrawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                        // After a clear the bitmap may be reused by Glide, so the view goes back
                        // to the placeholder instead of holding on to it.
                        imageView.setImageDrawable(placeholderDrawable);
                    }
                });
    }
}
