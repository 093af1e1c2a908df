/*
 * Gson data holder for one attendance entry: a day's date string under the lowercase key "date"
 * and its presence value under "Present_Absent", both stored as received and returned unchanged by
 * the getters.
 */
package edu.dorlatra.lps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceData {

    @Expose
    @SerializedName("date")
    private String date;


    @Expose
    @SerializedName("Present_Absent")
    private String Present_Absent;

    public String getPresent_Absent() {
        return Present_Absent;
    }

    public void setPresent_Absent(String present_Absent) {
        Present_Absent = present_Absent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
