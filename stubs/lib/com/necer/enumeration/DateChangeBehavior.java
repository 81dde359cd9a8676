// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.enumeration;

/** What changed the checked date or the page: the first showing, a tap, a page turn, a tap on a date of another page. */
public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, CLICK_PAGE
}
