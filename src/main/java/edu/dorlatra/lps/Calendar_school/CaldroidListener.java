package edu.dorlatra.lps.Calendar_school;

import android.view.View;

import java.util.Date;

/**
 * Receives the calendar's events. Only onSelectDate must be written; the others do nothing unless
 * overridden.
 */
public abstract class CaldroidListener {

    public abstract void onSelectDate(Date date, View view);

    public void onLongClickDate(Date date, View view) {
    }

    /**
     * month is 1-based.
     */
    public void onChangeMonth(int month, int year) {
    }

    public void onCaldroidViewCreated() {
    }
}
