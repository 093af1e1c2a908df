/*
 * Robolectric tests of the Attendance screen against a local SchoolServer. Before each test, the
 * first student's data gets one P record today and records coded P, A and H on days 1 to 3 of last
 * month. The screen is then opened from the attendance tile. The tests check day backgrounds, the
 * present and absent counts, the pie chart, navigation back through earlier months, and refusal of
 * a later month.
 */
package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import edu.dorlatra.lps.ui.Attendance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.eazegraph.lib.charts.PieChart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** The attendance calendar of the current and earlier months. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private SchoolServer server;
    private final Calendar today = Calendar.getInstance();
    /**
     * Moved back one month in serve(); each test runs on a new instance, so this happens once per
     * test.
     */
    private final Calendar lastMonth = Calendar.getInstance();
    private Attendance screen;

    private static Date day(Calendar month, int day) {
        // Cloned so the shared month calendar is not changed. Setting the day afterwards also
        // replaces any clamped day: a 31st moved into a 30-day month becomes the 30th, which this
        // then overwrites.
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    private static JsonObject record(Date date, String status) {
        JsonObject r = new JsonObject();
        // The time is written as the literal T00:00:00, so today's clock time is dropped from the
        // record.
        r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(date));
        r.addProperty("Present_Absent", status);
        return r;
    }

    @Before
    public void serve() throws Exception {
        lastMonth.add(Calendar.MONTH, -1);
        JsonObject data = Support.defaultData();
        JsonArray records = new JsonArray();
        records.add(record(today.getTime(), "P"));
        records.add(record(day(lastMonth, 1), "P"));
        records.add(record(day(lastMonth, 2), "A"));
        records.add(record(day(lastMonth, 3), "H"));
        data.getAsJsonArray("students").get(0).getAsJsonObject().add("attendance", records);
        server = Support.serve(data.toString());
        screen = Support.open("ADM1001", "pass1001", R.id.tile_attendance, Attendance.class).get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Finds the cell by day rather than by instant, and returns the drawable resource id its
     * background was created from, or 0 for none. Grey days from neighbour months are searched
     * too, and each date appears only once in the grid.
     */
    private int backgroundOf(Date date) {
        String wanted = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        ViewGroup weeks = screen.findViewById(R.id.calendar_weeks);
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup row = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < row.getChildCount(); d++) {
                View cell = row.getChildAt(d);
                if (wanted.equals(new SimpleDateFormat("yyyyMMdd", Locale.US).format((Date) cell.getTag()))) {
                    return cell.getBackground() == null ? 0 : shadowOf(cell.getBackground()).getCreatedFromResId();
                }
            }
        }
        throw new AssertionError("no cell for " + wanted);
    }

    private void arrow(int id) {
        screen.findViewById(id).performClick();
        // Waits for the server reply that the month change triggers before anything is asserted.
        Support.awaitReplies();
    }

    @Test
    public void currentMonthIsColouredAndCounted() {
        assertEquals(R.drawable.ic_theme_green, backgroundOf(today.getTime()));
        assertEquals("Present (1)", text(R.id.test_present));
        assertEquals("Absent (0)", text(R.id.test_absent));
        assertEquals(3, ((PieChart) screen.findViewById(R.id.piechart)).getData().size());
    }

    @Test
    public void earlierMonthsLoadOnNavigation() {
        arrow(R.id.calendar_left_arrow);
        assertEquals(R.drawable.ic_theme_green, backgroundOf(day(lastMonth, 1)));
        assertEquals(R.drawable.ic_theme_red, backgroundOf(day(lastMonth, 2)));
        assertEquals(R.drawable.ic_theme_blue, backgroundOf(day(lastMonth, 3)));
        assertEquals("Present (1)", text(R.id.test_present));
        // The H record is counted as neither present nor absent.
        assertEquals("Absent (1)", text(R.id.test_absent));

        // eleven months back is a later month number of last year, unless this is December
        for (int i = 1; i < 11; i++) {
            // Ten more taps make eleven in all; starting in month 3, this reaches month 4 of the
            // year before.
            arrow(R.id.calendar_left_arrow);
        }
        assertFalse(screen.isFinishing());
        assertEquals("Present (0)", text(R.id.test_present));
    }

    @Test
    public void aLaterMonthIsNotAllowed() {
        arrow(R.id.calendar_right_arrow);
        AlertDialog dialog = (AlertDialog) Support.latestDialog();
        assertEquals("Not Allowed", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        // Confirming the dialog finishes the Attendance screen.
        assertTrue(screen.isFinishing());
    }
}
