/*
 * Tests the fee payment path. serve logs in as ADM1001, opens the fee due report, selects rows 0
 * and 1, clicks pay and keeps the resulting intent for the SDK's PayActivity. Tests build a
 * PayActivity from that intent and read the encrypted request from its WebView. They then play the
 * gateway by encrypting an answer with the response key and passing it to the script callback that
 * the page-finished event triggers. The PayActivity's result is handed back to the shared report,
 * and each test checks what the report opens or toasts.
 */
package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import schoolserver.SchoolServer;

/** Paying through the SDK's PayActivity and the payment's status. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private SchoolServer server;
    /**
     * Kept so a test can recreate the report beneath an open payment.
     */
    private ActivityController<FeeDueReport> reportController;
    private FeeDueReport report;
    private Intent payIntent;

    @Before
    public void serve() throws Exception {
        server = Support.serveDefault();
        reportController = Support.open("ADM1001", "pass1001", R.id.tile_fee_due_report, FeeDueReport.class);
        report = reportController.get();
        // Selects the first two due rows; the first test shows they add up to an amount of 9000.0.
        FeeTest.tapRow(report, 0);
        FeeTest.tapRow(report, 1);
        report.findViewById(R.id.button_payment).performClick();
        // This intent is not started automatically; each test builds PayActivity from it as often
        // as it needs, so every attempt has the same extras.
        payIntent = shadowOf(report).getNextStartedActivity();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String field(String query, String name) {
        // Wraps a bare query string in a dummy URL so Uri can parse it; for example,
        // field("a=1&amt=9000.0", "amt") gives "9000.0".
        return Uri.parse("http://x/?" + query).getQueryParameter(name);
    }

    /** The request that PayActivity loaded in its WebView, decrypted. */
    private static String request(PayActivity pay) throws Exception {
        // The loaded URL carries the merchant id in "login" and the request in "encdata"; the same
        // request key is passed as both key arguments to decrypt.
        Uri loaded = Uri.parse(shadowOf((WebView) pay.findViewById(R.id.webview_id)).getLastLoadedUrl());
        assertEquals("90001", loaded.getQueryParameter("login"));
        return new AtomAES().decrypt(loaded.getQueryParameter("encdata"), "REQ_AES_KEY_1", "REQ_AES_KEY_1");
    }

    /** Plays the gateway's response page, whose script gives back jsValue; hands the result to the report. */
    private void responsePage(PayActivity pay, String jsValue) {
        WebView webView = pay.findViewById(R.id.webview_id);
        ShadowWebView shadow = shadowOf(webView);
        // Finishing a page at a URL ending in mobilesdk/param is expected to make PayActivity
        // evaluate a script; its result then arrives through the last evaluated callback.
        shadow.getWebViewClient().onPageFinished(webView, "https://gateway.example/mobilesdk/param");
        // jsValue is the raw value the script returns, so a string must arrive quoted, and "null"
        // stands for no value.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(jsValue);
        assertTrue(pay.isFinishing());
        // Robolectric delivers no result between activities that were built separately, so the
        // result is passed to the report by hand, under payIntent.
        shadowOf(report).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private String gatewayAnswers(String fields) throws Exception {
        return gatewayAnswers(Robolectric.buildActivity(PayActivity.class, payIntent).setup().get(), fields);
    }

    /** Plays the gateway: reads the request pay loaded, answers with fields and its amt; returns the request. */
    private String gatewayAnswers(PayActivity pay, String fields) throws Exception {
        String request = request(pay);
        // Echoes the request's amount; for example, "f_code=Ok&desc=SUCCESS" becomes
        // "f_code=Ok&desc=SUCCESS&amt=9000.0" before it is encrypted with the response key.
        String answer = fields + "&amt=" + field(request, "amt");
        responsePage(pay, "\"" + new AtomAES().encrypt(answer, "RES_AES_KEY_1", "RES_AES_KEY_1") + "\"");
        // Only the success code is checked for result code 1; failed answers are judged only by
        // what the report does next.
        if (fields.startsWith("f_code=Ok")) {
            assertEquals(1, shadowOf(pay).getResultCode());
        }
        return request;
    }

    @Test
    public void paySignsAndEncryptsTheRequestAndShowsTheStatus() throws Exception {
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The extras carry the merchant id, the amount and the keys that the SDK signs and
        // decrypts with.
        assertEquals("90001", payIntent.getStringExtra("merchantId"));
        assertEquals("9000.0", payIntent.getStringExtra("amt"));
        assertEquals("REQ_HASH_KEY_1", payIntent.getStringExtra("signature_request"));
        assertEquals("RES_AES_KEY_1", payIntent.getStringExtra("enc_response"));

        String request = gatewayAnswers("f_code=Ok&desc=SUCCESS&bank_txn=B77&ipg_txn_id=I88");
        assertEquals("9000.0", field(request, "amt"));
        // Recomputes the signature as HMAC-SHA512 under the request hash key. The input is the
        // fixed fields, the request's own txnid, the amount and INR, joined with no separators.
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec("REQ_HASH_KEY_1".getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        byte[] signature = mac.doFinal(("90001MID_PASSWORD_1NBFundTransferSCHOOL_MAIN" + field(request, "txnid")
                + "9000.0INR").getBytes(StandardCharsets.UTF_8));
        // %0128x pads the hex to 128 digits (64 bytes) so leading zero bytes survive; signum 1
        // keeps the BigInteger non-negative.
        assertEquals(String.format("%0128x", new BigInteger(1, signature)), field(request, "signature"));

        // The report starts the status screen only after responsePage has handed it the result.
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
        // a failed payment has no bank transaction id
        gatewayAnswers("f_code=F&desc=FAILED&bank_txn=&ipg_txn_id=I88");
        Intent status = shadowOf(report).getNextStartedActivity();
        assertEquals(PaymentStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("FAILED", status.getStringExtra("desc"));
        assertEquals("", status.getStringExtra("bank_txn"));
    }

    @Test
    public void otherAnswersAreToastedAndPayCanBeTriedAgain() throws Exception {
        gatewayAnswers("f_code=F&desc=PENDING&bank_txn=B77&ipg_txn_id=I88");
        // A failing code with the desc PENDING opens nothing and shows the desc as a toast; with
        // no desc at all, the toast is "Transaction Failed".
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals("PENDING", ShadowToast.getTextOfLatestToast());

        // The reset stops the next toast check from passing on the earlier toast's text.
        ShadowToast.reset();
        gatewayAnswers("f_code=F&bank_txn=B77&ipg_txn_id=I88");
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());

        // a response page without the encrypted data still ends the payment
        ShadowToast.reset();
        responsePage(Robolectric.buildActivity(PayActivity.class, payIntent).setup().get(), "null");
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());

        // Waits over a second before paying again; the new attempt must carry a txnid different
        // from the first, and the button must still start a payment after three ended attempts.
        Thread.sleep(1100);
        report.findViewById(R.id.button_payment).performClick();
        Intent again = shadowOf(report).getNextStartedActivity();
        assertNotEquals(payIntent.getStringExtra("txnid"), again.getStringExtra("txnid"));
    }

    @Test
    public void aPaymentOutlivesRecreationAndWantsNoUpiApp() throws Exception {
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        String request = request(controller.get());
        // The recreated PayActivity must load the very same encrypted request, so the payment in
        // progress keeps its txnid and data.
        controller.recreate();
        assertEquals(request, request(controller.get()));

        // checkActivities(true) makes starting an intent that nothing resolves fail, as on a
        // device with no UPI app. The override must then return true and toast instead of
        // crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView webView = controller.get().findViewById(R.id.webview_id);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "upi://pay?pa=school@bank"));
        assertEquals("No UPI app found", ShadowToast.getTextOfLatestToast());

        // the report beneath is made anew as well, and still opens the payment's status
        report = reportController.recreate().get();
        Support.waitUntil(() -> "Aarav Sharma".equals(FeeTest.text(report, R.id.student_name)));
        gatewayAnswers(controller.get(), "f_code=Ok&desc=SUCCESS&bank_txn=B77&ipg_txn_id=I88");
        Intent status = shadowOf(report).getNextStartedActivity();
        assertEquals(PaymentStatus.class.getName(), status.getComponent().getClassName());
    }
}
