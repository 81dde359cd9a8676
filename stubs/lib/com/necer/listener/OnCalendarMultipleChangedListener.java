// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

import java.util.List;

/** Multiple check mode: the page's year and month, the checked dates on the page and all checked dates. */
public interface OnCalendarMultipleChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currPagerCheckDateList,
                          List<LocalDate> allCheckDateList, DateChangeBehavior dateChangeBehavior);
}
