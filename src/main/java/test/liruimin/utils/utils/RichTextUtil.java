/*
 * Builds a SpannableString from the text. For each key in turn it finds every non-overlapping
 * occurrence and marks it with a colour span. When clicks maps that key to a listener, it also
 * adds a click span that keeps the same colour and draws no underline.
 */
package test.liruimin.utils.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * Text with chosen words coloured and, where a listener is given, tappable.
 */
public class RichTextUtil {
    /**
     * Colours every occurrence of each key; a key with a listener in clicks gets a click span
     * (the TextView needs LinkMovementMethod).
     */
    public static CharSequence getColorString(String text, List<String> keys, final int color,
                                              Map<String, View.OnClickListener> clicks) {
        // Null text gives an empty result instead of throwing.
        if (text == null) return "";
        SpannableString span = new SpannableString(text);
        // Without keys the text comes back as a SpannableString with no styling.
        if (keys == null) return span;
        for (String key : keys) {
            // Empty keys are skipped, because indexOf would match them at every position and the
            // search would never move forward.
            if (key == null || key.isEmpty()) continue;
            final View.OnClickListener listener = clicks == null ? null : clicks.get(key);
            int from = text.indexOf(key);
            while (from >= 0) {
                int to = from + key.length();
                span.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (listener != null) {
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            listener.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // A click span would otherwise draw in the link colour with an
                            // underline; this keeps the chosen colour instead.
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes at the end of the match, so in "aaaa" the key "aa" matches at
                // 0 and 2, not at 1.
                from = text.indexOf(key, to);
            }
        }
        return span;
    }
}
