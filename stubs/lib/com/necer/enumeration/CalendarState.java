// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.enumeration;

/** A calendar shows one week or a whole month. */
public enum CalendarState {
    WEEK, MONTH
}
