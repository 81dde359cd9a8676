// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.listener;

/** The calendar opening (positive offset, pixels) or folding (negative) between week and month. */
public interface OnCalendarScrollingListener {
    void onCalendarScrolling(float offset);
}
