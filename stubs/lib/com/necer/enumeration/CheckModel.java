// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.enumeration;

/** How dates are checked: one date, always one checked (today at first); one date or none; several dates. */
public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED, MULTIPLE
}
