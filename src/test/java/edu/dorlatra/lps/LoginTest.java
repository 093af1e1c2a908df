/*
 * Drives the Login screen and the Dashboard under Robolectric against a stub school server that
 * each test starts in serve and stops in stop. Most login tests go through Support.logIn, which
 * types the credentials, clicks login, waits for the progress dialog to close and returns the next
 * started intent. The tests then check stored preferences, toasts and view state. The Dashboard
 * test checks which screen each tile opens without logging in.
 */
package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.ui.Attendance;
import edu.dorlatra.lps.ui.Dashboard;
import edu.dorlatra.lps.ui.FeeDueReport;
import edu.dorlatra.lps.ui.Hostel_FeeStatus;
import edu.dorlatra.lps.ui.Login;
import edu.dorlatra.lps.ui.Marks;
import edu.dorlatra.lps.ui.MyMessage;
import edu.dorlatra.lps.ui.Notifications;
import edu.dorlatra.lps.ui.OnlineExam;
import edu.dorlatra.lps.ui.Online_Classes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** Log in, the login screen's controls, the push token and the Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SchoolServer server;
    /**
     * The Robolectric application context; the login writes into its shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        // Support.serve repoints ServerApi's static URLs at this server, so it must run before any
        // screen sends a request.
        server = Support.serveDefault();
    }

    @After
    public void stop() {
        // An @After method runs even when the test fails, so no server outlives its test.
        server.stop();
    }

    @Test
    public void rightCredentialsOpenDashboardAndStoreTheStudent() {
        // Null here would mean Login opened no screen after the server's reply was handled.
        Intent next = Support.logIn("ADM1001", "pass1001");

        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        // These values are what the stub data holds for ADM1001.
        assertEquals("ADM1001", Pref.getRegisNo(app));
        assertEquals("501", Pref.getPersonDetailsID(app));
        assertEquals("1", Pref.getInstituteID(app));
        // Reading the raw "student_pref" file pins the key name "login" and its int type; the 0
        // default makes a missing key fail.
        assertEquals(1, app.getSharedPreferences("student_pref", 0).getInt("login", 0));
    }

    @Test
    public void wrongOrMissingCredentialsAreRefused() {
        Intent next = Support.logIn("ADM1001", "wrong");
        // A wrong password and an unknown admission number are both expected to give the same
        // toast.
        assertNull(next);
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());

        next = Support.logIn("NOBODY", "pass1001");
        assertNull(next);
        assertEquals("Invalid Credentials", ShadowToast.getTextOfLatestToast());

        // These two checks never call awaitReplies, because the empty-field toasts are expected to
        // appear on the click itself.
        Login login = Support.start();
        Support.type(login, R.id.edit_password, "pass1001");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Enter admission number", ShadowToast.getTextOfLatestToast());

        Support.type(login, R.id.edit_username, "ADM1001");
        // The username is now filled and the password cleared, so only the password check can
        // trip.
        Support.type(login, R.id.edit_password, "");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // Null shows that neither click opened a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void staffShowsItsFieldAndTheEyeShowsThePassword() {
        Login login = Support.start();
        View staffId = login.findViewById(R.id.layout_staffid);
        // The staff id field starts hidden; checking rb_staff shows it, and checking the parent
        // button hides it again.
        assertEquals(View.GONE, staffId.getVisibility());
        ((RadioButton) login.findViewById(R.id.rb_staff)).setChecked(true);
        assertEquals(View.VISIBLE, staffId.getVisibility());
        ((RadioButton) login.findViewById(R.id.parent)).setChecked(true);
        assertEquals(View.GONE, staffId.getVisibility());

        EditText password = login.findViewById(R.id.edit_password);
        View eye = login.findViewById(R.id.show_pass_btn);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click of the eye toggles between the plain and masked transformation methods, so
        // two clicks return to masked.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void pushTokenIsStored() {
        Support.start();
        // idle runs the pending main-looper tasks, so a token saved from one of them is stored
        // before the read; the "" default makes a missing key fail.
        Support.idle();
        String regId = app.getSharedPreferences("ah_firebase", 0).getString("regId", "");
        assertFalse(regId.isEmpty());
    }

    @Test
    public void eachDashboardTileOpensItsScreen() {
        // Built directly, with no login, because only the tile routing is checked here.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // tiles and screens are parallel arrays: entry i of one must match entry i of the other,
        // so a new tile needs its screen at the same index.
        int[] tiles = {R.id.tile_attendance, R.id.tile_marks, R.id.tile_my_message, R.id.tile_notifications,
                R.id.tile_online_exam, R.id.tile_online_classes, R.id.tile_fee_due_report, R.id.tile_hostel_fee};
        Class<?>[] screens = {Attendance.class, Marks.class, MyMessage.class, Notifications.class,
                OnlineExam.class, Online_Classes.class, FeeDueReport.class, Hostel_FeeStatus.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
