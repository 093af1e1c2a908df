/*
 * Signs a student in and opens the dashboard. On creation it applies the bold font and wires a
 * radio group that shows or hides a staff id row. It also starts an asynchronous fetch of the
 * Firebase Cloud Messaging token, which is saved to shared preferences when it arrives. Tapping
 * login checks that both fields are filled, then sends the user name and password to the server.
 * The first record in the reply is unpacked into stored student details, the login flag is set to
 * 1 and the activity closes. The progress dialog is shared between the request and its callbacks,
 * and each handled outcome dismisses it.
 */
package edu.dorlatra.lps.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;
import edu.dorlatra.lps.conts.Utility;
import edu.dorlatra.lps.model.SignupData;
import edu.dorlatra.lps.retrofit.ApiClient;
import edu.dorlatra.lps.retrofit.ApiInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    RadioButton rb_staff;
    LinearLayout  layout_staffid;
    EditText editTextuserid, editTextpassword;
    /**
     * Assigned by Singup before each request and dismissed from its callbacks, so it must be set
     * before any callback can run.
     */
    ProgressDialog progressDialog;

    /**
     * Written only by the token callback, and stays null until the asynchronous fetch succeeds.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        // Loads the bold font from assets and applies it to the views under layout_login.
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_login = findViewById(R.id.layout_login);
        tyface.replaceFonts(layout_login);

        ViewGroup transitionsContainer = findViewById(R.id.layout_logindata);
        // Calling beginDelayedTransition before the visibility change makes the container animate
        // in instead of appearing at once.
        TransitionManager.beginDelayedTransition(transitionsContainer);
        transitionsContainer.setVisibility(View.VISIBLE);
        layout_staffid = findViewById(R.id.layout_staffid);
        rb_staff = findViewById(R.id.rb_staff);
        editTextuserid= findViewById(R.id.edit_username);
        editTextpassword= findViewById(R.id.edit_password);

        final RadioGroup myRadioGroup = findViewById(R.id.radioGroup);

        myRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only these two ids change anything; any other checked id leaves the
                        // staff row as it is.
                        switch (checkedId) {
                            case R.id.parent:
                                layout_staffid.setVisibility(View.GONE);
                                break;

                            case R.id.rb_staff:
                                layout_staffid.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                });
        Button button_login= findViewById(R.id.button_login);

        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation stops at the first empty field, so one toast shows per tap; text made
                // only of spaces counts as filled because these checks do not trim.
                if (editTextuserid.getText().toString().length()==0) {
                    Toast.makeText(getApplicationContext(), "Enter admission number", Toast.LENGTH_LONG).show();

                }else if (editTextpassword.getText().toString().length()==0) {
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();

                }else{
                    // Reached only when both fields are non-empty.
                    Singup();

                }
            }
        });
        // Runs on each creation of the activity; the token arrives later on its callback and does
        // not hold up the login form.
        displayFirebaseRegId();
    }

    private void displayFirebaseRegId() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the error is only logged and nothing is written, so any
                        // earlier stored "regId" stays in place.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                         token = task.getResult();
                        Log.d("TAG", getString(R.string.msg_token_fmt, token));

                        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Later reads must use the same "ah_firebase" file name and "regId" key.
                        editor.putString("regId", token);
                        // commit writes the change synchronously before the callback returns.
                        editor.commit();

                    }
                });
    }

    /**
     * Acts only when the tapped view is show_pass_btn, and that view must be an ImageView because
     * it is cast to swap the icon.
     */
    public void ShowHidePass(View v){

        if(v.getId() == R.id.show_pass_btn){

            // Masked state is detected by comparing with the shared PasswordTransformationMethod
            // instance; any other transformation method counts as visible, so the tap masks the
            // text again.
            if(editTextpassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                ((ImageView)(v)).setImageResource(R.drawable.show_password);

                //Show Password
                editTextpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else{
                ((ImageView)(v)).setImageResource(R.drawable.hide_password);

                //Hide Password
                editTextpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
        }

    }

    /**
     * Sends the login request and handles the reply asynchronously; the caller has already checked
     * that both fields are filled.
     */
    private void Singup() {

      progressDialog=  Utility.showProgressDialog(Login.this);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> jsonParams = new HashMap<>();
        // The user name is sent exactly as typed, while only the password is trimmed, e.g. " abc "
        // goes out as "abc".
        jsonParams.put("userName", editTextuserid.getText().toString());
        jsonParams.put("password", editTextpassword.getText().toString().trim());
        Call<List<SignupData>> call = apiInterface.Login(jsonParams);
        call.enqueue(new Callback<List<SignupData>>() {
            @Override
            public void onResponse(Call<List<SignupData>> call, Response<List<SignupData>> response) {
                Log.e("TAG", "singnupdata: " + new Gson().toJson(response.body()));
                // A non-2xx response and a null body both end with the same invalid-credentials
                // message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        try {
                            // The typed list is turned back into JSON so fields can be read by
                            // name. The keys are whatever Gson writes for SignupData, and Gson
                            // leaves out null fields by default, so a null field means a missing
                            // key and getString throws JSONException.
                            String jsonSignupArray = new Gson().toJson(response.body());
                            JSONArray jsonArray=new JSONArray(jsonSignupArray);


                                // An empty list also ends in the catch, because getJSONObject(0)
                                // throws JSONException when index 0 is out of range.
                                JSONObject json = jsonArray.getJSONObject(0);
                                String student_name = json.getString("Student_Name");
                                String institute_name = json.getString("Institute_Name");
                                String dateofbirth = json.getString("Date_of_Birth");

                                String classid = json.getString("M_Class_Id");
                                String sectionid = json.getString("M_Section_Id");
                                String father_name = json.getString("Father_Name");
                                String registration_no = json.getString("Registration_No");

                                String class_name = json.getString("Class_Name");
                                String section_name = json.getString("Section_Name");
                                String institute_detailid = json.getString("M_Institute_Detail_Id");
                                String userlogi_id = json.getString("M_User_Login_Id");

                                String persondetailid = json.getString("T_Person_detail_Id");

                                // Address lines come straight from the model, not the JSON, so
                                // they may be null and are replaced with empty strings.
                                String address1=response.body().get(0).getLocal_Address_Line_1();
                                String address2=response.body().get(0).getLocal_Address_Line_2();
                                if(address1==null){
                                    address1="";
                                }
                                if(address2==null){
                                    address2="";
                                }
                                // The lines are joined with one space, so a missing second line
                                // leaves a trailing space, e.g. "12 Main St" and null give "12
                                // Main St ".
                                String address=address1+" "+address2;

                                // All values are strings, so the argument order must match
                                // Pref.StudentDetails exactly or fields are stored under the wrong
                                // names.
                                Pref.StudentDetails(getApplicationContext(), student_name, institute_name,dateofbirth, classid, sectionid,father_name, registration_no, class_name, section_name,institute_detailid,userlogi_id,address,persondetailid);
                                // The dashboard starts before this activity finishes, and finish
                                // removes Login from the back stack, so Back from the dashboard
                                // does not return here.
                                Intent i = new Intent(Login.this, Dashboard.class);
                                startActivity(i);
                                Pref.islogin(getApplicationContext(),1);
                                progressDialog.dismiss();
                                Login.this.finish();

                        } catch (JSONException e) {
                            // A missing key or an empty reply ends here; nothing has been saved
                            // yet because the save call comes after all reads.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Server Data Error. Please Try again...", Toast.LENGTH_LONG).show();

                        }


                    } else {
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
                // onFailure covers network and conversion errors and shows the same message as
                // rejected credentials.
                Log.e("TAG", "onFailure: " + t.toString());
                Toast.makeText(getApplicationContext(), "Invalid Credentials", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

}
