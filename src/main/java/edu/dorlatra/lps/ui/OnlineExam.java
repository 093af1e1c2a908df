/*
 * Shows a static online exam screen with the bold font applied and a back row that closes the
 * activity; it loads no data.
 */
package edu.dorlatra.lps.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;

public class OnlineExam extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        getSupportActionBar().hide();
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_EXAM = findViewById(R.id.layout_EXAM);
        tyface.replaceFonts(layout_EXAM);
        // finish removes this activity, so the user returns to the screen that opened it.
        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
