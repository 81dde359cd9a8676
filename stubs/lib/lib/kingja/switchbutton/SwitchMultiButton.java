// Stand-in for SwitchMultiButton (lib.kingja.switchbutton): a row of tabs, one selected; tapping a
// tab selects it and tells the OnSwitchListener. Tabs come from app:switchTabs (a string array).
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import test.liruimin.utils.R;

public class SwitchMultiButton extends LinearLayout {
    private int selectedColor = 0xFFE53935;
    private int selectedTab;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] tabs = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
            tabs = a.getTextArray(R.styleable.SwitchMultiButton_switchTabs);
            selectedTab = a.getInt(R.styleable.SwitchMultiButton_selectedTab, 0);
            selectedColor = a.getColor(R.styleable.SwitchMultiButton_selectedColor, selectedColor);
            a.recycle();
        }
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), selectedColor);
        border.setCornerRadius(dp(4));
        setBackground(border);
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) addTab(String.valueOf(tabs[i]), i);
        }
        paint();
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        // The text size here is fixed at 14sp, and the border width and corner radius are fixed dp
        // values. The library's SwitchMultiButton reads these from its own attributes (textSize,
        // strokeWidth, strokeRadius).
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(10), dp(4), dp(10), dp(4));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = index;
                paint();
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitch(index, ((TextView) v).getText().toString());
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean on = i == selectedTab;
            tab.setBackgroundColor(on ? selectedColor : Color.TRANSPARENT);
            tab.setTextColor(on ? Color.WHITE : selectedColor);
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
