/*
 * Shows a student's hostel fee status for one partial fee head and hands a chosen amount to the
 * payment SDK's PayActivity. onCreate binds the views, looks up the merchant id from the stored
 * institute id, stamps a date and a transaction id, then calls Feelist. Feelist sends encrypted
 * query text to the hostel fee service and fills in the student fields and the first partial-fee
 * fields. Tapping the status tile shows or hides the payment panel, and the pay button checks the
 * amount before launching PayActivity with request code 1. onActivityResult turns the SDK's
 * key/value response into a map and forwards it, together with feeHeadID, to PaymentStatus.
 */
package edu.dorlatra.lps.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrovia.atompaynetzsdk.PayActivity;
import com.google.gson.Gson;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.DataEncrpty;
import edu.dorlatra.lps.conts.EncryptedCode;
import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.conts.SchoolBranch;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;
import edu.dorlatra.lps.conts.Utility;
import edu.dorlatra.lps.model.PartialPayment;
import edu.dorlatra.lps.model.StudentFeeDetails;
import edu.dorlatra.lps.retrofit.ApiClient;
import edu.dorlatra.lps.retrofit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Hostel_FeeStatus extends AppCompatActivity
{
    /**
     * Merchant id looked up in onCreate; it is sent as both merchantId and loginid, and it is the
     * key for every per-merchant credential lookup in the pay handler.
     */
    String MID;

    SchoolBranch schoolBranch;

    EncryptedCode encryptedCode;

    /**
     * Set once in onCreate and set again on every accepted pay tap, so each launched payment
     * carries the time of that tap.
     */
    String tranid;
    /**
     * Set only in onCreate, so the "date" extra holds the moment the screen opened, not the moment
     * of payment.
     */
    String currentDateandTime;

    /**
     * Holds the last successful response body; assigned only in Feelist's onResponse.
     */
    StudentFeeDetails feeDetails_helpers;
    List<PartialPayment> partialPayments_helpers;

    ProgressDialog progressDialog;
    /**
     * feeHeadID stays null until Feelist reads the first partial detail; it is later passed to
     * PaymentStatus as metaId.
     */
    String encrptydata,INSTITUTEID,feeHeadID;

    TextView student_name,student_fathername,student_classname,student_batchName,text_feeshead,text_remainingAmount,text_paidAmount,text_totalAmount;

    TextView text_status;
    EditText edit_payableamount;
    LinearLayout layout_payment;

    TextView text_totalpayment;
    Button button_payment;

    LinearLayout layout_mainscreen,layout_backbround;

    double payableAmount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostel__fee_status);

        getSupportActionBar().hide();

        // Applies the bold font from assets to every view under the root layout.
        TypefaceUtil typefaceUtil = new TypefaceUtil(getAssets(), "fonts/"+ ServerApi.FONTBOLD);
        RelativeLayout id_layout_hostelfeesreport = findViewById(R.id.layout_hostelfeesreport);
        typefaceUtil.replaceFonts(id_layout_hostelfeesreport);

        schoolBranch = new SchoolBranch();
        encryptedCode = new EncryptedCode();

        student_name = findViewById(R.id.student_name);
        student_fathername = findViewById(R.id.student_fathername);
        student_classname = findViewById(R.id.student_classname);
        student_batchName = findViewById(R.id.student_batchName);

        text_feeshead = findViewById(R.id.text_feeshead);
        text_remainingAmount = findViewById(R.id.text_remainingAmount);
        text_paidAmount = findViewById(R.id.text_paidAmount);
        text_totalAmount = findViewById(R.id.text_totalAmount);

        text_status = findViewById(R.id.text_status);
        edit_payableamount = findViewById(R.id.edit_payableamount);
        layout_payment = findViewById(R.id.layout_payment);

        text_totalpayment = findViewById(R.id.text_totalpayment);
        button_payment = findViewById(R.id.button_payment);

        layout_mainscreen = findViewById(R.id.layout_mainscreen);
        layout_backbround = findViewById(R.id.layout_backbround);

        // The payment panel stays hidden until the status tile is toggled. The main screen is
        // INVISIBLE rather than GONE, so it keeps its space but shows no empty fields before data
        // arrives.
        layout_payment.setVisibility(View.GONE);
        layout_mainscreen.setVisibility(View.INVISIBLE);

        // The institute id stored in Pref selects the merchant id through SchoolBranch.
        MID= SchoolBranch.getMID(getApplicationContext(),Pref.getInstituteID(getApplicationContext()));

        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        layout_backbround.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The status label's text doubles as the toggle state. The match ignores case but
                // must include the newline and plus sign exactly as set below; any other label
                // text makes a tap do nothing.
                if (text_status.getText().toString().equalsIgnoreCase("Add to Pay\n+"))
                {
                    layout_backbround.setBackgroundColor(Color.parseColor("#2963DB"));
                    text_status.setText("Added");
                    layout_payment.setVisibility(View.VISIBLE);

                    // Prefills the payable field with the remaining amount exactly as shown, for
                    // example "12500", so the full balance is offered by default.
                    edit_payableamount.setText(text_remainingAmount.getText().toString());
                }
                else if (text_status.getText().toString().equalsIgnoreCase("Added"))
                {
                    layout_backbround.setBackgroundColor(Color.parseColor("#D14439"));
                    text_status.setText("Add to Pay\n+");
                    layout_payment.setVisibility(View.GONE);

                    // Resetting to "0" means a pay tap while the panel is hidden fails the
                    // minimum-amount check.
                    edit_payableamount.setText("0");
                }
            }
        });

        button_payment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Empty or non-numeric text falls back to 0, which then hits the minimum-amount
                // toast.
                double amount;
                try {
                    amount = Double.parseDouble(edit_payableamount.getText().toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // The limit is inclusive at 10000: "10000" proceeds, while "9999.5" shows the
                // toast.
                if (amount<10000)
                {
                    Toast.makeText(Hostel_FeeStatus.this,"Please proceed with minimum 10,000 amount",Toast.LENGTH_LONG).show();
                }
                else
                {

                    // each payment gets a transaction id of its own, also when one is tried again
                    tranid = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                    Intent i = new Intent(Hostel_FeeStatus.this, PayActivity.class);

                    i.putExtra("merchantId", MID);

                    i.putExtra("txnscamt", "0");
                    i.putExtra("loginid", MID);
                    i.putExtra("password", SchoolBranch.getMIDPassword(getApplicationContext(),MID));

                    i.putExtra("prodid", SchoolBranch.getBranchName(getApplicationContext(),MID));

                    i.putExtra("ttype", "NBFundTransfer");
                    i.putExtra("txncurr", "INR");

                    // The client code is the Base64 form of the stored registration number.
                    i.putExtra("clientcode", DataEncrpty.encodeBase64(Pref.getRegisNo(getApplicationContext())));

                    i.putExtra("custacc", "YOUR_CUSTOMER_ACCOUNT");
                    i.putExtra("channelid", "INT");
                    // The amount is sent as the raw field text, not the parsed double, so
                    // "10000.00" goes as typed.
                    i.putExtra("amt", edit_payableamount.getText().toString());
                    i.putExtra("txnid", tranid);
                    i.putExtra("date", currentDateandTime);
                    // Signature and AES keys are fetched per merchant from SchoolBranch. Both
                    // request extras (enc and salt) take the request AES key, and both response
                    // extras take the response AES key.
                    i.putExtra("signature_request", SchoolBranch.getREQHASHKEY(getApplicationContext(),MID));
                    i.putExtra("signature_response", SchoolBranch.getRESHASHKEY(getApplicationContext(),MID));
                    i.putExtra("enc_request", SchoolBranch.getREQAESKEY(getApplicationContext(),MID));
                    i.putExtra("salt_request", SchoolBranch.getREQAESKEY(getApplicationContext(),MID));
                    i.putExtra("salt_response", SchoolBranch.getRESAESKEY(getApplicationContext(),MID));
                    i.putExtra("enc_response", SchoolBranch.getRESAESKEY(getApplicationContext(),MID));
                    i.putExtra("discriminator", "All");
                    i.putExtra("isLive", true);
                    i.putExtra("customerName", student_name.getText().toString());
                    i.putExtra("customerMobileNo", "");
                    // Request code 1 is the only code onActivityResult handles as a payment
                    // result.
                    startActivityForResult(i, 1);
                }
            }
        });

        // The compact pattern is 14 digits (day, month, year, hour, minute, second) and matches
        // the one used in the pay handler. The slash pattern produces the readable "date" extra.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());

        currentDateandTime = dateFormat.format(new Date());
        tranid = dateFormat1.format(new Date());

        Log.e("currentDateandTime--- ",currentDateandTime);
        Log.e("tranid--- ",tranid);

        // Called last, so every view and listener is bound before the asynchronous response can
        // touch them.
        Feelist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // desc defaults to "Transaction Failed", so a response with no desc key ends in the toast
        // branch showing that text.
        String amt = null, bank_txn = null, ipg_txn_id = null, desc = "Transaction Failed";
        if (requestCode == 1)
        {
            if (data != null)
            {
                // Each element of the "response" list is cast to a String[] pair of key and value.
                ArrayList arr = data.getStringArrayListExtra("response");

                final Map<String, String> response_map = new HashMap<String, String>();
                String[] strArr = null;
                for (int i = 0; i < arr.size(); i++) {
                    strArr = (String[]) arr.get(i);
                    // A pair with no value maps its key to "". If a key repeats, the later pair
                    // overwrites the earlier one.
                    response_map.put(strArr[0], strArr.length > 1 ? strArr[1] : "");
                }

                System.out.println("*********** Response ***************");
                for (String key : response_map.keySet()) {
                    if (key.equalsIgnoreCase("bank_txn")) {
                        bank_txn = response_map.get("bank_txn");
                    } else if (key.equalsIgnoreCase("amt")) {
                        amt = response_map.get("amt");
                    } else if (key.equalsIgnoreCase("desc")) {
                        desc = response_map.get("desc");
                    } else if (key.equalsIgnoreCase("ipg_txn_id")) {
                        ipg_txn_id = response_map.get("ipg_txn_id");
                    }
                }

                Log.e("amt--- ", String.valueOf(amt));
                Log.e("bank_txn--- ", String.valueOf(bank_txn));
                Log.e("ipg_txn_id--- ", String.valueOf(ipg_txn_id));
                Log.e("desc", desc);

                // On FAILED, PaymentStatus opens but this screen stays on the back stack, so the
                // user can return and try again. The three success texts below also finish this
                // screen.
                if (desc.equalsIgnoreCase("FAILED"))
                {
                    Intent int_home = new Intent(getApplicationContext(), PaymentStatus.class);
                    int_home.putExtra("bank_txn", bank_txn);
                    int_home.putExtra("desc", desc);
                    int_home.putExtra("amt", amt);
                    int_home.putExtra("ipg_txn_id", ipg_txn_id);
                    int_home.putExtra("metaId", feeHeadID);
                    int_home.putExtra("TYPE", "P");
                    startActivity(int_home);
                }

                else if (desc.equalsIgnoreCase("SUCCESS"))
                {
                    Intent int_home = new Intent(getApplicationContext(), PaymentStatus.class);
                    int_home.putExtra("bank_txn", bank_txn);
                    int_home.putExtra("desc", desc);
                    int_home.putExtra("amt", amt);
                    int_home.putExtra("ipg_txn_id", ipg_txn_id);
                    int_home.putExtra("metaId", feeHeadID);
                    int_home.putExtra("TYPE", "P");
                    startActivity(int_home);
                    finish();
                }

                else if (desc.equalsIgnoreCase("APPROVED OR COMPLETED SUCCESSFULLY"))
                {
                    Intent int_home = new Intent(getApplicationContext(), PaymentStatus.class);
                    int_home.putExtra("bank_txn", bank_txn);
                    int_home.putExtra("desc", desc);
                    int_home.putExtra("amt", amt);
                    int_home.putExtra("ipg_txn_id", ipg_txn_id);
                    int_home.putExtra("metaId", feeHeadID);
                    int_home.putExtra("TYPE", "P");
                    startActivity(int_home);
                    finish();
                }

                else if (desc.equalsIgnoreCase("TRANSACTION IS SUCCESSFUL."))
                {
                    Intent int_home = new Intent(getApplicationContext(), PaymentStatus.class);
                    int_home.putExtra("bank_txn", bank_txn);
                    int_home.putExtra("desc", desc);
                    int_home.putExtra("amt", amt);
                    int_home.putExtra("ipg_txn_id", ipg_txn_id);
                    int_home.putExtra("metaId", feeHeadID);
                    int_home.putExtra("TYPE", "P");
                    startActivity(int_home);
                    finish();
                }

                else
                {
                    // Any other description, including an empty one, is only shown as a toast and
                    // the screen stays open.
                    Toast.makeText(this,desc,Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // No result data came back, for example when the payment screen is closed without
                // a result.
                Toast.makeText(this,"Transaction Failed", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(this,"Transaction Failed", Toast.LENGTH_LONG).show();
        }
    }

    ArrayList<String> arrMeta_Data_Id=new ArrayList<>();
    StringBuilder medatIdbuilder;

    private void Feelist()
    {
        // Every path of the callback below dismisses this dialog.
        progressDialog= Utility.showProgressDialog(this);

        // The query is pipe-separated key=value pairs with a trailing pipe. It is encrypted and
        // encoded into one string, which is the call's only argument.
        encrptydata = EncryptedCode.encryptAndEncode("admission_Number=" +Pref.getRegisNo(getApplicationContext())
                + "|apikey=YOUR_API_KEY|M_Institute_Detail_Id="+ Pref.getInstituteID(getApplicationContext())+"|");

        // Cleared on every call, including retries from alertError.
        partialPayments_helpers= new ArrayList<>();

        // The client is built for the hostel fee base URL rather than a fixed one.
        ApiInterface apiInterface = ApiClient.getClientdynamic(ServerApi.HOSTEL_FEE_URL).create(ApiInterface.class);
        Call<StudentFeeDetails> call = apiInterface.feeDetails(encrptydata);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<StudentFeeDetails>()
        {
            @Override
            public void onResponse(Call<StudentFeeDetails> call, Response<StudentFeeDetails> response)
            {
                // Logs the body as JSON; a null body logs as "null".
                Log.e("TAG", "singnupdata: " + new Gson().toJson(response.body()));

                if (response.isSuccessful())
                {
                    if (response.body() != null)
                    {
                        progressDialog.dismiss();

                        feeDetails_helpers=response.body();

                        student_name.setText(feeDetails_helpers.getStudentDetail().getStudentFullName());
                        student_fathername.setText(feeDetails_helpers.getStudentDetail().getFatherName());
                        student_classname.setText(feeDetails_helpers.getStudentDetail().getClassName()+", "+feeDetails_helpers.getStudentDetail().getSectionName());
                        student_batchName.setText(feeDetails_helpers.getStudentDetail().getBatchYearName());

                        // A null partial-detail list means nothing is owed. The alert then closes
                        // the screen, and the main layout stays invisible.
                        if (feeDetails_helpers.getPartialDetail()==null)
                        {
                            alertNoDue("No Dues pending");
                        }
                        else
                        {
                            // Only the first partial-fee entry is read; its id becomes the metaId
                            // for this payment.
                            feeHeadID=feeDetails_helpers.getPartialDetail().get(0).getM_Fee_Head_Partial_Relation_Id();

                            text_feeshead.setText(feeDetails_helpers.getPartialDetail().get(0).getFee_Head_Partial_Name());
                            // This text is what the status toggle copies into the payable field.
                            text_remainingAmount.setText(feeDetails_helpers.getPartialDetail().get(0).getRemaining_Amount());
                            text_paidAmount.setText(feeDetails_helpers.getPartialDetail().get(0).getPaid_Amount());
                            text_totalAmount.setText(feeDetails_helpers.getPartialDetail().get(0).getAmount());

                            progressDialog.dismiss();
                            // Only this path makes the main screen visible.
                            layout_mainscreen.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // An empty body shows a toast but offers no retry, and the screen stays
                        // invisible.
                        Toast.makeText(getApplicationContext(), "Data not found", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }

                else
                {
                    // An unsuccessful HTTP status is handled the same way as an empty body.
                    Toast.makeText(getApplicationContext(), "Data not found", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StudentFeeDetails> call, Throwable t)
            {
                Log.e("TAG", "onFailure: " + t.toString());
                progressDialog.dismiss();
                // A network or parsing failure offers a retry through alertError, and the screen
                // is hidden again.
                alertError("Fee Data not found. Please try again.");
                layout_mainscreen.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Non-cancelable alert. "Try Again" reruns Feelist with a new progress dialog and request, and
     * "No" closes the screen.
     */
    private void alertError(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Hostel_FeeStatus.this);
        builder.setTitle("Alert");
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Try Again", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        dialog.cancel();

                        Feelist();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        dialog.cancel();

                        finish();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Non-cancelable alert with a single button that closes the screen, since there is nothing to
     * pay.
     */
    private void alertNoDue(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Hostel_FeeStatus.this);
        builder.setTitle("Alert");
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        dialog.cancel();
                        finish();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }
}
