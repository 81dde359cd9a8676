package test.liruimin.utils.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One tab of the BottomNavigationBar: an icon (and an optional icon for the unselected state), a
 * title, and the colours of its title when selected and not.
 */
public class BottomNavigationItem {
    private final int iconResource;
    private final String title;
    private int activeColorResource;
    private int inActiveColorResource;
    private Drawable inactiveIcon;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setActiveColorResource(int colorResource) {
        this.activeColorResource = colorResource;
        return this;
    }

    public BottomNavigationItem setInActiveColorResource(int colorResource) {
        this.inActiveColorResource = colorResource;
        return this;
    }

    /** Without it the selected icon is shown in both states. */
    public BottomNavigationItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    String getTitle() {
        return title;
    }

    Drawable getIcon(Context context, boolean active) {
        if (!active && inactiveIcon != null) return inactiveIcon;
        return ContextCompat.getDrawable(context, iconResource);
    }

    int getColor(Context context, boolean active, int fallback) {
        int res = active ? activeColorResource : inActiveColorResource;
        return res == 0 ? fallback : ContextCompat.getColor(context, res);
    }
}
