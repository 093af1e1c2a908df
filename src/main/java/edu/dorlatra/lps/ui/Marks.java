/*
 * Shows marks for three exam terms, with a tab row where the tapped term's label and underline
 * turn blue and the others turn black. Each tab's listener resets all three labels and underlines,
 * so after any tap one tab is highlighted, and then writes a fixed exam name and three fixed mark
 * strings. onCreate highlights the first tab but sets no exam name or marks, so those show the
 * layout's own text until a tab is tapped. No data is fetched; the values live only in the
 * listeners.
 */
package edu.dorlatra.lps.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;

public class Marks extends AppCompatActivity {
    /**
     * Term tab labels; the highlight colour sits on one of them at a time.
     */
    TextView text_firstterm,text_secondterm,text_thirdterm;
    TextView text_engmarks,text_mathmarks,text_sciencemarks;
    TextView text_exam_name;
    /**
     * Underline bars matched by position with the three labels.
     */
    View view_first,view_second,view_third;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marks);
        getSupportActionBar().hide();
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_marks = findViewById(R.id.layout_marks);
        tyface.replaceFonts(layout_marks);
        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text_firstterm=findViewById(R.id.text_firstterm);
        text_secondterm=findViewById(R.id.text_secondterm);
        text_thirdterm=findViewById(R.id.text_thirdterm);

        view_first=findViewById(R.id.view_first);
        view_second=findViewById(R.id.view_second);
        view_third=findViewById(R.id.view_third);

        text_engmarks=findViewById(R.id.text_engmarks);
        text_mathmarks=findViewById(R.id.text_mathmarks);
        text_sciencemarks=findViewById(R.id.text_sciencemarks);

        text_exam_name=findViewById(R.id.text_exam_name);

        // The starting colours match the first tab, so the screen opens looking as if the first
        // term was chosen.
        text_firstterm.setTextColor(Color.parseColor("#2963DB"));
        text_secondterm.setTextColor(Color.parseColor("#000000"));
        text_thirdterm.setTextColor(Color.parseColor("#000000"));

        view_first.setBackgroundColor(Color.parseColor("#2963DB"));
        view_second.setBackgroundColor(Color.parseColor("#000000"));
        view_third.setBackgroundColor(Color.parseColor("#000000"));


        // Third tab: shows "II Mid Term" with English 70, maths 55 and science 55.
        text_thirdterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All six colours are set on every tap, not just the changed ones, so the result
                // does not depend on which tab was highlighted before.
                text_firstterm.setTextColor(Color.parseColor("#000000"));
                text_secondterm.setTextColor(Color.parseColor("#000000"));
                text_thirdterm.setTextColor(Color.parseColor("#2963DB"));

                view_first.setBackgroundColor(Color.parseColor("#000000"));
                view_second.setBackgroundColor(Color.parseColor("#000000"));
                view_third.setBackgroundColor(Color.parseColor("#2963DB"));

                text_exam_name.setText("II Mid Term");
                text_mathmarks.setText("55");
                text_sciencemarks.setText("55");
                text_engmarks.setText("70");

            }
        });



        // Second tab: tapping it shows "Quarterly Exam." with maths 75, science 35 and English 50.
        text_secondterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                text_firstterm.setTextColor(Color.parseColor("#000000"));
                text_secondterm.setTextColor(Color.parseColor("#2963DB"));
                text_thirdterm.setTextColor(Color.parseColor("#000000"));

                view_first.setBackgroundColor(Color.parseColor("#000000"));
                view_second.setBackgroundColor(Color.parseColor("#2963DB"));
                view_third.setBackgroundColor(Color.parseColor("#000000"));

                text_exam_name.setText("Quarterly Exam.");
                text_mathmarks.setText("75");
                text_sciencemarks.setText("35");
                text_engmarks.setText("50");

            }
        });

        // First tab repeats the opening colour state and also fills in its exam name and marks.
        text_firstterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                text_firstterm.setTextColor(Color.parseColor("#2963DB"));
                text_secondterm.setTextColor(Color.parseColor("#000000"));
                text_thirdterm.setTextColor(Color.parseColor("#000000"));

                view_first.setBackgroundColor(Color.parseColor("#2963DB"));
                view_second.setBackgroundColor(Color.parseColor("#000000"));
                view_third.setBackgroundColor(Color.parseColor("#000000"));


                text_exam_name.setText("I Mid Term Test");
                text_mathmarks.setText("35");
                text_sciencemarks.setText("75");
                text_engmarks.setText("55");




            }
        });





    }
}
