/*
 * Starts the stub school server and points the app's static ServerApi URLs at it. It also provides
 * the steps that tests chain together: start the launcher Login, type, log in, open a screen from
 * the Dashboard tiles, and wait. Waiting drains the main looper over and over until a condition
 * holds or ten seconds pass. awaitReplies takes "no progress dialog showing" as the sign that the
 * replies have been handled.
 */
package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.ui.Dashboard;
import edu.dorlatra.lps.ui.Login;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/**
 * Test helpers: the stub school server on 127.0.0.1, the app's start, logging in and waiting
 * for the server's answers on the main looper.
 */
final class Support {

    static SchoolServer serve(String json) throws Exception {
        // Port 0 lets the system choose a free port, and url() gives the real address. The
        // ServerApi fields are static, so the last serve call decides where every later request
        // goes.
        SchoolServer server = SchoolServer.start("127.0.0.1", 0, json);
        ServerApi.MAIN_IP = server.url() + "ULB_API/api/";
        ServerApi.FEE_URL = server.url() + "services/api/fee/";
        // Both fee URLs point to the same path on the stub server.
        ServerApi.HOSTEL_FEE_URL = server.url() + "services/api/fee/";
        return server;
    }

    /** The stub server's default data, stubs/school.json. */
    static JsonObject defaultData() throws Exception {
        // The path is relative to the working directory, so the tests must run from the folder
        // that contains stubs/.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/school.json")), "UTF-8"))
                .getAsJsonObject();
    }

    static SchoolServer serveDefault() throws Exception {
        return serve(defaultData().toString());
    }

    /** The launcher activity from the manifest, as the app starts. */
    static Login start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher is not Login.
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, launch).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the Login screen; returns the intent it starts. */
    static Intent logIn(String user, String password) {
        Login login = start();
        type(login, R.id.edit_username, user);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.button_login).performClick();
        // Without this wait, the next intent would be read before the login reply was handled and
        // would come back null.
        awaitReplies();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in, opens the Dashboard, taps a tile and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> open(String user, String password, int tile,
                                                           Class<T> screen) {
        // Built from the intent Login started, so the Dashboard gets whatever extras Login put
        // into it.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, logIn(user, password)).setup().get();
        dashboard.findViewById(tile).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Waits for the screen's own requests, so callers see loaded data.
        awaitReplies();
        return controller;
    }

    static void idle() {
        // Runs every task already due on the paused main looper; tasks posted later need another
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier done) {
        // A reply that never arrives fails the test after about 10000 ms instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        // Draining first lets a condition that is already met after the pending tasks return
        // without sleeping.
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in 10 s");
            }
            try {
                // Short sleeps give other threads time to post their replies before the next
                // drain.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Waits until no progress dialog is showing: the server's answers have been handled. */
    static void awaitReplies() {
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A ProgressDialog that was shown and then dismissed no longer counts; if none was
                // ever shown, the wait ends at once.
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
