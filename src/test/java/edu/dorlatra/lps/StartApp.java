/*
 * Boots the app as a user would and dumps its first screen's visible views to standard output, one
 * line per view that has an app-defined id. The server is stopped in finally even when startup
 * throws, and the printout walks the view tree depth first from the decor view.
 */
package edu.dorlatra.lps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The README's example start, not a test: runs the stub school server from
 * stubs/school.json on 127.0.0.1, points the app at it, starts the launcher activity from the
 * manifest under Robolectric and prints each shown view's id and text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer server = Support.serveDefault();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launch intent comes from the manifest, so the printout follows whichever
            // activity the manifest names as the launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, launch).setup().get();
            System.out.println("School server at " + server.url() + ", screen " + type.getSimpleName() + ":");
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view's children are skipped as well, since isShown is false when any ancestor
        // is hidden.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own package, are printed: for example,
        // 0x7f0a0012 would print and 0x01020002 would not.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            CharSequence text = "";
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // An empty TextView prints its hint in brackets, and other views print their
                // content description, so empty fields still show what they are.
                text = textView.getText().length() > 0 ? textView.getText() : "[" + textView.getHint() + "]";
            } else if (view.getContentDescription() != null) {
                text = "[" + view.getContentDescription() + "]";
            }
            // getResourceEntryName turns the id back into its layout name, such as edit_username.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
