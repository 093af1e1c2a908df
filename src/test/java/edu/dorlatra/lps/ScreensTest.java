/*
 * Opens five screens the way a user would: log in as ADM1001, tap the screen's Dashboard tile,
 * start the screen and wait for its requests to finish. Each test then checks what the stub data
 * puts on the screen, or that the screen's controls behave. A server started per test in serve and
 * stopped in stop backs every screen.
 */
package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import edu.dorlatra.lps.ui.Marks;
import edu.dorlatra.lps.ui.MyMessage;
import edu.dorlatra.lps.ui.Notifications;
import edu.dorlatra.lps.ui.OnlineExam;
import edu.dorlatra.lps.ui.Online_Classes;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** Marks, My Messages, Notifications, Online Exam and Online Classes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private SchoolServer server;

    @Before
    public void serve() throws Exception {
        server = Support.serveDefault();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static <T extends Activity> T open(int tile, Class<T> screen) {
        // Keeps only the activity, because no test here recreates a screen.
        return Support.open("ADM1001", "pass1001", tile, screen).get();
    }

    private static String text(View root, int id) {
        // Takes any root view, so it works both for the activity's decor view and for a list row
        // built outside the window.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void termTabsSwitchExamAndMarks() {
        Marks marks = open(R.id.tile_marks, Marks.class);
        View root = marks.getWindow().getDecorView();
        // Each term tab changes the exam name and the three subject marks in place; with the stub
        // data, the second term shows 50, 75 and 35.
        marks.findViewById(R.id.text_secondterm).performClick();
        assertEquals("Quarterly Exam.", text(root, R.id.text_exam_name));
        // Joining the marks with spaces checks all three in one assert, in English, Math, Science
        // order.
        assertEquals("50 75 35", text(root, R.id.text_engmarks) + " " + text(root, R.id.text_mathmarks)
                + " " + text(root, R.id.text_sciencemarks));
        marks.findViewById(R.id.text_thirdterm).performClick();
        assertEquals("II Mid Term", text(root, R.id.text_exam_name));
        assertEquals("70 55 55", text(root, R.id.text_engmarks) + " " + text(root, R.id.text_mathmarks)
                + " " + text(root, R.id.text_sciencemarks));
        marks.findViewById(R.id.text_firstterm).performClick();
        // Returning to the first tab must bring back the first term's exam name.
        assertEquals("I Mid Term Test", text(root, R.id.text_exam_name));
    }

    @Test
    public void myMessagesListsThePersonsMessages() {
        MyMessage screen = open(R.id.tile_my_message, MyMessage.class);
        ListView list = screen.findViewById(R.id.list_message);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for position 1, the second message,
        // without the list being laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Winter holidays start on 24 December.", text(row, R.id.text_chatmsg2));
        assertEquals("2026-12-03", text(row, R.id.text_chatdate2));
        // The sender is shown with a "FROM- " prefix.
        assertEquals("FROM- Principal", text(row, R.id.text_created));
    }

    @Test
    public void notificationsAndOnlineExamCloseOnBack() {
        Activity notifications = open(R.id.tile_notifications, Notifications.class);
        notifications.findViewById(R.id.layout_back).performClick();
        assertTrue(notifications.isFinishing());
        Activity exam = open(R.id.tile_online_exam, OnlineExam.class);
        exam.findViewById(R.id.layout_back).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void joinOpensTheSignedLinkInChrome() throws Exception {
        Online_Classes screen = open(R.id.tile_online_classes, Online_Classes.class);
        // Taken just before the click so the link's t can be compared with it.
        long now = System.currentTimeMillis();
        screen.findViewById(R.id.layout_joinlink).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.chrome", intent.getPackage());
        Uri link = intent.getData();
        assertEquals("adm1001", link.getQueryParameter("id"));
        long t = Long.parseLong(link.getQueryParameter("t"));
        // t must lie within one minute of now plus 30 minutes (1,800,000 ms), so the link is
        // stamped half an hour ahead; the minute of slack covers the time the click takes.
        assertTrue(Math.abs(t - now - 30 * 60 * 1000) < 60 * 1000);
        // The checksum is SHA-256 over the fixed prefix, the lowercased id, t and the secret,
        // joined as shown; %064x pads to 64 hex digits so leading zeros survive.
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(
                ("l&dn=classes.example&id=adm1001&t=" + t + "&YOUR_CHECKSUM_SECRET").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, sha)), link.getQueryParameter("cs"));
    }
}
