/*
 * Robolectric tests of the fee screens against a local SchoolServer. ADM1001 has one paid
 * installment, two unpaid ones (Term 2 and Term 3), and a hostel partial head. ADM1002 has
 * fractional amounts, nothing paid and no partial head. The tests cover the report header and
 * lists, adding and removing installments in term order, a retry after an unreachable fee URL,
 * empty dues, and the hostel hand-off to PayActivity.
 */
package edu.dorlatra.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrovia.atompaynetzsdk.PayActivity;

import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.ui.FeeDueReport;
import edu.dorlatra.lps.ui.Hostel_FeeStatus;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The Fee Due Report and the Hostel Fee. */
@RunWith(RobolectricTestRunner.class)
public class FeeTest {

    /**
     * Started for each test and stopped in stop(). Tests that restart it reassign this field, so
     * stop() ends the latest server.
     */
    private SchoolServer server;

    @Before
    public void serve() throws Exception {
        server = Support.serveDefault();
    }

    @After
    public void stop() {
        server.stop();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the unpaid installment row at position i, as laid out on screen. */
    static void tapRow(FeeDueReport report, int i) {
        // Idles first so the list has laid out its rows. getChildAt counts visible children, so
        // row 0 is the first unpaid installment on screen.
        Support.idle();
        ListView list = report.findViewById(R.id.list_details);
        // The click goes to the row's layout_backbround view, and the second idle lets the
        // resulting toast and total update run.
        list.getChildAt(i).findViewById(R.id.layout_backbround).performClick();
        Support.idle();
    }

    static FeeDueReport openReport() {
        return Support.open("ADM1001", "pass1001", R.id.tile_fee_due_report, FeeDueReport.class).get();
    }

    @Test
    public void reportShowsTheStudentUnpaidAndPaidInstallments() {
        FeeDueReport report = openReport();
        assertEquals("Aarav Sharma", text(report, R.id.student_name));
        assertEquals("Rajesh Sharma", text(report, R.id.student_fathername));
        assertEquals("VII, A", text(report, R.id.student_classname));
        assertEquals("2026-2027", text(report, R.id.student_batchName));
        assertEquals(2, ((ListView) report.findViewById(R.id.list_details)).getAdapter().getCount());
        assertEquals("Paid (1)", text(report, R.id.text_paid));
        assertEquals(View.GONE, report.findViewById(R.id.layout_payment).getVisibility());

        report.findViewById(R.id.layout_paid).performClick();
        ListView paid = report.findViewById(R.id.list_paid);
        assertEquals(View.VISIBLE, paid.getVisibility());
        assertEquals(1, paid.getAdapter().getCount());
        View row = paid.getAdapter().getView(0, null, paid);
        assertEquals("Term 1", ((TextView) row.findViewById(R.id.text_installment)).getText().toString());
        assertEquals("Paid", ((TextView) row.findViewById(R.id.text_status)).getText().toString());
    }

    @Test
    public void installmentsAreAddedAndRemovedOnlyInTermOrder() {
        FeeDueReport report = openReport();
        tapRow(report, 1);
        // Term 3 can't be added before Term 2, and the toast names the missed term.
        assertEquals("You missed Term 2 Please pay last installment first.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, report.findViewById(R.id.layout_payment).getVisibility());

        tapRow(report, 0);
        tapRow(report, 1);
        // Both unpaid terms together total 9000.0, shown as a double after the rupee sign.
        assertEquals("₹ 9000.0", text(report, R.id.text_totalpayment));
        assertEquals(View.VISIBLE, report.findViewById(R.id.layout_payment).getVisibility());
        // a row inflated anew, as after scrolling, shows its installment's status
        ListView list = report.findViewById(R.id.list_details);
        // A null convertView forces a fresh row, so its Added status must come from the
        // installment's state, not from a reused view.
        assertEquals("Added", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_status))
                .getText().toString());

        tapRow(report, 0);
        // Removing Term 2 while Term 3 is added is refused, and the total stays unchanged.
        assertEquals("Not allowed for skip this installment,Please remove upcoming Term 3",
                ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 9000.0", text(report, R.id.text_totalpayment));

        tapRow(report, 1);
        tapRow(report, 0);
        assertEquals("₹ 0.0", text(report, R.id.text_totalpayment));
        assertEquals(View.GONE, report.findViewById(R.id.layout_payment).getVisibility());
    }

    @Test
    public void aServerThatDoesNotAnswerOffersTryAgain() throws Exception {
        // Port 0 picks a free port, and closing the socket when the try block ends leaves a URL
        // that no one listens on; the screen reports this as Time Out.
        try (ServerSocket closed = new ServerSocket(0)) {
            ServerApi.FEE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/services/api/fee/";
        }
        FeeDueReport report = openReport();
        AlertDialog dialog = (AlertDialog) Support.latestDialog();
        assertEquals("Time Out", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        // FEE_URL is static, so it is set back to the live server before the positive button
        // retries the request.
        ServerApi.FEE_URL = server.url() + "services/api/fee/";
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.awaitReplies();
        assertEquals("Aarav Sharma", text(report, R.id.student_name));
    }

    @Test
    public void fractionalAmountsAddUpAndBackToZeroAndNothingPaidListsEmpty() {
        FeeDueReport report = Support.open("ADM1002", "pass1002", R.id.tile_fee_due_report, FeeDueReport.class).get();
        report.findViewById(R.id.layout_paid).performClick();
        assertEquals("Paid (0)", text(report, R.id.text_paid));
        assertEquals(0, ((ListView) report.findViewById(R.id.list_paid)).getAdapter().getCount());

        report.findViewById(R.id.layout_unpaid).performClick();
        tapRow(report, 0);
        tapRow(report, 1);
        // The two fractional amounts sum to 10400.3. Removing both must then show exactly 0.0,
        // with no floating-point remainder.
        assertEquals("₹ 10400.3", text(report, R.id.text_totalpayment));
        tapRow(report, 1);
        tapRow(report, 0);
        assertEquals("₹ 0.0", text(report, R.id.text_totalpayment));
        assertEquals(View.GONE, report.findViewById(R.id.layout_payment).getVisibility());
    }

    @Test
    public void aStudentWithoutDuesHasNoUnpaidInstallments() throws Exception {
        server.stop();
        JsonObject data = Support.defaultData();
        JsonObject fee = data.getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonObject("fee");
        for (JsonElement installment : fee.getAsJsonArray("InstallmentDetail")) {
            // A zero payable amount on every installment turns all three into paid ones, leaving
            // the unpaid list empty.
            installment.getAsJsonObject().addProperty("Payment_Amount_With_Fine_Consession", "0.00");
        }
        server = Support.serve(data.toString());
        FeeDueReport report = openReport();
        assertEquals("Paid (3)", text(report, R.id.text_paid));
        assertEquals(0, ((ListView) report.findViewById(R.id.list_details)).getAdapter().getCount());

        server.stop();
        // fee points into data, so removing the key changes the JSON served next. Without
        // InstallmentDetail, the report shows the No dues pending toast.
        fee.remove("InstallmentDetail");
        server = Support.serve(data.toString());
        openReport();
        assertEquals("No dues pending", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostelFeeIsPaidFromItsRemainingAmount() throws Exception {
        Hostel_FeeStatus hostel = Support.open("ADM1001", "pass1001", R.id.tile_hostel_fee, Hostel_FeeStatus.class).get();
        assertEquals("Hostel Fee", text(hostel, R.id.text_feeshead));
        assertEquals("40000 20000 60000", text(hostel, R.id.text_remainingAmount) + " "
                + text(hostel, R.id.text_paidAmount) + " " + text(hostel, R.id.text_totalAmount));

        // Tapping the head fills the payable amount with the remaining 40000 (60000 total less
        // 20000 paid) and shows the payment panel.
        hostel.findViewById(R.id.layout_backbround).performClick();
        assertEquals("40000", text(hostel, R.id.edit_payableamount));
        assertEquals(View.VISIBLE, hostel.findViewById(R.id.layout_payment).getVisibility());
        hostel.findViewById(R.id.button_payment).performClick();
        Intent pay = shadowOf(hostel).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("40000", pay.getStringExtra("amt"));
        shadowOf(hostel).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        // After waiting just over a second, the second payment must carry a different txnid from
        // the cancelled one.
        Thread.sleep(1100);
        hostel.findViewById(R.id.button_payment).performClick();
        assertNotEquals(pay.getStringExtra("txnid"), shadowOf(hostel).getNextStartedActivity().getStringExtra("txnid"));

        ((EditText) hostel.findViewById(R.id.edit_payableamount)).setText("5000");
        hostel.findViewById(R.id.button_payment).performClick();
        assertEquals("Please proceed with minimum 10,000 amount", ShadowToast.getTextOfLatestToast());
        // Below the 10,000 minimum nothing is started. The earlier started activity was already
        // taken at the txnid check, so null here means no new one.
        assertNull(shadowOf(hostel).getNextStartedActivity());

        // Clearing the toasts makes the next assertion prove that an empty amount shows its own
        // minimum-amount toast.
        ShadowToast.reset();
        ((EditText) hostel.findViewById(R.id.edit_payableamount)).setText("");
        hostel.findViewById(R.id.button_payment).performClick();
        assertEquals("Please proceed with minimum 10,000 amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostelFeeWithoutAPartialHeadHasNoDues() {
        // Without a partial head, the hostel screen shows a No Dues pending dialog, and confirming
        // it finishes the screen.
        Hostel_FeeStatus hostel = Support.open("ADM1002", "pass1002", R.id.tile_hostel_fee, Hostel_FeeStatus.class).get();
        AlertDialog dialog = (AlertDialog) Support.latestDialog();
        assertEquals("No Dues pending", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertTrue(hostel.isFinishing());
    }
}
