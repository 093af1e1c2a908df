/*
 * Lists a student's fee installments under an unpaid tab and a paid tab, lets the user pick unpaid
 * ones, and sends the chosen total to an external payment activity. onCreate sets up the views,
 * the tab listeners and the pay button, then Feelist fetches the encrypted fee record in the
 * background and fills both lists. Each pick in the unpaid list comes back through
 * onButtonClickListner, which updates the running total payableAmount and the chosen ids in
 * arrMeta_Data_Id. The pay button joins those ids into medatIdbuilder and starts the payment
 * activity for a result. onActivityResult reads its reply and forwards the recognised outcomes,
 * with the ids, to PaymentStatus, while medatIdbuilder is carried across recreation in the saved
 * instance state.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrovia.atompaynetzsdk.PayActivity;
import com.google.gson.Gson;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.adapter.Fees_Details_Adapter;
import edu.dorlatra.lps.adapter.Fees_Paid_Adapter;
import edu.dorlatra.lps.conts.DataEncrpty;
import edu.dorlatra.lps.conts.EncryptedCode;
import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.conts.SchoolBranch;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;
import edu.dorlatra.lps.conts.Utility;
import edu.dorlatra.lps.model.InstallmentDetail;
import edu.dorlatra.lps.model.InstallmentDetailPaid;
import edu.dorlatra.lps.model.StudentFeeDetails;
import edu.dorlatra.lps.retrofit.ApiClient;
import edu.dorlatra.lps.retrofit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's button callback so that rows of the unpaid list can add installments to
 * the payment or remove them.
 */
public class FeeDueReport extends AppCompatActivity implements Fees_Details_Adapter.customButtonListener{
    /**
     * Holds the body of the last successful fee response; the student header fields are filled
     * from it.
     */
    StudentFeeDetails feeDetails_helpers;
    /**
     * Unpaid installments, rebuilt on each load and shown in list_details.
     */
    List<InstallmentDetail> instalmentDetails_helpers;

    /**
     * Installments with nothing left to pay, rebuilt on each load; a new adapter over this list is
     * created each time the paid tab is opened.
     */
    List<InstallmentDetailPaid> instalmentDetails_helpersPaid;

    TextView student_name, student_fathername, student_classname, text_totalpayment,student_batchName;

    LinearLayout layout_unpaid, layout_paid, layout_mainscreen, layout_payment;
    ListView list_details, list_paid;
    TextView text_unpaid, text_paid;
    Button button_payment;

    ProgressDialog progressDialog;
    /**
     * Running total in rupees of the selected installments, rounded to paise after every change; 0
     * hides the payment bar.
     */
    double payableAmount = 0;
    /**
     * Meta-data ids of the selected installments; an id added twice stays twice until it is
     * removed, and repeats are dropped only when the ids are joined for payment.
     */
    ArrayList<String> arrMeta_Data_Id = new ArrayList<>();
    /**
     * Ids joined at payment time, each preceded by ";"; null until the pay button is first
     * pressed, unless restored from saved state.
     */
    StringBuilder medatIdbuilder;
    /**
     * Number of paid installments counted by the latest load; shown in the paid tab label.
     */
    int paidcount=0;

    String encrptydata;
    EncryptedCode encryptedCode;
    /**
     * currentDateandTime is taken once in onCreate and sent unchanged with every payment, while
     * tranid is replaced on each tap of the pay button.
     */
    String tranid, currentDateandTime, MID;
    String INSTITUTEID;
   SchoolBranch schoolBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_due_report);
        getSupportActionBar().hide();

        TypefaceUtil typefaceUtil = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        typefaceUtil.replaceFonts(findViewById(R.id.layout_feesreport));

        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

       schoolBranch = new SchoolBranch();
       encryptedCode = new EncryptedCode();

        student_name = findViewById(R.id.student_name);
        student_fathername = findViewById(R.id.student_fathername);
        student_classname = findViewById(R.id.student_classname);
        student_batchName = findViewById(R.id.student_batchName);
        list_details = findViewById(R.id.list_details);
        list_paid = findViewById(R.id.list_paid);
        layout_payment = findViewById(R.id.layout_payment);
        text_totalpayment = findViewById(R.id.text_totalpayment);
        button_payment = findViewById(R.id.button_payment);


        layout_mainscreen = findViewById(R.id.layout_mainscreen);
        layout_unpaid = findViewById(R.id.layout_unpaid);
        layout_paid = findViewById(R.id.layout_paid);
        text_unpaid = findViewById(R.id.text_unpaid);
        text_paid = findViewById(R.id.text_paid);

        // The payment bar stays hidden until something is selected, and the main screen stays
        // invisible until a load returns an installment list.
        layout_payment.setVisibility(View.GONE);
        layout_mainscreen.setVisibility(View.INVISIBLE);

        list_paid.setVisibility(View.GONE);
        list_details.setVisibility(View.VISIBLE);

        // Shows "Paid (0)" until the fee data arrives.
        text_paid.setText("Paid ("+paidcount+")");

        // formatter gives a readable timestamp for the date extra; formatter1 gives the same
        // moment as 14 digits, day first down to seconds, used as the transaction id.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        currentDateandTime = formatter.format(new Date());
        tranid = formatter1.format(new Date());

        Log.e("currentDateandTime--- ", currentDateandTime);
        Log.e("tranid--- ", tranid);

        // MID is looked up from the institute id and is then the key for the password, product
        // name, hash keys and AES keys sent to the payment activity.
        MID = schoolBranch.getMID(getApplicationContext(), Pref.getInstituteID(getApplicationContext()));

        Log.e("MID--- ", MID);

        // The initial tab colours match the state set by the unpaid tab's listener, so the screen
        // opens with the unpaid tab selected.
        layout_unpaid.setBackgroundResource(R.color.colorPrimary);
        layout_paid.setBackgroundResource(R.color.caldroid_gray);
        text_unpaid.setTextColor(Color.parseColor("#ffffff"));
        text_paid.setTextColor(Color.parseColor("#000000"));


        layout_unpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_unpaid.setBackgroundResource(R.color.colorPrimary);
                layout_paid.setBackgroundResource(R.color.caldroid_gray);
                text_unpaid.setTextColor(Color.parseColor("#ffffff"));
                text_paid.setTextColor(Color.parseColor("#000000"));
                list_paid.setVisibility(View.GONE);
                list_details.setVisibility(View.VISIBLE);

                // The payment bar comes back only when a nonzero total is selected, so returning
                // to this tab restores what the paid tab hid.
                if (payableAmount==0){
                    layout_payment.setVisibility(View.GONE);
                }else {
                    layout_payment.setVisibility(View.VISIBLE);
                }

            }
        });

        layout_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_unpaid.setBackgroundResource(R.color.caldroid_gray);
                layout_paid.setBackgroundResource(R.color.colorPrimary);
                text_unpaid.setTextColor(Color.parseColor("#000000"));
                text_paid.setTextColor(Color.parseColor("#ffffff"));
                list_paid.setVisibility(View.VISIBLE);
                list_details.setVisibility(View.GONE);

                // Rebuilt on every click, so the tab always reflects the list from the latest
                // load.
                Fees_Paid_Adapter fees_paid_adapter = new Fees_Paid_Adapter(FeeDueReport.this, R.layout.list_item_fees, instalmentDetails_helpersPaid);
                list_paid.setAdapter(fees_paid_adapter);

                // The paid tab never offers payment, whatever is selected.
                layout_payment.setVisibility(View.GONE);

            }
        });

        button_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // each payment gets a transaction id of its own, also when one is tried again
                tranid = formatter1.format(new Date());
                medatIdbuilder = new StringBuilder();
                // The HashSet drops repeated ids but does not keep their order: ids "12", "15",
                // "12" become ";12;15" or ";15;12".
                Set<String> s = new HashSet<String>();
                s.addAll(arrMeta_Data_Id);
                for (String string : s) {
                    medatIdbuilder.append(";" + string);
                }

                Log.e("medatIdbuilder-- ", medatIdbuilder.toString());
                // substring(1) drops the leading ";", so ";12;15" becomes "12;15", the form later
                // sent to PaymentStatus.
                Log.e("SUBSTRING -- ", medatIdbuilder.substring(1));


                // The payment activity reads these extras; the request and response keys are all
                // looked up by MID.
                Intent i = new Intent(FeeDueReport.this, PayActivity.class);
                i.putExtra("merchantId", MID);
                i.putExtra("txnscamt", "0");
                i.putExtra("loginid", MID);
                i.putExtra("password", schoolBranch.getMIDPassword(getApplicationContext(), MID));
                i.putExtra("prodid", schoolBranch.getBranchName(getApplicationContext(), MID));
                i.putExtra("ttype", "NBFundTransfer");
                i.putExtra("txncurr", "INR");

                i.putExtra("clientcode", DataEncrpty.encodeBase64(Pref.getRegisNo(getApplicationContext())));
                i.putExtra("custacc", "100000036600");

                i.putExtra("channelid", "INT");
                // The total goes out as the double's default text, so 1500.75 is sent as "1500.75"
                // and 1500 as "1500.0".
                i.putExtra("amt", payableAmount+"");
                i.putExtra("txnid", tranid);
                i.putExtra("date", currentDateandTime);
                i.putExtra("signature_request", schoolBranch.getREQHASHKEY(getApplicationContext(), MID));
                i.putExtra("signature_response", schoolBranch.getRESHASHKEY(getApplicationContext(), MID));
                i.putExtra("enc_request", schoolBranch.getREQAESKEY(getApplicationContext(), MID));
                i.putExtra("salt_request", schoolBranch.getREQAESKEY(getApplicationContext(), MID));
                i.putExtra("salt_response", schoolBranch.getRESAESKEY(getApplicationContext(), MID));
                i.putExtra("enc_response", schoolBranch.getRESAESKEY(getApplicationContext(), MID));
                i.putExtra("discriminator", "All");
                i.putExtra("isLive", true);
                i.putExtra("customerName", student_name.getText().toString());
                i.putExtra("customerMobileNo", "");

                // Request code 1 is the only code that onActivityResult treats as a payment reply.
                startActivityForResult(i, 1);

            }
        });

        // Restored before Feelist runs, so a payment result arriving after this screen was
        // recreated can still pass the ids on.
        if (savedInstanceState != null && savedInstanceState.containsKey("metaId")) {
            // a payment begun before this screen was made anew still reports its installments
            medatIdbuilder = new StringBuilder(savedInstanceState.getString("metaId"));
        }

        Feelist();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once the pay button has built the ids at least once.
        if (medatIdbuilder != null) {
            outState.putString("metaId", medatIdbuilder.toString());
        }
    }

    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code is ignored, and any other request code
        // just shows "Transaction Failed".
        if (requestCode == 1) {
            if (data != null) {
                // the payment SDK returns key/value pairs as String[] entries
                ArrayList arrResponse = data.getStringArrayListExtra("response");

                HashMap<String, String> mapResponse = new HashMap<String, String>();
                for (int i = 0; i < arrResponse.size(); i++) {
                    String[] keyVal = (String[]) arrResponse.get(i);
                    // An entry with only a key maps to "", so a value that is present but empty
                    // and one that is absent look the same.
                    mapResponse.put(keyVal[0], keyVal.length > 1 ? keyVal[1] : "");
                }

                System.out.println("*********** Response ***************");
                // desc starts as "Transaction Failed", so a reply without a desc entry falls
                // through to the toast branch below.
                String amount = null, bankTxnId = null, ipgTxnId = null, desc = "Transaction Failed";
                Set<String> keys = mapResponse.keySet();
                for (String key : keys) {
                    if (key.equalsIgnoreCase("bank_txn")) {
                        bankTxnId = mapResponse.get("bank_txn");
                    } else if (key.equalsIgnoreCase("amt")) {
                        amount = mapResponse.get("amt");
                    } else if (key.equalsIgnoreCase("desc")) {
                        desc = mapResponse.get("desc");
                    } else if (key.equalsIgnoreCase("ipg_txn_id")) {
                        ipgTxnId = mapResponse.get("ipg_txn_id");
                    }
                }
                Log.e("amt--- ", String.valueOf(amount));
                Log.e("bank_txn--- ", String.valueOf(bankTxnId));
                Log.e("ipg_txn_id--- ", String.valueOf(ipgTxnId));
                Log.e("desc", desc);
                // Four descriptions, compared ignoring case, open PaymentStatus with the same
                // extras and TYPE "I" and then close this screen: "FAILED", "SUCCESS", "APPROVED
                // OR COMPLETED SUCCESSFULLY" and "TRANSACTION IS SUCCESSFUL.". A reported failure
                // therefore also leaves this screen.
                if (desc.equalsIgnoreCase("FAILED")) {
                    Intent intent = new Intent(FeeDueReport.this.getApplicationContext(), PaymentStatus.class);
                    intent.putExtra("bank_txn", bankTxnId);
                    intent.putExtra("desc", desc);
                    intent.putExtra("amt", amount);
                    intent.putExtra("ipg_txn_id", ipgTxnId);
                    intent.putExtra("metaId", medatIdbuilder.substring(1));
                    intent.putExtra("TYPE", "I");
                    startActivity(intent);
                    finish();
                } else if (desc.equalsIgnoreCase("SUCCESS")) {
                    Intent intent = new Intent(FeeDueReport.this.getApplicationContext(), PaymentStatus.class);
                    intent.putExtra("bank_txn", bankTxnId);
                    intent.putExtra("desc", desc);
                    intent.putExtra("amt", amount);
                    intent.putExtra("ipg_txn_id", ipgTxnId);
                    intent.putExtra("metaId", medatIdbuilder.substring(1));
                    intent.putExtra("TYPE", "I");

                    startActivity(intent);
                    finish();
                } else if (desc.equalsIgnoreCase("APPROVED OR COMPLETED SUCCESSFULLY")) {
                    Intent intent = new Intent(FeeDueReport.this.getApplicationContext(), PaymentStatus.class);
                    intent.putExtra("bank_txn", bankTxnId);
                    intent.putExtra("desc", desc);
                    intent.putExtra("amt", amount);
                    intent.putExtra("ipg_txn_id", ipgTxnId);
                    intent.putExtra("metaId", medatIdbuilder.substring(1));
                    intent.putExtra("TYPE", "I");

                    startActivity(intent);
                    finish();
                } else if (desc.equalsIgnoreCase("TRANSACTION IS SUCCESSFUL.")) {
                    Intent intent = new Intent(FeeDueReport.this.getApplicationContext(), PaymentStatus.class);
                    intent.putExtra("bank_txn", bankTxnId);
                    intent.putExtra("desc", desc);
                    intent.putExtra("amt", amount);
                    intent.putExtra("ipg_txn_id", ipgTxnId);
                    intent.putExtra("metaId", medatIdbuilder.substring(1));
                    intent.putExtra("TYPE", "I");

                    startActivity(intent);
                    finish();
                } else {
                    // Any other description only shows a toast; the screen and the selection stay,
                    // so the user can pay again, and a new tranid is then generated.
                    Toast.makeText(FeeDueReport.this, desc, Toast.LENGTH_LONG)
                            .show();
                }

            } else {
                //Showing Toast message if response is null
                Toast.makeText(FeeDueReport.this, "Transaction Failed", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // Reached when the result belongs to another request code.
            Toast.makeText(FeeDueReport.this, "Transaction Failed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Loads the fee record and rebuilds both lists. It runs in onCreate and again from the retry
     * dialog, and it leaves payableAmount and arrMeta_Data_Id as they are.
     */
    private void Feelist() {
        // Reset because each load counts the paid installments again from zero.
        paidcount = 0;
        progressDialog = Utility.showProgressDialog(FeeDueReport.this);

        // Plain text of pipe-separated key=value pairs ending in "|", encrypted and encoded before
        // it is sent as the single request parameter.
        String key = "admission_Number=" + Pref.getRegisNo(getApplicationContext()) + "|apikey=API_KEY_PLACEHOLDER|M_Institute_Detail_Id=" + Pref.getInstituteID(getApplicationContext()) + "|";

        encrptydata = encryptedCode.encryptAndEncode(key);
        Log.e("ENCPTY_DATA--- ", encrptydata);

        // Fresh empty lists are set before the asynchronous call, so the paid tab gets an empty
        // list rather than null while the request is pending.
        instalmentDetails_helpers = new ArrayList<>();
        instalmentDetails_helpersPaid = new ArrayList<>();


        ApiInterface apiService = ApiClient.getClientdynamic(ServerApi.FEE_URL).create(ApiInterface.class);

        Call<StudentFeeDetails> call = apiService.feeDetails(encrptydata);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<StudentFeeDetails>() {
            @Override
            public void onResponse(Call<StudentFeeDetails> call, Response<StudentFeeDetails> response) {
                Log.e("TAG", "singnupdata: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body()!=null) {
                        progressDialog.dismiss();
                        feeDetails_helpers = response.body();

                        student_name.setText(feeDetails_helpers.getStudentDetail().getStudentFullName());
                        student_fathername.setText(feeDetails_helpers.getStudentDetail().getFatherName());
                        student_classname.setText(feeDetails_helpers.getStudentDetail().getClassName() + ", " + feeDetails_helpers.getStudentDetail().getSectionName());
                        student_batchName.setText(feeDetails_helpers.getStudentDetail().getBatchYearName());

                        instalmentDetails_helpers = new ArrayList<>();
                        if(feeDetails_helpers.getInstallmentDetail()==null){
                            Toast.makeText(getApplicationContext(), "No dues pending", Toast.LENGTH_LONG).show();
                        }else {
                            // Each installment goes to exactly one list by a text comparison of
                            // its amount with "0.00", ignoring case: "0.00" is counted as paid,
                            // while "0", "0.0" or "150.50" go to the unpaid list.
                            for (int i = 0; i < feeDetails_helpers.getInstallmentDetail().size(); i++) {
                                // an installment with nothing left to pay counts as paid
                                if (feeDetails_helpers.getInstallmentDetail().get(i).getPayment_Amount_With_Fine_Consession().equalsIgnoreCase("0.00")) {
                                    InstallmentDetailPaid installmentDetail = new InstallmentDetailPaid();
                                    installmentDetail.setM_Fee_Meta_Data_Id(feeDetails_helpers.getInstallmentDetail().get(i).getM_Fee_Meta_Data_Id());
                                    installmentDetail.setPayment_Amount_With_Fine_Consession(feeDetails_helpers.getInstallmentDetail().get(i).getPayment_Amount_With_Fine_Consession());
                                    installmentDetail.setPayment_Term_Name(feeDetails_helpers.getInstallmentDetail().get(i).getPayment_Term_Name());
                                    installmentDetail.setPayment_status("Paid");
                                    instalmentDetails_helpersPaid.add(installmentDetail);
                                    paidcount=paidcount+1;
                                } else {
                                    InstallmentDetail installmentDetail = new InstallmentDetail();
                                    installmentDetail.setM_Fee_Meta_Data_Id(feeDetails_helpers.getInstallmentDetail().get(i).getM_Fee_Meta_Data_Id());
                                    installmentDetail.setPayment_Amount_With_Fine_Consession(feeDetails_helpers.getInstallmentDetail().get(i).getPayment_Amount_With_Fine_Consession());
                                    installmentDetail.setPayment_Term_Name(feeDetails_helpers.getInstallmentDetail().get(i).getPayment_Term_Name());
                                    // The unpaid list's status label holds a line break before
                                    // "+".
                                    installmentDetail.setPayment_status("Add to Pay\n+");
                                    instalmentDetails_helpers.add(installmentDetail);
                                }
                            }

                            progressDialog.dismiss();
                            // The listener is attached right after the adapter is set, so each row
                            // reports its picks back to onButtonClickListner.
                            Fees_Details_Adapter fees_details_adapter = new Fees_Details_Adapter(FeeDueReport.this, R.layout.list_item_fees, instalmentDetails_helpers);
                            list_details.setAdapter(fees_details_adapter);
                            fees_details_adapter.setCustomButtonListner(FeeDueReport.this);

                            // The main screen appears only on this branch; with no installment
                            // list it stays invisible behind the "No dues pending" toast.
                            layout_mainscreen.setVisibility(View.VISIBLE);
                            text_paid.setText("Paid ("+paidcount+")");
                        }


                    } else {
                        // A success code with an empty body is treated like a failed response: a
                        // toast, and the main screen stays hidden.
                        Toast.makeText(getApplicationContext(), "Data not found", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Data not found", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<StudentFeeDetails> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                progressDialog.dismiss();
                alertError();
                layout_mainscreen.setVisibility(View.INVISIBLE);
            }
        });


    }

    /**
     * Shows a dialog that cannot be cancelled: "Try Again" calls Feelist again, which opens a new
     * progress dialog and rebuilds the lists, and "No" closes this screen.
     */
    private void alertError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeeDueReport.this);
        builder.setTitle("Time Out");
        builder.setMessage("Fee Data not found. Please try again.")
                .setCancelable(false)
                .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Feelist();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a dialog that cannot be cancelled, with the given title and message; its only button
     * closes this screen.
     */
    private void alertPayment(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeeDueReport.this);
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * paymentprocess 1 adds the installment to the selection and 0 removes it. Any other value
     * changes nothing but still rounds the total and refreshes the bar. For example, picking
     * 1200.50 and then 300.25 gives 1500.75, and removing 300.25 again gives 1200.5.
     */
    @Override
    public void onButtonClickListner(int position, InstallmentDetail installmentDetail, int paymentprocess) {

        if (paymentprocess == 1){
            arrMeta_Data_Id.add(installmentDetail.getM_Fee_Meta_Data_Id());

            // The amount text must parse as a double; it comes from the same field that Feelist
            // compared with "0.00".
            payableAmount = payableAmount + Double.parseDouble(installmentDetail.getPayment_Amount_With_Fine_Consession());

        }else if (paymentprocess == 0){

            // remove(Object) takes out only the first matching id, so an id added twice needs two
            // removals.
            if (arrMeta_Data_Id.contains(installmentDetail.getM_Fee_Meta_Data_Id())){
                arrMeta_Data_Id.remove(installmentDetail.getM_Fee_Meta_Data_Id());

            }

            // The amount is subtracted even when the id was not in the list.
            payableAmount = payableAmount - Double.parseDouble(installmentDetail.getPayment_Amount_With_Fine_Consession());

        }
        // amounts are in rupees and paise: rounding to paise keeps the total exact, so it is 0 again
        // once every installment is removed
        payableAmount = Math.round(payableAmount * 100) / 100.0;

        // The same rule as the unpaid tab: a zero total hides the payment bar.
        if (payableAmount==0){
            layout_payment.setVisibility(View.GONE);
        }else {
            layout_payment.setVisibility(View.VISIBLE);
        }

        // Displays the double's default text, so a total of 1500 shows as "₹ 1500.0".
        text_totalpayment.setText("₹ "+payableAmount);
    }
}
