/*
 * Keeps the logged-in student's details in one private SharedPreferences file. StudentDetails
 * writes thirteen strings under fixed keys and islogin writes a login flag. The getters read three
 * of those strings back and return "" when nothing was saved.
 */
package edu.dorlatra.lps.conts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in student's details, kept in the app's shared preferences.
 */
public class Pref {

    private static final String PREF_NAME = "student_pref";

    /**
     * Every method opens the same file by name, so values written by one method are seen by the
     * others.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void StudentDetails(Context context, String student_name, String institute_name, String dateofbirth,
                                      String classid, String sectionid, String father_name, String registration_no,
                                      String class_name, String section_name, String institute_detailid,
                                      String userlogin_id, String address, String persondetailid) {
        // commit() writes synchronously on the calling thread, so the values are stored before the
        // method returns. The getters depend on these exact key strings.
        prefs(context).edit()
                .putString("Student_Name", student_name)
                .putString("Institute_Name", institute_name)
                .putString("Date_of_Birth", dateofbirth)
                .putString("M_Class_Id", classid)
                .putString("M_Section_Id", sectionid)
                .putString("Father_Name", father_name)
                .putString("Registration_No", registration_no)
                .putString("Class_Name", class_name)
                .putString("Section_Name", section_name)
                .putString("M_Institute_Detail_Id", institute_detailid)
                .putString("M_User_Login_Id", userlogin_id)
                .putString("Address", address)
                .putString("T_Person_detail_Id", persondetailid)
                .commit();
    }

    /**
     * The key comes from ServerApi.islogin, and the value is stored as an int.
     */
    public static void islogin(Context context, int login) {
        prefs(context).edit().putInt(ServerApi.islogin, login).commit();
    }

    public static String getRegisNo(Context context) {
        return prefs(context).getString("Registration_No", "");
    }

    public static String getPersonDetailsID(Context context) {
        return prefs(context).getString("T_Person_detail_Id", "");
    }

    public static String getInstituteID(Context context) {
        return prefs(context).getString("M_Institute_Detail_Id", "");
    }
}
