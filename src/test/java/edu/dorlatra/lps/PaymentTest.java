package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lorrovia.atompaynetzsdk.AtomAES;
import com.lorrovia.atompaynetzsdk.PayActivity;

import edu.dorlatra.lps.ui.FeeDueReport;
import edu.dorlatra.lps.ui.PaymentStatus;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import schoolserver.SchoolServer;

/** Jobs 13 and 14: paying through the SDK's PayActivity and the payment's status. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private SchoolServer server;
    private FeeDueReport report;
    private Intent payIntent;

    @Before
    public void serve() throws Exception {
        server = Support.serveDefault();
        report = FeeTest.openReport();
        FeeTest.tapRow(report, 0);
        FeeTest.tapRow(report, 1);
        report.findViewById(R.id.button_payment).performClick();
        payIntent = shadowOf(report).getNextStartedActivity();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String field(String query, String name) {
        return Uri.parse("http://x/?" + query).getQueryParameter(name);
    }

    /** Plays the gateway: reads the request PayActivity loaded, answers with desc; returns the request. */
    private String gatewayAnswers(String desc) throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        WebView webView = pay.findViewById(R.id.webview_id);
        ShadowWebView shadow = shadowOf(webView);
        Uri loaded = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("90001", loaded.getQueryParameter("login"));
        String request = new AtomAES().decrypt(loaded.getQueryParameter("encdata"), "REQ_AES_KEY_1", "REQ_AES_KEY_1");

        String answer = "f_code=" + ("SUCCESS".equals(desc) ? "Ok" : "F") + "&desc=" + desc
                + "&amt=" + field(request, "amt") + "&bank_txn=B77&ipg_txn_id=I88";
        shadow.getWebViewClient().onPageFinished(webView, "https://gateway.example/mobilesdk/param");
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + new AtomAES().encrypt(answer, "RES_AES_KEY_1", "RES_AES_KEY_1") + "\"");
        assertTrue(pay.isFinishing());
        shadowOf(report).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        if ("SUCCESS".equals(desc)) {
            assertEquals(1, shadowOf(pay).getResultCode());
        }
        return request;
    }

    @Test
    public void paySignsAndEncryptsTheRequestAndShowsTheStatus() throws Exception {
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("90001", payIntent.getStringExtra("merchantId"));
        assertEquals("9000.0", payIntent.getStringExtra("amt"));
        assertEquals("REQ_HASH_KEY_1", payIntent.getStringExtra("signature_request"));
        assertEquals("RES_AES_KEY_1", payIntent.getStringExtra("enc_response"));

        String request = gatewayAnswers("SUCCESS");
        assertEquals("9000.0", field(request, "amt"));
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec("REQ_HASH_KEY_1".getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        byte[] signature = mac.doFinal(("90001MID_PASSWORD_1NBFundTransferSCHOOL_MAIN" + field(request, "txnid")
                + "9000.0INR").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%0128x", new BigInteger(1, signature)), field(request, "signature"));

        Intent status = shadowOf(report).getNextStartedActivity();
        assertEquals(PaymentStatus.class.getName(), status.getComponent().getClassName());
        PaymentStatus screen = Robolectric.buildActivity(PaymentStatus.class, status).setup().get();
        assertEquals("SUCCESS", FeeTest.text(screen, R.id.text_status));
        assertEquals("9000.0", FeeTest.text(screen, R.id.text_amount));
        assertEquals("B77", FeeTest.text(screen, R.id.text_bank_txn));
        assertEquals("I88", FeeTest.text(screen, R.id.text_ipg_txn_id));
        screen.findViewById(R.id.layout_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedOpensTheStatusToo() throws Exception {
        gatewayAnswers("FAILED");
        Intent status = shadowOf(report).getNextStartedActivity();
        assertEquals(PaymentStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("FAILED", status.getStringExtra("desc"));
    }

    @Test
    public void anotherAnswerIsToasted() throws Exception {
        gatewayAnswers("PENDING");
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals("PENDING", ShadowToast.getTextOfLatestToast());
    }
}
