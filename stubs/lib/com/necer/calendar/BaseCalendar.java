// Stand-in for NCalendar (com.necer): written from the app's calls, not the library's source.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.listener.OnCalendarScrollingListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar of one week or one month (weeks start on Sunday) under a row of weekday names. A tap
 * checks a date, a sideways fling turns the page, a fling down opens the month and up folds it to a
 * week. Views declared inside it in a layout are placed below the dates.
 */
public class BaseCalendar extends LinearLayout {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CHECKED_COLOR = Color.rgb(232, 56, 47);

    private final LinearLayout grid;
    private final TextView[][] cells = new TextView[6][7];
    private final GestureDetector gestures;
    private CalendarState state = CalendarState.MONTH;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    /** A date of the page shown: its week in week state, its month in month state. */
    private LocalDate anchor = new LocalDate();
    private LocalDate checked = new LocalDate();
    private final List<LocalDate> checkedDates = new ArrayList<>();
    private OnCalendarChangedListener changedListener;
    private OnCalendarMultipleChangedListener multipleListener;
    private OnCalendarScrollingListener scrollingListener;
    private boolean initialized;

    /**
     * The attributes reach only LinearLayout, while NCalendar reads its own calendar attributes
     * from them, such as the first day of the week, which this stub fixes at Sunday.
     */
    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String day : WEEKDAYS) {
            TextView tv = cell(context);
            tv.setText(day);
            tv.setTextColor(Color.GRAY);
            header.addView(tv, new LayoutParams(0, dp(32), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView tv = cell(context);
                final int r = row;
                final int c = col;
                tv.setOnClickListener(v -> onDateClick(pageStart().plusDays(r * 7 + c)));
                cells[row][col] = tv;
                line.addView(tv, new LayoutParams(0, dp(44), 1));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e1.getY() > grid.getBottom()) {
                    return false;
                }
                // A page turns only on a completed fling, while NCalendar's pages slide with the
                // finger like a ViewPager.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turnPage(velocityX < 0 ? 1 : -1);
                } else {
                    fold(velocityY < 0);
                }
                return true;
            }
        });
        refresh();
    }

    private TextView cell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        return tv;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setCalendarState(CalendarState calendarState) {
        if (calendarState == CalendarState.WEEK && state == CalendarState.MONTH && checked != null && inPage(checked)) {
            anchor = checked;
        }
        state = calendarState;
        refresh();
    }

    public void setCheckMode(CheckModel model) {
        checkModel = model;
        checkedDates.clear();
        if (model == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checked = inPage(new LocalDate()) ? new LocalDate() : firstOfPage();
        } else {
            checked = null;
        }
        refresh();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        changedListener = listener;
    }

    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
        multipleListener = listener;
    }

    public void setOnCalendarScrollingListener(OnCalendarScrollingListener listener) {
        scrollingListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            post(() -> notifyChanged(DateChangeBehavior.INITIALIZE));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** The first date shown: the Sunday that starts the week, or the Sunday on or before the 1st of the month. */
    private LocalDate pageStart() {
        LocalDate from = state == CalendarState.WEEK ? anchor : anchor.withDayOfMonth(1);
        return from.minusDays(from.getDayOfWeek() % 7);
    }

    private LocalDate firstOfPage() {
        return state == CalendarState.WEEK ? pageStart() : anchor.withDayOfMonth(1);
    }

    private boolean inPage(LocalDate date) {
        if (state == CalendarState.MONTH) {
            return date.getYear() == anchor.getYear() && date.getMonthOfYear() == anchor.getMonthOfYear();
        }
        LocalDate start = pageStart();
        return !date.isBefore(start) && date.isBefore(start.plusDays(7));
    }

    private void onDateClick(LocalDate date) {
        DateChangeBehavior behavior = DateChangeBehavior.CLICK;
        if (!inPage(date)) {
            anchor = date;
            behavior = DateChangeBehavior.CLICK_PAGE;
        }
        if (checkModel == CheckModel.MULTIPLE) {
            if (!checkedDates.remove(date)) {
                checkedDates.add(date);
            }
        } else {
            checked = date;
        }
        refresh();
        notifyChanged(behavior);
    }

    /** Shows the next (1) or previous (-1) week or month; in SINGLE_DEFAULT_CHECKED the check moves along. */
    private void turnPage(int direction) {
        if (state == CalendarState.WEEK) {
            anchor = anchor.plusWeeks(direction);
            if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED && checked != null) {
                checked = checked.plusWeeks(direction);
            }
        } else {
            anchor = anchor.withDayOfMonth(1).plusMonths(direction);
            if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED && checked != null) {
                int day = Math.min(checked.getDayOfMonth(), anchor.dayOfMonth().getMaximumValue());
                checked = anchor.withDayOfMonth(day);
            }
        }
        refresh();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    /** Folds the month to the checked week, or opens the week to its month, reporting the change of height. */
    private void fold(boolean toWeek) {
        if ((state == CalendarState.WEEK) == toWeek) {
            return;
        }
        int rowsBefore = visibleRows();
        setCalendarState(toWeek ? CalendarState.WEEK : CalendarState.MONTH);
        if (scrollingListener != null) {
            // The whole change of height is reported once, with no animation, while NCalendar
            // folds gradually and reports the scroll as it moves.
            scrollingListener.onCalendarScrolling((visibleRows() - rowsBefore) * dp(44));
        }
    }

    private int visibleRows() {
        if (state == CalendarState.WEEK) {
            return 1;
        }
        LocalDate first = anchor.withDayOfMonth(1);
        int days = first.getDayOfWeek() % 7 + first.dayOfMonth().getMaximumValue();
        return (days + 6) / 7;
    }

    private void refresh() {
        LocalDate start = pageStart();
        LocalDate today = new LocalDate();
        int rows = visibleRows();
        for (int row = 0; row < 6; row++) {
            ((View) cells[row][0].getParent()).setVisibility(row < rows ? VISIBLE : GONE);
            for (int col = 0; col < 7; col++) {
                LocalDate date = start.plusDays(row * 7 + col);
                TextView tv = cells[row][col];
                // Only the day number is drawn, while NCalendar's default painter also writes
                // lunar dates and holidays under it.
                tv.setText(String.valueOf(date.getDayOfMonth()));
                boolean isChecked = checkModel == CheckModel.MULTIPLE ? checkedDates.contains(date) : date.equals(checked);
                if (isChecked) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(CHECKED_COLOR);
                    tv.setBackground(circle);
                    tv.setTextColor(Color.WHITE);
                } else {
                    tv.setBackground(null);
                    if (date.equals(today)) {
                        tv.setTextColor(CHECKED_COLOR);
                    } else if (state == CalendarState.MONTH && date.getMonthOfYear() != anchor.getMonthOfYear()) {
                        tv.setTextColor(Color.LTGRAY);
                    } else {
                        tv.setTextColor(Color.rgb(51, 51, 51));
                    }
                }
            }
        }
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (checkModel == CheckModel.MULTIPLE) {
            if (multipleListener != null) {
                List<LocalDate> onPage = new ArrayList<>();
                for (LocalDate date : checkedDates) {
                    if (inPage(date)) {
                        onPage.add(date);
                    }
                }
                multipleListener.onCalendarChange(this, anchor.getYear(), anchor.getMonthOfYear(), onPage,
                        new ArrayList<>(checkedDates), behavior);
            }
        } else if (changedListener != null) {
            LocalDate date = checked != null && inPage(checked) ? checked : null;
            LocalDate page = date != null ? date : anchor;
            changedListener.onCalendarChange(this, page.getYear(), page.getMonthOfYear(), date, behavior);
        }
    }
}
