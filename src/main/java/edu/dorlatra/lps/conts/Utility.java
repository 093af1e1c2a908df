package edu.dorlatra.lps.conts;

import android.app.ProgressDialog;
import android.content.Context;

public class Utility {

    /**
     * Shows a "Please wait" dialog and returns it, so that the caller dismisses it.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
