package com.evtanix.app.redplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reading what a screen shows; the areas' step classes extend it. */
public class Screens {

    protected Screens() {
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
