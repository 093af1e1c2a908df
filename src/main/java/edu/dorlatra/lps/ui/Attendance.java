/*
 * Shows one person's attendance for a month, both on a calendar fragment and as a pie chart.
 * onCreate records today's day, month and year, places the calendar and registers a month-change
 * listener. Each month that is not later than the current one calls attendanceData, which sends
 * the person id, month and year to the server. On reply it colours each returned date and fills
 * the present, absent and holiday counts. A later month opens a dialog whose only button closes
 * the activity. The listener and the response callback share the month fields, the counters,
 * record_date and AbbrType.
 */
package edu.dorlatra.lps.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import edu.dorlatra.lps.Calendar_school.CaldroidFragment;
import edu.dorlatra.lps.Calendar_school.CaldroidListener;
import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.ServerApiDetails;
import edu.dorlatra.lps.conts.TypefaceUtil;
import edu.dorlatra.lps.conts.Utility;
import edu.dorlatra.lps.model.AttendanceData;
import edu.dorlatra.lps.retrofit.ApiClient;
import edu.dorlatra.lps.retrofit.ApiInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Attendance extends AppCompatActivity {

    LinearLayout layout_staffAtt;
    private CaldroidFragment caldroidFragment;
    private CaldroidFragment dialogCaldroidFragment;

    FragmentTransaction transaction;

    /**
     * record_date and AbbrType are scratch values, overwritten for each record in the response
     * loop. AbbrType is "1" for present, "0" for absent and "2" for anything else.
     */
    List<String> data_Att;
    ArrayList<String> data_Attdisable;
    String record_date, holiday_Date, today_date, AbbrType;


    PieChart pieChart;
    TextView test_present ,test_absent;
    /**
     * Totals for the month being shown. attendanceData resets them before each request so that
     * counts from an earlier month do not carry over into the chart.
     */
    int present_count ,absent_count ,holiday_count;

    ProgressDialog progressDialog;
    ServerApiDetails serverdate;


    /**
     * mMonth and myear hold the month being shown, which is sent to the server. cMonth and cYear
     * are the current month, also 1-based, and year: the upper limit for navigation.
     */
    int mMonth, mday, myear, cMonth, cYear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        getSupportActionBar().hide();


        data_Att = new ArrayList<>();
        data_Attdisable = new ArrayList<>();
        present_count =0;
        absent_count =0;
        holiday_count =0;


        LinearLayout  layout_att = findViewById(R.id.layout_att);
        TypefaceUtil typefaceUtil = new TypefaceUtil(getAssets(), "fonts/" +  ServerApi.FONTBOLD);
        typefaceUtil.replaceFonts(layout_att);
        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        serverdate = new ServerApiDetails();

        // Changes the default locale for the whole process, so the SimpleDateFormat instances
        // created afterwards parse with US rules.
        Locale.setDefault(Locale.US);
        final Calendar calendar1 = Calendar.getInstance();
        myear = calendar1.get(Calendar.YEAR);
        cYear = myear;
        // Month is 0 based so add 1
        mMonth = calendar1.get(Calendar.MONTH);
        mMonth = mMonth + 1;
        cMonth = calendar1.get(Calendar.MONTH);
        cMonth = cMonth + 1;
        mday = calendar1.get(Calendar.DAY_OF_MONTH);
        // Built without zero padding, so day 5 of month 3 gives "5-3-" plus the year. The
        // dd-MM-yyyy parse in attendanceData still reads one-digit fields because each field ends
        // at a dash.
        today_date = mday + "-" + mMonth + "-" + myear;

        test_absent = findViewById(R.id.test_absent);
        test_present = findViewById(R.id.test_present);

        pieChart = findViewById(R.id.piechart);


//--------------calendar -----------------------------------
        caldroidFragment = new CaldroidFragment();

        // After a recreation the fragment restores its own state from this key. Otherwise it
        // starts on the current month, with six weeks of rows and swiping turned on.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so one is added to give the 1-based month the fragment
            // argument uses.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            args.putBoolean("squareTextViewCell", true);

            caldroidFragment.setArguments(args);
        }

        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.calendar1, caldroidFragment);
        transaction.commit();


        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date startDate = null;
        try {
            // A fixed date gets its own background and white text before any server data arrives.
            startDate = formatter.parse("1-07-2021");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ColorDrawable red = new ColorDrawable(Color.parseColor("#FF4D4D"));
        caldroidFragment.setBackgroundDrawableForDate(red, startDate);
        caldroidFragment.setTextColorForDate(R.color.white, startDate);

        // Clears any disabled dates and redraws, so the background just set becomes visible.
        caldroidFragment.clearDisableDates();
        caldroidFragment.refreshView();

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

            }

            @Override
            public void onChangeMonth(int month, int year) {

                caldroidFragment.refreshView();
                // Year and month are compared with the current ones. Months up to the current
                // month load attendance. A later month shows the blocking dialog, which closes
                // the screen.
                if(year < cYear || (year == cYear && cMonth >= month)){
                    mMonth = month;
                    myear = year;
                    attendanceData();
                }else
                {
                    alertlogout();
                }

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {

            }

        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

    }

    /**
     * Requests the attendance records for mMonth and myear. The request runs asynchronously, and
     * its callback updates the calendar, the labels and the chart. A progress dialog stays up
     * until a response or a failure arrives.
     */
    private void attendanceData() {
        // Clears the chart's slices so the new month's three slices replace the old ones instead
        // of being added to them.
        pieChart.clearChart();
        absent_count =0;
        present_count =0;
        holiday_count =0;
        progressDialog = Utility.showProgressDialog(Attendance.this);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> jsonParams = new HashMap<>();
        // Month and year are sent as strings; the person id comes from stored preferences.
        jsonParams.put("personId", Pref.getPersonDetailsID(getApplicationContext()));
        jsonParams.put("month", "" + mMonth);
        jsonParams.put("year", "" + myear);
        Call<List<AttendanceData>> call = apiInterface.attendanceCalendar(jsonParams);
        call.enqueue(new Callback<List<AttendanceData>>() {
            @Override
            public void onResponse(Call<List<AttendanceData>> call, Response<List<AttendanceData>> response) {
                // Logs the body as JSON, which prints "null" when the server answers without a
                // body.
                Log.e("TAG", "singnupdata: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        progressDialog.dismiss();
                        List<AttendanceData> getdata = response.body();
                        for (int i = 0; i < getdata.size(); i++) {
                            // Matching ignores case, so "p" and "a" also count. Any other value,
                            // including an empty string, is counted as a holiday.
                            if (getdata.get(i).getPresent_Absent().equalsIgnoreCase("P")) {
                                AbbrType = "1";
                                // ServerDate converts the record's date, and its result must fit
                                // the dd-MM-yyyy pattern used just below.
                                record_date = serverdate.ServerDate(getdata.get(i).getDate());
                                present_count++;
                            } else if (getdata.get(i).getPresent_Absent().equalsIgnoreCase("A")) {
                                AbbrType = "0";
                                record_date = serverdate.ServerDate(getdata.get(i).getDate());
                                absent_count++;
                            } else
                            {
                                AbbrType = "2";
                                record_date = serverdate.ServerDate(getdata.get(i).getDate());
                                holiday_count++;
                            }

                            DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            Date startDate = null, endDate = null;

                            try {
                                // Both strings are parsed with the same pattern, so the comparison
                                // below works on calendar dates. endDate is today, fixed when the
                                // activity was created.
                                startDate = formatter.parse(record_date);
                                endDate   = formatter.parse(today_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }



                            // Dates after today get a blank background and black text whatever
                            // their status, so a record dated in the future never shows as present
                            // or absent.
                            if( startDate.after(endDate) ){

                                Drawable newDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_theme_blank,  null);
                                caldroidFragment.setBackgroundDrawableForDate(newDrawable, startDate);
                                caldroidFragment.setTextColorForDate(R.color.caldroid_black, startDate);
                            }
                            else{
                                if (caldroidFragment != null) {
                                    // The drawable follows AbbrType: ic_theme_red for absent,
                                    // ic_theme_green for present, and ic_theme_blue for everything
                                    // else, each with white text.
                                    if( AbbrType.equals("0")) {
                                        Drawable newDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_theme_red, null);
                                        caldroidFragment.setBackgroundDrawableForDate(newDrawable, startDate);
                                        caldroidFragment.setTextColorForDate(R.color.white, startDate);
                                    }
                                    else if( AbbrType.equals("1")){
                                        Drawable newDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_theme_green,  null);
                                        caldroidFragment.setBackgroundDrawableForDate(newDrawable, startDate);
                                        caldroidFragment.setTextColorForDate(R.color.white, startDate);
                                    }else{
                                        Drawable newDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_theme_blue,  null);
                                        caldroidFragment.setBackgroundDrawableForDate(newDrawable, startDate);
                                        caldroidFragment.setTextColorForDate(R.color.white, startDate);
                                    }
                                }
                            }

                        }
                        // The colours set in the loop appear only after this redraw. Swiping is
                        // then turned off, so later swipes no longer move to another month.
                        caldroidFragment.refreshView();
                        caldroidFragment.setEnableSwipe(false);
                        test_present.setText("Present (" + present_count + ")");
                        test_absent.setText("Absent (" + absent_count + ")");


                        // One slice is added for each counter. A count of zero still adds a slice,
                        // with a value of zero.
                        pieChart.addPieSlice(new PieModel("Present", present_count, Color.parseColor("#388C3C")));
                        pieChart.addPieSlice(new PieModel("Absent", absent_count, Color.parseColor("#EF5350")));
                        pieChart.addPieSlice(new PieModel("Holidays", holiday_count, Color.parseColor("#2196F3")));

                        pieChart.startAnimation();


                    } else {
                        // A successful status with no body and a failed status both end in the
                        // same toast.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Invalid Credentials", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Invalid Credentials", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                Toast.makeText(getApplicationContext(), "Invalid Credentials", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Blocks navigation past the current month. The dialog cannot be cancelled, so pressing back
     * or tapping outside it does not close it. Its only button closes the dialog and ends the
     * activity.
     */
    private void alertlogout()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Attendance.this);
        builder.setTitle("Not Allowed");
        builder.setMessage("Attendance not found for selected Month")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // finish closes the attendance screen and returns the user to the previous
                        // screen instead of leaving the calendar on a month that has no data.
                        finish();
                    }
                });

        builder.create().show();

    }

}
