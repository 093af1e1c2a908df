/*
 * Retrofit endpoints relative to the client's base URL. Login, Attendance and Messages POST a JSON
 * body map and return lists, while FeeDetails posts a single form field.
 */
package edu.dorlatra.lps.retrofit;

import edu.dorlatra.lps.model.AttendanceData;
import edu.dorlatra.lps.model.MessageData;
import edu.dorlatra.lps.model.SignupData;
import edu.dorlatra.lps.model.StudentFeeDetails;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("Login")
    Call<List<SignupData>> Login(@Body Map<String, String> body);

    @POST("Attendance")
    Call<List<AttendanceData>> attendanceCalendar(@Body Map<String, String> body);

    @POST("Messages")
    Call<List<MessageData>> getmessagelist(@Body Map<String, String> body);

    @FormUrlEncoded
    @POST("FeeDetails")
    Call<StudentFeeDetails> feeDetails(@Field("encData") String encData);
}
