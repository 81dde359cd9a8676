// Stand-in for RichText (com.zzhoujay.richtext): written from the app's calls, not the library's source.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

/** The settings of one rendering, built by RichText.fromHtml(...) and applied by into(TextView). */
public class RichTextConfig {

    /** A picture size that fills the width of the text. */
    public static final int MATCH_PARENT = Integer.MAX_VALUE;
    /** A picture size taken from the picture (a height in proportion to the width). */
    public static final int WRAP_CONTENT = Integer.MIN_VALUE;

    final String source;
    Object tag;
    boolean showBorder = true;
    boolean resetSize;
    boolean autoFix = true;
    boolean clickable;
    OnImageClickListener imageClickListener;
    int width = WRAP_CONTENT;
    int height = WRAP_CONTENT;
    Callback callback;

    RichTextConfig(String source) {
        this.source = source;
    }

    /** Ties the rendering to an owner, such as the activity showing it. */
    public RichTextConfig bind(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Whether a thin border is drawn around each picture. */
    public RichTextConfig showBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    /** true: pictures are sized from the picture itself; false: width and height written in the img tag are used where given. */
    public RichTextConfig resetSize(boolean resetSize) {
        this.resetSize = resetSize;
        return this;
    }

    /** Whether a picture wider than the text is scaled down to fit. */
    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /** Whether links and pictures respond to taps. */
    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    /** The size of pictures in pixels, or MATCH_PARENT / WRAP_CONTENT. */
    public RichTextConfig size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichTextConfig done(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Renders the HTML into the view and starts loading its pictures. */
    public RichText into(TextView textView) {
        RichText richText = new RichText(this);
        richText.render(textView);
        return richText;
    }
}
