/*
 * Opens an online class join link for the logged-in student in a browser custom tab. Tapping the
 * join row builds a request string from the lower-cased registration number and an expiry time 30
 * minutes ahead. It hashes that string with SHA-256 and puts the id, the expiry and the hex
 * checksum into the link query. The tab is set up with a black toolbar, no title and sharing
 * turned off, then opened through one fixed browser package. Each tap computes a new expiry and
 * checksum.
 */
package edu.dorlatra.lps.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.Pref;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.conts.TypefaceUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class Online_Classes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online__classes);
        getSupportActionBar().hide();
        TypefaceUtil tyface = new TypefaceUtil(getAssets(), "fonts/" + ServerApi.FONTBOLD);
        LinearLayout layout_onlineclass = findViewById(R.id.layout_onlineclass);
        tyface.replaceFonts(layout_onlineclass);
        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });





        LinearLayout layout_joinlink = findViewById(R.id.layout_joinlink);
        layout_joinlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lower-casing happens before both the hash and the link, so both carry the same
                // id text.
                String registrationNo = Pref.getRegisNo(getApplicationContext()).toLowerCase();
                byte[] regno = registrationNo.getBytes(StandardCharsets.UTF_8);
                // For ordinary text, encoding to UTF-8 and decoding back gives the same string, so
                // utf8EncodedString equals registrationNo.
                String utf8EncodedString = new String(regno, StandardCharsets.UTF_8);
                // link expiry time in milliseconds, 30 minutes from now
                long unixTime = System.currentTimeMillis() +  TimeUnit.MINUTES.toMillis(30);
                Log.e("utf8EncodedString--  ",utf8EncodedString);
                // The expiry is in milliseconds, e.g. a tap at 1,000,000 ms gives t=2,800,000
                // (1,000,000 + 1,800,000).
                Log.e("TIME--  ",unixTime+"");
               // Fields are joined with "&" in a fixed order ending in a constant segment; cs is
               // computed over this exact text, so changing the order, separators or the id's case
               // changes the checksum.
               String requestString= "l"+"&"+"dn=classes.example"+"&"+"id="+utf8EncodedString+"&"+"t="+unixTime+"&"+"YOUR_CHECKSUM_SECRET";

                // The 32-byte digest becomes 64 lowercase hex characters.
                String cs=new String(sha256Hex(requestString));

                // The link repeats id and t as they were hashed, adds cs, and leaves out the
                // constant trailing segment.
                String ulink="https://classes.example"+"/r/l?id="+utf8EncodedString+"&"+"t="+unixTime+"&"+"cs="+cs;

                Uri uri = Uri.parse(ulink);

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#000000"));
                builder.setShowTitle(false);
                // The later setUrlBarHidingEnabled(false) calls override this, so the URL bar
                // stays visible.
                builder.enableUrlBarHiding();
                builder.setUrlBarHidingEnabled(false);
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
                builder.setDefaultShareMenuItemEnabled(false);
                builder.setInstantAppsEnabled(false);
                builder.setUrlBarHidingEnabled(false);
                // create and build the Custom Tab Intent
                CustomTabsIntent customTabs = builder.build();
                // launch the Custom Tab
                opentabs(Online_Classes.this, customTabs, uri);

            }
        });
    }

    /**
     * Returns the SHA-256 digest of the string's UTF-8 bytes as lowercase hex characters.
     */
    public static char[] sha256Hex(final String string) {
        return Hex.encodeHex(DigestUtils.sha256(string));
    }

// Open the URL thanks to CustomTab
    private static void opentabs(Activity context, CustomTabsIntent customTab, Uri uri) {
        // Setting a package limits the intent to that one browser; if it is not installed, the
        // launch fails instead of falling back to another app.
        String packageName = "com.android.chrome"; // target browser package
        customTab.intent.setPackage(packageName);
        customTab.launchUrl(context, uri);
    }
}
