/*
 * Home screen that sets the ServerApi.FONTBOLD typeface on every text view in its layout and makes
 * each tile start its screen. opens binds one tile id to one activity class, eight in all.
 */
package edu.dorlatra.lps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;

/**
 * The home screen after login: one tile per screen.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // getSupportActionBar() is null under a theme without an action bar, so this line needs a
        // theme that has one.
        getSupportActionBar().hide();
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_dashboard = findViewById(R.id.layout_dashboard);
        tyface.replaceFonts(layout_dashboard);

        opens(R.id.tile_attendance, Attendance.class);
        opens(R.id.tile_marks, Marks.class);
        opens(R.id.tile_my_message, MyMessage.class);
        opens(R.id.tile_notifications, Notifications.class);
        opens(R.id.tile_online_exam, OnlineExam.class);
        opens(R.id.tile_online_classes, Online_Classes.class);
        opens(R.id.tile_fee_due_report, FeeDueReport.class);
        opens(R.id.tile_hostel_fee, Hostel_FeeStatus.class);
    }

    private void opens(int tileId, final Class<?> screen) {
        findViewById(tileId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts the screen with a plain Intent with no flags, leaving the
                // dashboard below it.
                startActivity(new Intent(Dashboard.this, screen));
            }
        });
    }
}
