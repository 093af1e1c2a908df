/*
 * Runs one payment in a WebView. The activity reads the transaction fields from its launch intent,
 * or from its saved state after recreation. It builds a signed query string, encrypts it, and
 * loads the gateway URL with the result as encdata. Its WebViewClient keeps navigation inside the
 * WebView and hands upi: links to an outside app. When a page whose URL contains mobilesdk/param
 * finishes loading, it pulls an encrypted value from that page, decrypts it into key/value pairs
 * and returns them to the caller. onSaveInstanceState and the restore branch of onCreate share one
 * set of key names, so the fields survive recreation.
 */
package com.lorrovia.atompaynetzsdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Meant to be started for a result: the caller gets result code 1 when the decrypted response has
 * f_code=Ok and 0 otherwise, with the parsed pairs under the "response" extra.
 */
public class PayActivity extends AppCompatActivity {

    private String merchantId;  // merchantId
    private String txnscamt = "";
    private String password  = "";
    private String prodid = "";
    private String txncurr = "";
    private String ttype = "";
    private String clientcode= "";
    private String optionalUdf9= "";
    private String custacc = "";
    private String channelid = "";
    private String amt = "";
    private String txnid = "";
    private String date = "";
    private String signature_request = "";
    private String signature_response = "";
    private String discriminator = "";
    /**
     * Selects both the return URL written into the request and the gateway URL that is loaded; a
     * missing intent extra gives false, since Bundle.getBoolean defaults to false.
     */
    private Boolean isLive=false;
    private Boolean mprod=false;
    private  String customerName="";
    private  String customerMobileNo="";
    private  String bankid = "";
    private  String mdd="";

    /**
     * This key and salt are used only to encrypt the outgoing request; the response pair below is
     * used only to decrypt the returned encData.
     */
    private String enc_request ="";
    private String salt_request = "";
    private String enc_response = "";
    private String salt_response = "";
    private static final String TAG = "Main";
    /**
     * Shown as soon as the activity is created; dismissed on the first finished page load or when
     * building the request throws.
     */
    private ProgressDialog progressBar;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_pay);
        WebView myWebView = findViewById(R.id.webview_id);

        // JavaScript is needed both for the gateway pages and for the evaluateJavascript call that
        // reads the response page.
        myWebView.getSettings().setJavaScriptEnabled(true);


        // One dialog is created here and reused by every onReceivedError call, each call
        // overwriting its title, message and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        progressBar = ProgressDialog.show(PayActivity.this, "Please Wait","Loading...");

        // A null bundle means a fresh launch, so the fields come from the intent; otherwise they
        // come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras only merchantId becomes null; every other field keeps its
            // empty-string default, so the request below is still built and loaded.
            if (extras == null) {
                merchantId = null;
            } else {
                merchantId = extras.getString("merchantId");
                txnscamt = extras.getString("txnscamt");
                password = extras.getString("password");
                prodid = extras.getString("prodid");
                txncurr = extras.getString("txncurr");
                clientcode= extras.getString("clientcode");
                custacc = extras.getString("custacc");
                channelid = extras.getString("channelid");
                amt = extras.getString("amt");
                txnid = extras.getString("txnid");
                date = extras.getString("date");
                signature_request = extras.getString("signature_request");
                signature_response = extras.getString("signature_response");
                discriminator = extras.getString("discriminator");
                isLive = extras.getBoolean("isLive");
                customerName = extras.getString("customerName");
                customerMobileNo = extras.getString("customerMobileNo");
                optionalUdf9 = extras.getString("optionalUdf9");
                bankid  = extras.getString("bankid");
                mdd = extras.getString("mdd");
                enc_request = extras.getString("enc_request");
                salt_response = extras.getString("salt_response");
                salt_request = extras.getString("salt_request");
                enc_response = extras.getString("enc_response");
                ttype = extras.getString("ttype");
            }
        } else {
            // Each key must match the one written in onSaveInstanceState, or the field comes back
            // null.
            merchantId = (String) savedInstanceState.getSerializable("merchantId");
            txnscamt = (String) savedInstanceState.getSerializable("txnscamt");
            password = (String) savedInstanceState.getSerializable("password");
            prodid = (String) savedInstanceState.getSerializable("prodid");
            txncurr = (String) savedInstanceState.getSerializable("txncurr");
            clientcode=(String)  savedInstanceState.getSerializable("clientcode");
            custacc = (String) savedInstanceState.getSerializable("custacc");
            channelid = (String) savedInstanceState.getSerializable("channelid");
            ttype = (String) savedInstanceState.getSerializable("ttype");
            amt = (String) savedInstanceState.getSerializable("amt");
            txnid = (String)savedInstanceState.getSerializable("txnid");
            date = (String) savedInstanceState.getSerializable("date");
            signature_request = (String)savedInstanceState.getSerializable("signature_request");
            signature_response = (String)savedInstanceState.getSerializable("signature_response");
            discriminator = (String)savedInstanceState.getSerializable("discriminator");
            isLive = (Boolean)savedInstanceState.getSerializable("isLive");
            customerName = (String)savedInstanceState.getSerializable("customerName");
            customerMobileNo = (String)savedInstanceState.getSerializable("customerMobileNo");
            optionalUdf9 = (String)savedInstanceState.getSerializable("optionalUdf9");
            bankid = (String)savedInstanceState.getSerializable("bankid");
            mdd = (String)savedInstanceState.getSerializable("mdd");
            mprod = (Boolean)savedInstanceState.getSerializable("mprod");
            enc_request = (String)savedInstanceState.getSerializable("enc_request");
            salt_response = (String) savedInstanceState.getSerializable("salt_response");
            salt_request = (String) savedInstanceState.getSerializable("salt_request");
            enc_response = (String) savedInstanceState.getSerializable("enc_response");
        }


        // The signature_request value and seven transaction fields go into the signature, which is
        // then appended as the last parameter of every request variant below.
        String Signature  = SignatureGenerate.getEncodedValueWithSha2(signature_request,
                merchantId, password, ttype, prodid, txnid, amt, txncurr);





        // For Encryption of the request parameters

        AtomAES atomAES = new AtomAES();
        String encryptedValue = null;
        String encURL = "";

        try {
            // Defaulting udf9 to "none" keeps the parameter from being empty or the text null in
            // the request string.
            if(optionalUdf9 == null || optionalUdf9.isEmpty()){
                optionalUdf9 = "none";
            }

            String ru  = "";
            // The return URL is sent inside the request, and onPageFinished later watches for its
            // mobilesdk/param path to detect the response page.
            if(isLive){
                ru = "https://psa.atomtech.in/mobilesdk/param"; // Live environment
            }else{
                ru = "https://pgtest.atomtech.in/mobilesdk/param"; // UAT environment
            }

            String stringToEnc  = "";
            // Java string concatenation renders a null field as the text null, so a missing extra
            // shows up that way in the request rather than failing.
            stringToEnc  =   "login=" + merchantId +
                    "&pass=" + password +
                    "&ttype="+ ttype +
                    "&prodid=" + prodid + "&amt=" + amt +"&txncurr=" + txncurr+ "&txnscamt="
                    + txnscamt + "&clientcode=" + clientcode + "&txnid=" + txnid + "&date=" + date
                    + "&custacc=" + custacc  + "&udf1="  + customerName
                    + "&udf9=" + optionalUdf9 + "&ru=" + ru + "&udf3="
                    + customerMobileNo +  "&signature=" + Signature;
            // With mdd present the same fields are sent, with mdd placed between udf9 and ru.
            if(mdd != null){
                stringToEnc = "login=" + merchantId
                        + "&pass=" + password
                        +"&ttype="+ ttype
                        + "&prodid=" + prodid + "&amt=" + amt +"&txncurr=" + txncurr
                        + "&txnscamt=" + txnscamt + "&clientcode=" + clientcode
                        + "&txnid=" + txnid + "&date=" + date + "&custacc=" + custacc
                        + "&udf1=" + customerName + "&udf9=" +  optionalUdf9
                        + "&mdd=" + mdd + "&ru="
                        + ru  + "&udf3=" + customerMobileNo+  "&signature=" + Signature;

            }


            // a bank id replaces the request built above, without mdd
            if(bankid  != null) {
                // This check comes after the mdd one, so when both are set this variant wins;
                // bankid sits between udf1 and udf9.
                stringToEnc  =   "login=" + merchantId +
                        "&pass=" + password +
                        "&ttype="+ ttype +
                        "&prodid=" + prodid + "&amt=" + amt +"&txncurr=" + txncurr+ "&txnscamt="
                        + txnscamt + "&clientcode=" + clientcode + "&txnid=" + txnid + "&date=" + date
                        + "&custacc=" + custacc  +  "&udf1="  + customerName+ "&bankid="+ bankid
                        + "&udf9=" + optionalUdf9 + "&ru=" + ru + "&udf3="
                        + customerMobileNo +  "&signature=" + Signature;

            }

            // Trimming strips leading and trailing whitespace before encryption, which uses
            // enc_request and salt_request from the extras.
            encryptedValue = atomAES.encrypt(stringToEnc.trim(),enc_request,salt_request);
        } catch (Exception e) {
            // finish() does not stop the rest of onCreate; encryptedValue stays null, so the null
            // check below skips all WebView setup. The caller gets no result set, so it sees the
            // default canceled result.
            e.printStackTrace();
            progressBar.dismiss();
            finish();
        }

        if(encryptedValue != null){

            String redirecturl  ="";

            if(isLive){
                redirecturl = "https://payment.atomtech.in/paynetz/epi/fts"; // Live environment
            }else{
                redirecturl = "https://paynetzuat.atomtech.in/paynetz/epi/fts"; // UAT environment
            }

            // merchantId travels beside the encrypted data as the login parameter, with the
            // ciphertext appended as returned by encrypt.
            encURL = redirecturl + "?login=" + merchantId + "&encdata=" + encryptedValue  ;


            //define webChrome client
            WebChromeClient client = new WebChromeClient();
            myWebView.setWebChromeClient(client);

            myWebView.setWebViewClient(new WebViewClient() {


                // Returning true stops the WebView from loading the URL by itself, which is why
                // the non-UPI branch loads it explicitly.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // If url is a UPI link, hand it to a UPI app
                    if (url.startsWith("upi:")) {
                        // ACTION_VIEW with the upi: URI lets the system pick any installed app
                        // that handles that scheme; if none exists, only a toast is shown and the
                        // current page stays.
                        Intent intent  = new  Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PayActivity.this, "No UPI app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else {
                        // Otherwise load it in this WebView
                        Log.i(TAG, "Processing webview url click...");
                        view.loadUrl(url);
                        return true;
                    }




                }

                // Runs for every page that loads; the isShowing check means only the first one
                // dismisses the progress dialog.
                public void onPageFinished(WebView view, String url) {
                    Log.i(TAG, "Finished loading URL: " + url);
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    // A contains check rather than equality, so the return page still matches when
                    // its URL carries a query string.
                    if (url.contains("mobilesdk/param")) {
                        System.out.println("Response Page");

                        // reads the encData value from the first h5 of the response page
                        myWebView.evaluateJavascript("(function() { let htmlH5 = document.getElementsByTagName('h5')[0].innerHTML; let encDataSplit = htmlH5.split('|'); let encData = encDataSplit[1]; let encData_split = encData.split('='); return encData_split[1] })();",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String html) {
                                        // evaluateJavascript returns the script's value
                                        // JSON-encoded, so a string arrives wrapped in double
                                        // quotes; replacing them with spaces and trimming leaves
                                        // the bare value. Example: h5 text code|encData=XYZ splits
                                        // on | to encData=XYZ, then on = to XYZ, arriving here as
                                        // "XYZ".
                                        String encData = "";

                                        AtomAES encrDecrypt = new AtomAES();
                                        try {

                                            //getting encData
                                            encData = html.replace('"', ' ').trim();
                                            //decrypting the data
                                            String decrypt = encrDecrypt.decrypt(encData, enc_response,salt_response);

                                            String f_code = "";
                                            // The decrypted text is split into &-separated pairs,
                                            // and every pair is kept as its =-split array.
                                            // Example: f_code=Ok&amt=100 gives [f_code, Ok] and
                                            // [amt, 100], with f_code set to Ok. A piece without =
                                            // becomes a one-element array, still added but never
                                            // taken as f_code.
                                            String[] arrOfStr = decrypt.split("&");
                                            ArrayList<String[]> myList = new ArrayList<>();
                                            for(int k=0; k<arrOfStr.length; k++){
                                                String[] arrOfStr1 = arrOfStr[k].split("=");
                                                if("f_code".equals(arrOfStr1[0]) && arrOfStr1.length > 1){
                                                    f_code = arrOfStr1[1];
                                                }
                                                myList.add(arrOfStr1);

                                            }

                                            Intent resulIntent  = new Intent();
                                            resulIntent.putExtra("response",myList);
                                            // The match is case-sensitive, so only the exact text
                                            // Ok yields 1. Any other code, or a missing f_code
                                            // (left empty), yields 0, the same value as
                                            // Activity.RESULT_CANCELED.
                                            int result = 0;
                                            if(f_code.equals("Ok")){
                                                result = 1;
                                            }
                                            // The result must be set before finish(), or the
                                            // caller would not receive the intent.
                                            setResult(result,resulIntent);
                                            finish();
                                        } catch (Exception e) {
                                            // Finishing without setResult gives the caller
                                            // RESULT_CANCELED with no data, for example when the
                                            // page held no usable encData or decryption failed.
                                            e.printStackTrace();
                                            finish();
                                        }

                                    }
                                });

                    }
                }

                // Reports the error in both a toast and the shared dialog; the activity stays
                // open, and the empty OK handler only lets the button close the dialog.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    Log.e(TAG, "Error: " + description);

                    Toast.makeText(PayActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage(description);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });


            // Starts the flow; from here on, progress and the final result are driven entirely by
            // the WebViewClient callbacks above.
            myWebView.loadUrl(encURL);

        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every field is stored under the same key that onCreate's restore branch reads; a new
        // field must be added in both places to survive recreation.
        outState.putSerializable("merchantId", merchantId);
        outState.putSerializable("txnscamt", txnscamt);
        outState.putSerializable("password", password);
        outState.putSerializable("prodid", prodid);
        outState.putSerializable("txncurr", txncurr);
        outState.putSerializable("clientcode", clientcode);
        outState.putSerializable("custacc", custacc);
        outState.putSerializable("channelid", channelid);
        outState.putSerializable("ttype", ttype);
        outState.putSerializable("amt", amt);
        outState.putSerializable("txnid", txnid);
        outState.putSerializable("date", date);
        outState.putSerializable("signature_request", signature_request);
        outState.putSerializable("signature_response", signature_response);
        outState.putSerializable("discriminator", discriminator);
        outState.putSerializable("isLive", isLive);
        outState.putSerializable("customerName", customerName);
        outState.putSerializable("customerMobileNo", customerMobileNo);
        outState.putSerializable("optionalUdf9", optionalUdf9);
        outState.putSerializable("bankid", bankid);
        outState.putSerializable("mdd", mdd);
        outState.putSerializable("mprod", mprod);
        outState.putSerializable("enc_request", enc_request);
        outState.putSerializable("salt_response", salt_response);
        outState.putSerializable("salt_request", salt_request);
        outState.putSerializable("enc_response", enc_response);
    }
}
