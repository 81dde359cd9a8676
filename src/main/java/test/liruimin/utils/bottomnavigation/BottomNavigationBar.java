/*
 * Builds its tab views in code: a horizontal container 56 dp high under a 1 px top divider, with
 * one equal-width vertical tab per item, each holding a 24 dp icon and a 12 sp title. Three pieces
 * of state must stay in step: items, tabs built from them, and selectedPosition. Items added after
 * initialise() get no tab until initialise() runs again, which rebuilds every tab and resets the
 * selection.
 */
package test.liruimin.utils.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of the main screen. Items are added, then initialise() builds the tabs with
 * the first selected position chosen. A tap or selectTab selects a tab and tells the listener:
 * onTabUnselected for the old tab and onTabSelected for the new one, or onTabReselected when the
 * tab was already selected.
 */
public class BottomNavigationBar extends FrameLayout {
    /**
     * paintTab treats MODE_DEFAULT and MODE_FIXED alike; only MODE_SHIFTING changes what is drawn.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;
    public static final int BACKGROUND_STYLE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    /**
     * Fallback title colours, as ARGB with full alpha, passed to item.getColor for the active and
     * inactive states.
     */
    private static final int DEFAULT_ACTIVE = 0xFFE53935;
    private static final int DEFAULT_INACTIVE = 0xFF757575;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private final LinearLayout container;
    private int mode = MODE_DEFAULT;
    private int backgroundStyle = BACKGROUND_STYLE_DEFAULT;
    private int firstSelectedPosition;
    /**
     * -1 means no tab is selected. selectTab skips onTabUnselected when the old position is -1,
     * and the value stays -1 after initialise() when there are no items.
     */
    private int selectedPosition = -1;
    private OnTabSelectedListener listener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The divider is added after the container, so it is drawn over the container's top edge.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
    }

    /** MODE_FIXED shows every title; MODE_SHIFTING only the selected tab's. */
    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** BACKGROUND_STYLE_STATIC keeps the bar white whatever tab is selected. */
    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        this.firstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the tabs; the first selected tab is shown selected without telling the listener. */
    public void initialise() {
        // Clearing both the views and the tabs list lets initialise() run again without doubling
        // the tabs.
        container.removeAllViews();
        tabs.clear();
        selectedPosition = -1;
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index rather
            // than the loop variable.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        if (!items.isEmpty()) {
            // The position is clamped into range, so 7 with 4 items selects 3 and -2 selects 0.
            // false keeps the listener silent for this first selection.
            selectTab(Math.min(Math.max(firstSelectedPosition, 0), items.size() - 1), false);
        }
    }

    public void selectTab(int position) {
        selectTab(position, true);
    }

    public void selectTab(int position, boolean callListener) {
        // Out-of-range positions are ignored with no repaint and no callback, and so is any call
        // made before initialise().
        if (position < 0 || position >= tabs.size()) return;
        int old = selectedPosition;
        selectedPosition = position;
        // Every tab is repainted, not only the old and new ones, so no tab is left showing a stale
        // state.
        for (int i = 0; i < tabs.size(); i++) paintTab(i, i == position);
        // selectedPosition is updated before this check, so a silent selection still changes which
        // tab a later tap reports as reselected or unselected.
        if (!callListener || listener == null) return;
        if (old == position) {
            listener.onTabReselected(position);
        } else {
            // Unselected is reported before selected, so a listener sees the old tab leave before
            // the new one arrives.
            if (old != -1) listener.onTabUnselected(old);
            listener.onTabSelected(position);
        }
    }

    private void paintTab(int i, boolean active) {
        // Relies on the child order built in initialise(): child 0 is the icon and child 1 is the
        // title. Changing that layout breaks these casts.
        LinearLayout tab = (LinearLayout) tabs.get(i);
        BottomNavigationItem item = items.get(i);
        ((ImageView) tab.getChildAt(0)).setImageDrawable(item.getIcon(getContext(), active));
        TextView title = (TextView) tab.getChildAt(1);
        title.setTextColor(item.getColor(getContext(), active, active ? DEFAULT_ACTIVE : DEFAULT_INACTIVE));
        // In MODE_SHIFTING, GONE also takes away the title's space, so an inactive tab lays out
        // its icon alone.
        title.setVisibility(mode == MODE_SHIFTING && !active ? GONE : VISIBLE);
        tab.setSelected(active);
    }

    private int dp(float v) {
        // The int cast rounds down, so 56 dp at density 1.33 gives 74 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
