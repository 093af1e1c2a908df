/*
 * Loads the logged-in person's messages from the server and shows them in a list. onCreate applies
 * the bold font, wires the back row, and starts one asynchronous request keyed by the person
 * detail id saved at login. A successful reply with a body replaces the list and sets a new
 * adapter using the item_message row layout. A failed reply or null body hides the list, while a
 * network failure only closes the progress dialog.
 */
package edu.dorlatra.lps.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.adapter.Message_Adapter;
import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;
import edu.dorlatra.lps.conts.Utility;
import edu.dorlatra.lps.model.MessageData;
import edu.dorlatra.lps.retrofit.ApiClient;
import edu.dorlatra.lps.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMessage extends AppCompatActivity {

    ListView list_message;
    ProgressDialog progressDialog;
    /**
     * Reset to an empty list before each request and replaced by the server's list on success.
     */
    List<MessageData> message_helperList;
    Message_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        getSupportActionBar().hide();
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_Message = findViewById(R.id.layout_Message);
        tyface.replaceFonts(layout_Message);
        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_message=findViewById(R.id.list_message);
        Messagelist();
    }

    private void Messagelist() {
        message_helperList=new ArrayList<>();
        progressDialog=  Utility.showProgressDialog(MyMessage.this);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> jsonParams = new HashMap<>();
        // The role id goes out as the literal text "null", not a JSON null.
        jsonParams.put("roleid", "null");
        // Uses the person detail id stored by the login flow; the request is sent with whatever
        // Pref returns.
        jsonParams.put("personid", Pref.getPersonDetailsID(getApplicationContext()));
        Call<List<MessageData>> call = apiInterface.getmessagelist(jsonParams);
        call.enqueue(new Callback<List<MessageData>>() {
            @Override
            public void onResponse(Call<List<MessageData>> call, Response<List<MessageData>> response) {
                Log.e("TAG", "singnupdata: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An empty list still counts as success and leaves an empty list on
                        // screen.
                        message_helperList = response.body();
                        progressDialog.dismiss();
                        adapter = new Message_Adapter(MyMessage.this, R.layout.item_message,message_helperList);
                        list_message.setAdapter(adapter);

                    } else {
                        progressDialog.dismiss();
                        list_message.setVisibility(View.GONE);
                    }

                } else {
                    progressDialog.dismiss();
                    list_message.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                // Here the list stays visible with no adapter, unlike the unsuccessful-response
                // branches, which hide it.
                Log.e("TAG", "onFailure: " + t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
