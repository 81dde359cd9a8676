// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): written from the app's calls, not the library's source.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with one to three linked wheels (the second lists options2Items.get(first), the
 * third options3Items.get(first).get(second)) and 取消/确定; 确定 reports the chosen indexes.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int cancelColor = Color.parseColor("#057dff");
        private int submitColor = Color.parseColor("#057dff");

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = button(context, "取消", builder.cancelColor);
        TextView submit = button(context, "确定", builder.submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillWheel2());
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillWheel3());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(wheels[0].getValue(),
                        wheels[1].getVisibility() == View.VISIBLE ? wheels[1].getValue() : 0,
                        wheels[2].getVisibility() == View.VISIBLE ? wheels[2].getValue() : 0, v);
            }
            dialog.dismiss();
        });
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** The options of each wheel; null for the second or third leaves that wheel out. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheels[0], this.options1Items);
        fillWheel2();
    }

    private void fillWheel2() {
        int first = wheels[0].getValue();
        fill(wheels[1], options2Items == null || first >= options2Items.size() ? null : options2Items.get(first));
        fillWheel3();
    }

    private void fillWheel3() {
        int first = wheels[0].getValue();
        int second = wheels[1].getValue();
        List<T> items = null;
        if (options3Items != null && first < options3Items.size() && second < options3Items.get(first).size()) {
            items = options3Items.get(first).get(second);
        }
        fill(wheels[2], items);
    }

    private static <E> void fill(NumberPicker wheel, List<E> items) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels here always come from String.valueOf. The library instead shows
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }
}
