// Stand-in for RichText (com.zzhoujay.richtext): written from the app's calls, not the library's source.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders HTML into a TextView through android.text.Html. Each picture first shows as a grey box,
 * is then loaded off the main thread (from the cache folder when there, else from its URL, file or
 * data: address), sized by the config and put in place; taps on pictures go to the image-click
 * listener, and the done callback follows the last picture.
 */
public class RichText {

    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Map<TextView, RichText> BOUND = Collections.synchronizedMap(new WeakHashMap<TextView, RichText>());
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "RichText-image");
        t.setDaemon(true);
        return t;
    });
    /**
     * This stub has only this folder cache, so each render decodes every picture again from disk
     * or its source, unlike RichText, which also keeps decoded bitmaps in a memory pool.
     */
    private static File cacheDir;

    private final RichTextConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> imageUrls = new ArrayList<>();
    private final List<int[]> tagSizes = new ArrayList<>();
    private final List<Picture> pictures = new ArrayList<>();
    private TextView textView;
    private int pending;
    private boolean allLoaded = true;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    public static RichTextConfig fromHtml(String source) {
        return new RichTextConfig(source);
    }

    /** Keeps loaded pictures in the app's cache folder, so each is fetched once. */
    public static void initCacheDir(Context context) {
        initCacheDir(new File(context.getCacheDir(), "richText"));
    }

    public static void initCacheDir(File dir) {
        dir.mkdirs();
        cacheDir = dir;
    }

    /** Drops the renderings bound to this owner (RichTextConfig.bind), so their pictures are no longer put in place. */
    public static void clear(Object tag) {
        synchronized (BOUND) {
            BOUND.values().removeIf(richText -> richText.config.tag == tag);
        }
    }

    void render(TextView view) {
        textView = view;
        BOUND.put(view, this);
        String html = config.source == null ? "" : config.source;
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            tagSizes.add(new int[]{number(attr(m.group(), "width")), number(attr(m.group(), "height"))});
        }
        Spanned spanned = Html.fromHtml(html, this::placeholder, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (config.clickable && config.imageClickListener != null) {
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
            Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
            for (int i = 0; i < spans.length; i++) {
                final int index = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        config.imageClickListener.imageClicked(imageUrls, index);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (config.clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setText(text);
        pending = pictures.size();
        if (pending == 0) {
            finish();
        }
        for (Picture picture : pictures) {
            LOADER.execute(() -> load(picture));
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static int number(String value) {
        if (value == null) {
            return 0;
        }
        Matcher m = Pattern.compile("^\\d+").matcher(value.trim());
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    /** The grey box a picture shows while it loads (Html calls this for each img, in order). */
    private Drawable placeholder(String source) {
        int index = imageUrls.size();
        imageUrls.add(source);
        int[] tagSize = index < tagSizes.size() ? tagSizes.get(index) : new int[]{0, 0};
        Picture picture = new Picture(source, tagSize[0], tagSize[1]);
        pictures.add(picture);
        int available = availableWidth();
        int w = config.width == RichTextConfig.MATCH_PARENT ? available : Math.min(available, dp(120));
        picture.setBounds(0, 0, w, w / 2);
        return picture;
    }

    private int availableWidth() {
        int w = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (w <= 0) {
            w = textView.getResources().getDisplayMetrics().widthPixels - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        return Math.max(1, w);
    }

    private int dp(int value) {
        return Math.round(value * textView.getResources().getDisplayMetrics().density);
    }

    /** Off the main thread: fetches and decodes the picture, then puts it in place on the main thread. */
    private void load(Picture picture) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = bytes(picture.source);
            if (bytes != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int sample = 1;
                while (options.outWidth / sample > 2048 || options.outHeight / sample > 4096) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
        final Bitmap loaded = bitmap;
        main.post(() -> placed(picture, loaded));
    }

    private static byte[] bytes(String source) throws IOException {
        if (source == null || source.isEmpty()) {
            return null;
        }
        if (source.startsWith("data:")) {
            int comma = source.indexOf(',');
            return comma < 0 ? null : Base64.decode(source.substring(comma + 1), Base64.DEFAULT);
        }
        File cached = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(source.hashCode()) + "_" + source.length());
        if (cached != null && cached.isFile()) {
            return read(new FileInputStream(cached));
        }
        byte[] bytes;
        if (source.startsWith("http://") || source.startsWith("https://") || source.startsWith("//")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source.startsWith("//") ? "https:" + source : source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                bytes = read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } else {
            bytes = read(new FileInputStream(source.startsWith("file://") ? source.substring(7) : source));
        }
        if (cached != null) {
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(bytes);
            }
        }
        return bytes;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** On the main thread: sizes the loaded picture and shows it, if the view still shows this text. */
    private void placed(Picture picture, Bitmap bitmap) {
        if (bitmap == null) {
            allLoaded = false;
        } else if (BOUND.get(textView) == this) {
            picture.bitmap = bitmap;
            boolean useTag = !config.resetSize && picture.tagWidth > 0 && picture.tagHeight > 0;
            int iw = useTag ? picture.tagWidth : bitmap.getWidth();
            int ih = useTag ? picture.tagHeight : bitmap.getHeight();
            int available = availableWidth();
            int w;
            int h;
            if (config.width == RichTextConfig.WRAP_CONTENT) {
                w = iw;
            } else if (config.width == RichTextConfig.MATCH_PARENT) {
                w = available;
            } else {
                w = config.width;
            }
            if (config.height == RichTextConfig.WRAP_CONTENT) {
                h = iw > 0 ? Math.round((float) w * ih / iw) : ih;
            } else if (config.height == RichTextConfig.MATCH_PARENT) {
                h = w;
            } else {
                h = config.height;
            }
            if (config.autoFix && w > available) {
                h = Math.round((float) h * available / w);
                w = available;
            }
            picture.setBounds(0, 0, Math.max(1, w), Math.max(1, h));
            textView.setText(textView.getText());
        }
        if (--pending == 0) {
            finish();
        }
    }

    private void finish() {
        if (config.callback != null) {
            final boolean ok = allLoaded;
            main.post(() -> config.callback.done(ok));
        }
    }

    /** One picture of the text: a grey box until its bitmap is there. */
    private class Picture extends Drawable {
        final String source;
        final int tagWidth;
        final int tagHeight;
        Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        Picture(String source, int tagWidth, int tagHeight) {
            this.source = source;
            this.tagWidth = tagWidth;
            this.tagHeight = tagHeight;
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, getBounds(), paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(238, 238, 238));
                canvas.drawRect(getBounds(), paint);
            }
            if (config.showBorder) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawRect(getBounds(), paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
