/*
 * Builds a month grid in code under an inflated layout. onCreateView reads the month, year and
 * flags from the arguments and wires the arrows, weekday header and fling detector. onViewCreated
 * then draws the month and reports it to the listener. refreshView rebuilds every week row from
 * the shown month and the two per-day maps, so later changes to the maps show only after another
 * refreshView. Taps, long taps and horizontal flings on day cells go to the CaldroidListener.
 */
package edu.dorlatra.lps.Calendar_school;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import edu.dorlatra.lps.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's month calendar: title, previous and next arrows, a weekday header and the weeks of
 * the month, each date painted with the background and text colour given for it. Its arguments
 * are month (1-based), year, enableSwipe and sixWeeksInCalendar.
 */
public class CaldroidFragment extends Fragment {

    /**
     * month is 1-based (1 for January) and is converted to Calendar's 0-based month wherever a
     * Calendar is set or compared.
     */
    private int month, year;
    private boolean enableSwipe = true, sixWeeksInCalendar = true;
    /**
     * Both maps are keyed by key(date), so all times on one day share an entry, and a second
     * setting for that day replaces the first.
     */
    private final Map<String, Drawable> backgroundForDate = new HashMap<>();
    private final Map<String, Integer> textColorForDate = new HashMap<>();
    private CaldroidListener caldroidListener;
    private TextView title;
    private LinearLayout weeks;
    private GestureDetector swipeDetector;

    /**
     * Formats as yyyy-MM-dd in the default time zone; Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    private static String key(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public void setCaldroidListener(CaldroidListener listener) {
        caldroidListener = listener;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    public void setBackgroundDrawableForDate(Drawable drawable, Date date) {
        backgroundForDate.put(key(date), drawable);
    }

    /**
     * colorRes is a colour resource id, resolved with ContextCompat.getColor only when the cell is
     * drawn.
     */
    public void setTextColorForDate(int colorRes, Date date) {
        textColorForDate.put(key(date), colorRes);
    }

    /**
     * Every date is enabled: this calendar disables none.
     */
    public void clearDisableDates() {
    }

    /**
     * Takes the arguments saved under key, when the bundle holds them.
     */
    public void restoreStatesFromKey(Bundle savedInstanceState, String key) {
        // When the key is absent nothing changes, so defaults or earlier arguments stay; the
        // bundle takes effect when onCreateView next reads getArguments().
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            setArguments(savedInstanceState.getBundle(key));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Absent arguments fall back to the current month, shifted from Calendar's 0-based month,
        // and the current year.
        month = args.getInt("month", today.get(Calendar.MONTH) + 1);
        year = args.getInt("year", today.get(Calendar.YEAR));
        enableSwipe = args.getBoolean("enableSwipe", true);
        sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);

        View view = inflater.inflate(R.layout.caldroid_fragment, container, false);
        title = view.findViewById(R.id.calendar_title);
        weeks = view.findViewById(R.id.calendar_weeks);
        view.findViewById(R.id.calendar_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        view.findViewById(R.id.calendar_right_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        LinearLayout weekdays = view.findViewById(R.id.calendar_weekdays);
        for (String day : new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"}) {
            weekdays.addView(cell(day));
        }

        swipeDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling counts, and only while swipe is enabled; e1 can
                // be null when the gesture's down event was not seen.
                if (!enableSwipe || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative velocityX) shows the next month, and a rightward one
                // the previous month.
                changeMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView();
        // The listener must be set before the view is created to get this first onChangeMonth,
        // which carries the initial month.
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
            caldroidListener.onChangeMonth(month, year);
        }
    }

    private void changeMonth(int by) {
        Calendar shown = Calendar.getInstance();
        // clear() drops the current time and day, so only the fields set next matter. The lenient
        // month then rolls over: month 12 with by 1 sets month index 12, which becomes January of
        // year + 1.
        shown.clear();
        shown.set(year, month - 1 + by, 1);
        month = shown.get(Calendar.MONTH) + 1;
        year = shown.get(Calendar.YEAR);
        refreshView();
        if (caldroidListener != null) {
            caldroidListener.onChangeMonth(month, year);
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private final View.OnClickListener dateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (caldroidListener != null) {
                // The tag is the Date set in refreshView; header cells have no click listener.
                caldroidListener.onSelectDate((Date) v.getTag(), v);
            }
        }
    };

    private final View.OnLongClickListener dateLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (caldroidListener != null) {
                caldroidListener.onLongClickDate((Date) v.getTag(), v);
            }
            return true;
        }
    };

    /**
     * Hands each cell's touches to the swipe detector and leaves taps to the cell.
     */
    private final View.OnTouchListener swipe = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            swipeDetector.onTouchEvent(event);
            // Returning false lets the cell's click and long-click listeners still run after the
            // detector has seen the event.
            return false;
        }
    };

    /**
     * Draws the shown month again with the current backgrounds and text colours. Does nothing
     * before the view exists.
     */
    public void refreshView() {
        if (weeks == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(first.getTime()));

        Calendar day = (Calendar) first.clone();
        // Steps back to the Sunday that starts the first week. Calendar.SUNDAY is 1, so a month
        // starting on a Wednesday (4) moves back 3 days.
        day.add(Calendar.DATE, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        // Otherwise counts the leading days plus the month's days, rounded up to whole weeks. A
        // 31-day month starting on Saturday gives (6 + 31 + 6) / 7 = 6, and a 28-day month
        // starting on Sunday gives (0 + 28 + 6) / 7 = 4.
        int weekCount = sixWeeksInCalendar ? 6
                : (first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;

        weeks.removeAllViews();
        for (int w = 0; w < weekCount; w++) {
            LinearLayout row = new LinearLayout(getContext());
            // day advances by one after each cell, carrying it across rows and into the next
            // month's days.
            for (int d = 0; d < 7; d++, day.add(Calendar.DATE, 1)) {
                Date date = day.getTime();
                String dateKey = key(date);
                TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setTag(date);
                Integer textColor = textColorForDate.get(dateKey);
                if (textColor != null) {
                    cell.setTextColor(ContextCompat.getColor(requireContext(), textColor));
                } else {
                    // Without a set colour, days outside the shown month are light grey and the
                    // month's own days are black.
                    cell.setTextColor(day.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.LTGRAY);
                }
                Drawable background = backgroundForDate.get(dateKey);
                if (background != null) {
                    cell.setBackground(background);
                }
                cell.setOnClickListener(dateClick);
                cell.setOnLongClickListener(dateLongClick);
                cell.setOnTouchListener(swipe);
                row.addView(cell);
            }
            weeks.addView(row);
        }
    }
}
