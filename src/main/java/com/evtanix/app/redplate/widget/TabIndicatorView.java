/*
 * Builds a bottom-tab item in code as a centred vertical LinearLayout with an icon above a title.
 * setTabIcon stores the normal and selected drawables and shows the unselected state.
 * setTabSelected then switches both the icon and the title colour.
 */
package com.evtanix.app.redplate.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部标签: 图标在上, 标题在下, 选中时换用选中图标和主题色。
 */
public class TabIndicatorView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private int iconNormal;
    private int iconSelected;

    public TabIndicatorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
    }

    public void setTabTitle(String text) {
        title.setText(text);
    }

    public void setTabIcon(int normal, int selected) {
        iconNormal = normal;
        iconSelected = selected;
        // Any change of icons leaves the tab unselected, so a selected tab must be selected again
        // afterwards.
        setTabSelected(false);
    }

    public void setTabSelected(boolean selected) {
        icon.setImageResource(selected ? iconSelected : iconNormal);
        // Selection changes only the icon and the text colour; the tab itself does not remember
        // whether it is selected.
        title.setTextColor(selected ? 0xFFE53935 : 0xFF333333);
    }
}
