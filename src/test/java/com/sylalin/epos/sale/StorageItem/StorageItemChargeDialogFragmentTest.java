/*
 * Exercises the dialog that sells a stored service plan, shown on its own through
 * MemberTestSupport with a fake server. fillIn chooses member M0001 through member search, ticks
 * member charge, picks the first of two plans and lowers its count to 2. pay opens the pay-way
 * list and taps an entry by its label. The cash test checks the posted sheet, the local pay flow
 * kept under the sheet number, the printed slip and the dialog closing. The stored-value test
 * checks that a wrong password posts nothing and that the right one takes the amount from the
 * balance.
 */
package com.sylalin.epos.sale.StorageItem;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.vip.MemberTestSupport.answerAlert;
import static com.sylalin.epos.vip.MemberTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.frame.FreshTestSupport;
import com.sylalin.epos.vip.MemberTestSupport;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** Selling a stored service item (the fresh edition's GlobalEvent 38 opens it). */
@RunWith(RobolectricTestRunner.class)
public class StorageItemChargeDialogFragmentTest {
    /**
     * Harness with the fake server, printer and member fixtures, started and stopped around each
     * test.
     */
    private final MemberTestSupport t = new MemberTestSupport();
    private StorageItemChargeDialogFragment charge;

    @Before
    public void setUp() throws Exception {
        t.start();
        // As FreshMainActivity opens it for GlobalEvent 38.
        charge = new StorageItemChargeDialogFragment();
        // Shows the dialog in the harness's host; it is created directly, with no arguments.
        t.show(charge);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private <V extends View> V view(int id) {
        return charge.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Member M0001 through the member search, plan 精洗 (10 times for 300) for 2 times. */
    private void fillIn() {
        // pickMember drives the member search from the VIP button; choosing the member fills both
        // the member number and the phone.
        MemberTestSupport.pickMember(charge, view(R.id.theVipButton));
        assertEquals("M0001", text(R.id.theVipNoEditText));
        assertEquals("13900000001", text(R.id.thePhoneEditText));
        ((CompoundButton) view(R.id.theVipChargeCheckBox)).setChecked(true);

        click(view(R.id.theProjectButton));
        StorageItemPickerDialogFragment picker = FreshTestSupport.find(charge.getChildFragmentManager(), StorageItemPickerDialogFragment.class);
        assertNotNull(picker);
        RecyclerView plans = picker.getView().findViewById(R.id.theItemRecyclerView);
        // The picker loads its plans asynchronously, so the wait is for both rows to be present.
        BackendFixture.waitUntil(() -> plans.getAdapter().getItemCount() == 2);
        // Tapping row 0's content layout and then confirm fills the plan name, its 10 times and
        // its 300 price.
        MemberTestSupport.tapRow(plans, 0, R.id.theContentLayout);
        click(picker.getView().findViewById(R.id.theConfirmTextView));
        assertEquals("精洗", text(R.id.theProjectEditText));
        assertEquals("10", text(R.id.theChargeCountEditText));
        assertEquals("300", text(R.id.theAmountEditText));
        ((EditText) view(R.id.theChargeCountEditText)).setText("2");
        assertEquals("60", text(R.id.theAmountEditText));
    }

    /** Pays through the pay-way list, choosing the entry named name. */
    private void pay(String name) {
        click(view(R.id.thePayButton));
        GlobalPayDialogFragment payDialog = FreshTestSupport.find(charge.getChildFragmentManager(), GlobalPayDialogFragment.class);
        assertNotNull(payDialog);
        ListView ways = payDialog.getView().findViewById(R.id.theItemListView);
        // Linear search comparing each list item with the label; the first match is tapped.
        for (int i = 0; i < ways.getCount(); i++) {
            if (name.equals(ways.getItemAtPosition(i))) {
                MemberTestSupport.tapItem(ways, i);
                return;
            }
        }
        // Reached when no entry has the label, so a renamed pay way fails loudly instead of paying
        // with nothing.
        throw new AssertionError("no pay way " + name);
    }

    @Test
    public void aPlanSoldToAMemberInCashIsPostedSavedAndPrinted() {
        fillIn();
        pay("现金");
        BackendFixture.waitUntil(() -> lastAlert().startsWith("充值成功"));

        // Exactly one sheet must be posted for one plan sale.
        List<JsonObject> sheets = t.server.serviceSheets();
        assertEquals(1, sheets.size());
        JsonObject sheet = sheets.get(0);
        assertEquals("item", sheet.get("Kind").getAsString());
        assertEquals(1, sheet.get("MemberId").getAsInt());
        assertEquals(1, sheet.get("MemberServicePlanId").getAsInt());
        assertEquals("汽车服务", sheet.get("TypeName").getAsString());
        assertEquals(2, sheet.get("SavingQty").getAsInt());
        assertEquals(60, sheet.get("Amount").getAsDouble(), 0.001);
        assertEquals(60, sheet.get("RealAmount").getAsDouble(), 0.001);
        // Expected expiry is today plus 365 days by the local clock, formatted as yyyy-MM-dd.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 365);
        assertEquals(ExtFunc.getDateStr(end.getTime(), "yyyy-MM-dd"), sheet.get("ValidDateEnd").getAsString());

        String sheetNo = sheet.get("SheetNo").getAsString();
        // Sheet numbers start with MM, and the local pay flows are stored under that number.
        assertTrue(sheetNo, sheetNo.startsWith("MM"));
        PayFlow paid = DbLocal.getPayFlows(sheetNo).get(0);
        assertEquals("CAS", paid.paymentCode);
        assertEquals(60, paid.payAmt, 0.001);
        assertEquals("项目充值", paid.memo);
        BackendFixture.waitUntil(() -> t.printer.bytes().length > 0);

        // Closing the success notice dismisses the charge dialog.
        answerAlert(R.id.theConfirmButton);
        assertFalse(charge.isAdded());
    }

    @Test
    public void aPlanPaidFromStoredValueNeedsThePasswordAndTakesTheBalance() {
        fillIn();
        pay("储值卡");
        GlobalVipPayDialogFragment vipPay = FreshTestSupport.find(charge.getChildFragmentManager(), GlobalVipPayDialogFragment.class);
        assertNotNull(vipPay);
        ((EditText) vipPay.getView().findViewById(R.id.theSearchTextEditText)).setText("M0001");
        click(vipPay.getView().findViewById(R.id.theQueryButton));
        // contentEquals is used because getText returns a CharSequence.
        BackendFixture.waitUntil(() -> "M0001".contentEquals(((TextView) vipPay.getView().findViewById(R.id.theVipNoTextView)).getText()));
        // The card dialog is filled with the 60 due.
        assertEquals("60", ((EditText) vipPay.getView().findViewById(R.id.theAmountEditText)).getText().toString());

        ((EditText) vipPay.getView().findViewById(R.id.thePasswordEditText)).setText("1111");
        click(vipPay.getView().findViewById(R.id.theConfirmTextView));
        // A wrong password fails; answering the notice leaves nothing posted to the server.
        BackendFixture.waitUntil(() -> lastAlert().startsWith("支付失败"));
        answerAlert(R.id.theConfirmButton);
        assertTrue(t.server.serviceSheets().isEmpty());

        ((EditText) vipPay.getView().findViewById(R.id.thePasswordEditText)).setText("8888");
        click(vipPay.getView().findViewById(R.id.theConfirmTextView));
        BackendFixture.waitUntil(() -> lastAlert().startsWith("充值成功"));
        // After a correct password the member's balance is 440 once the 60 is taken.
        assertEquals(440, t.member("M0001").get("SavingRemainAmt").getAsDouble(), 0.001);
        JsonObject sheet = t.server.serviceSheets().get(0);
        // The posted sheet records the card type and number that paid.
        assertEquals("SAV", sheet.get("PayCardType").getAsString());
        assertEquals("M0001", sheet.get("PayCardNo").getAsString());
        PayFlow paid = DbLocal.getPayFlows(sheet.get("SheetNo").getAsString()).get(0);
        assertEquals("SAV", paid.paymentCode);
        assertEquals(60, paid.payAmt, 0.001);
    }
}
