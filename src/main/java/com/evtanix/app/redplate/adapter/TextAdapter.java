/*
 * Shows strings in tv_text at an adjustable text size. In mode 1 or 2, rows whose first character
 * is a CJK ideograph alternate between showing the text and showing the v_line divider.
 * setTextSize and setModel only change fields that convert reads, so they affect rows bound after
 * the call.
 */
package com.evtanix.app.redplate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.app.redplate.R;

import java.util.List;

import test.liruimin.utils.utils.StringUtils;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    /**
     * Passed to TextView.setTextSize, which interprets the value in sp.
     */
    private int textSize = 16;
    /**
     * 0 leaves visibility untouched. 1 and 2 use opposite parity, so one mode's hidden rows are
     * the other mode's shown rows.
     */
    private int MODEL = 0;
    private int num = 0;

    public TextAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setModel(int model) {
        // Resetting num clears the last computed count; the alternation follows each row's
        // position in the data.
        this.num = 0;
        this.MODEL =model;
    }

    /**
     * Text size and text are applied to every row in every mode. Visibility changes only for
     * non-empty items that start with a CJK ideograph; other rows keep the visibility they already
     * had.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_text);
        View v = helper.getView(R.id.v_line);

        tv.setTextSize(textSize);
        tv.setText(item);

        // num counts matching rows up to and including this position. In mode 1, odd counts show
        // the text and even counts show the line.
        if (MODEL == 1 && !StringUtils.isEmpty(item) && isChineseChar(item.toCharArray()[0])) {
            // Subtracting the header count turns the layout position into a data index. For data
            // ["中", "a", "文"] with no header, row 2 counts 2 matches, so mode 1 shows the line
            // there and mode 2 shows the text.
            num = countMatches(helper.getLayoutPosition() - getHeaderLayoutCount());
            if (num % 2 == 0) {
                tv.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        }
        if (MODEL == 2 && !StringUtils.isEmpty(item) && isChineseChar(item.toCharArray()[0])) {
            num = countMatches(helper.getLayoutPosition() - getHeaderLayoutCount());
            if (num % 2 != 0) {
                tv.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Counts the entries from index 0 through position, inclusive, whose first character is a CJK
     * ideograph. The size bound stops the loop at the end of the data, and a negative position
     * returns 0.
     */
    private int countMatches(int position) {
        int count = 0;
        List<String> data = mData;
        for (int i = 0; i <= position && i < data.size(); i++) {
            String s = data.get(i);
            if (!StringUtils.isEmpty(s) && isChineseChar(s.charAt(0))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Matches a single character in the basic CJK Unified Ideographs range, U+4E00 to U+9FA5.
     * Letters, digits and CJK punctuation return false.
     */
    public static boolean isChineseChar(char c) {
        return String.valueOf(c).matches("[\u4E00-\u9FA5]");
    }
}
