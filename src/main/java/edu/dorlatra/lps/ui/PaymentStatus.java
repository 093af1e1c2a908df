/*
 * Shows a payment's result from four string extras of the launching intent (desc, amt, bank_txn
 * and ipg_txn_id), after setting the bold typeface on the layout. The back area just finishes the
 * activity.
 */
package edu.dorlatra.lps.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;

/**
 * The payment's outcome, as the fee screens hand it on: status text, amount and both
 * transaction ids.
 */
public class PaymentStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives null from getStringExtra, and a TextView shows null as empty text,
        // so absent values leave blank fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_status);
        // Needs a theme with an action bar, as getSupportActionBar() is otherwise null.
        getSupportActionBar().hide();
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_paymentstatus = findViewById(R.id.layout_paymentstatus);
        tyface.replaceFonts(layout_paymentstatus);
        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to whichever screen started this one.
                finish();
            }
        });

        ((TextView) findViewById(R.id.text_status)).setText(getIntent().getStringExtra("desc"));
        ((TextView) findViewById(R.id.text_amount)).setText(getIntent().getStringExtra("amt"));
        ((TextView) findViewById(R.id.text_bank_txn)).setText(getIntent().getStringExtra("bank_txn"));
        ((TextView) findViewById(R.id.text_ipg_txn_id)).setText(getIntent().getStringExtra("ipg_txn_id"));
    }
}
