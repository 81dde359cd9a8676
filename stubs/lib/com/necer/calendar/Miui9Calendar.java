// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/** The calendar in MIUI 9 style: weeks start on Sunday; the views declared inside it sit below the dates. */
public class Miui9Calendar extends BaseCalendar {

    public Miui9Calendar(Context context) {
        this(context, null);
    }

    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
