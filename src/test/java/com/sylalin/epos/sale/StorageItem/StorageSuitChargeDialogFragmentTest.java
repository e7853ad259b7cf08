/*
 * Exercises the dialog that sells a service package. setUp edits the fixture text before starting
 * so a package TC11 of eleven plans comes first, ahead of the sample TC01. fillIn chooses member
 * M0001, opens the package picker, waits for both packages, filters by code down to one and
 * confirms. payCash types the cash tendered and taps the cash entry. One test pays TC01 twice,
 * checking the cash refusal, the change, one sheet per plan and the local pay flow. The other
 * shows that TC11 is refused before the pay dialog opens or anything is posted.
 */
package com.sylalin.epos.sale.StorageItem;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.vip.MemberTestSupport.answerAlert;
import static com.sylalin.epos.vip.MemberTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.frame.FreshTestSupport;
import com.sylalin.epos.vip.MemberTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Selling a service package (the fresh edition's GlobalEvent 44 opens it). */
@RunWith(RobolectricTestRunner.class)
public class StorageSuitChargeDialogFragmentTest {
    /**
     * Harness with the fake server and printer; here it is started with a fixture-text edit.
     */
    private final MemberTestSupport t = new MemberTestSupport();
    private StorageSuitChargeDialogFragment charge;

    @Before
    public void setUp() throws Exception {
        // Besides the sample package TC01 (2 plans), a package TC11 of 11 plans.
        StringBuilder details = new StringBuilder();
        // Builds eleven detail objects, each with quantity 1, joined by commas; the first has no
        // leading comma.
        for (int i = 1; i <= 11; i++) {
            details.append(i > 1 ? "," : "").append("{\"name\": \"项目").append(i).append("\", \"qty\": 1}");
        }
        // Ends with a comma so it can sit before the existing elements of the array.
        String big = "{\"id\": 2, \"code\": \"TC11\", \"name\": \"全套养护\", \"amount\": 1000, \"detailItem\": [" + details + "]},";
        // Inserts the package right after the opening bracket of servicePackages, making it the
        // first element; this relies on that exact text in the fixture.
        t.start(text -> text.replace("\"servicePackages\": [", "\"servicePackages\": [" + big));
        // As FreshMainActivity opens it for GlobalEvent 44.
        charge = new StorageSuitChargeDialogFragment();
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

    /** Member M0001 through the member search and the package with code. */
    private void fillIn(String code) {
        MemberTestSupport.pickMember(charge, view(R.id.theVipButton));
        assertEquals("M0001", text(R.id.theVipNoEditText));

        click(view(R.id.theSuitEditText));
        StorageSuitPickerDialogFragment picker = FreshTestSupport.find(charge.getChildFragmentManager(), StorageSuitPickerDialogFragment.class);
        assertNotNull(picker);
        RecyclerView suits = picker.getView().findViewById(R.id.theItemRecyclerView);
        // Both packages, TC11 and TC01, load before filtering.
        BackendFixture.waitUntil(() -> suits.getAdapter().getItemCount() == 2);
        ((EditText) picker.getView().findViewById(R.id.theSearchTextEditText)).setText(code);
        click(picker.getView().findViewById(R.id.theQueryButton));
        // Filtering by code must leave a single row, which confirm then picks.
        BackendFixture.waitUntil(() -> suits.getAdapter().getItemCount() == 1);
        click(picker.getView().findViewById(R.id.theConfirmTextView));
        // The package field shows the code in brackets first.
        assertTrue(text(R.id.theSuitEditText), text(R.id.theSuitEditText).startsWith("[" + code + "]"));
        // A package starts with a count of 1.
        assertEquals("1", text(R.id.theChargeCountEditText));
    }

    /** Pays cash through the pay-way list, tendering amount. */
    private GlobalPayDialogFragment payCash(String tendered) {
        click(view(R.id.thePayButton));
        GlobalPayDialogFragment payDialog = FreshTestSupport.find(charge.getChildFragmentManager(), GlobalPayDialogFragment.class);
        assertNotNull(payDialog);
        ((EditText) payDialog.getView().findViewById(R.id.theInputEditText)).setText(tendered);
        ListView ways = payDialog.getView().findViewById(R.id.theItemListView);
        assertEquals("现金", ways.getItemAtPosition(0));
        MemberTestSupport.tapItem(ways, 0);
        return payDialog;
    }

    @Test
    public void aPackageSoldInCashIsPostedWithASheetPerPlanSavedAndPrinted() {
        fillIn("TC01");
        RecyclerView details = view(R.id.theDetailRecyclerView);
        assertEquals(2, details.getAdapter().getItemCount());
        ((EditText) view(R.id.theChargeCountEditText)).setText("2");
        // A count of 2 makes 900 due.
        assertEquals("900", text(R.id.theAmountEditText));

        // Less cash than due is refused; more gives change.
        GlobalPayDialogFragment payDialog = payCash("800");
        // Tendering 800 against 900 is refused.
        assertTrue(lastAlert(), lastAlert().startsWith("实收金额不能小于应付金额"));
        answerAlert(R.id.theConfirmButton);
        ((EditText) payDialog.getView().findViewById(R.id.theInputEditText)).setText("1000");
        // Raising the tender to 1000 shows change of 1000 − 900 = 100 at once.
        assertEquals("找零：100", ((TextView) payDialog.getView().findViewById(R.id.theChgTextView)).getText().toString());
        ListView ways = payDialog.getView().findViewById(R.id.theItemListView);
        // Taps cash again to pay with the new tender.
        MemberTestSupport.tapItem(ways, 0);
        BackendFixture.waitUntil(() -> lastAlert().startsWith("充值成功"));

        JsonObject sheet = t.server.serviceSheets().get(0);
        assertEquals("package", sheet.get("Kind").getAsString());
        assertEquals(1, sheet.get("Id").getAsInt());
        assertEquals(1, sheet.get("MemberId").getAsInt());
        assertEquals(2, sheet.get("PackagesQty").getAsInt());
        assertEquals(900, sheet.get("RealAmount").getAsDouble(), 0.001);
        // SheetNo is an array holding one number per plan; PackageSheetNo is MP followed by the
        // first sheet number after its two-letter prefix.
        JsonArray sheetNos = sheet.getAsJsonArray("SheetNo");
        assertEquals(2, sheetNos.size());
        String first = sheetNos.get(0).getAsString();
        assertEquals("MP" + first.substring(2), sheet.get("PackageSheetNo").getAsString());
        // each service of the suit is kept under its sheet number with the suit's counts, to be used
        JsonObject wash = t.server.serviceSheets().get(1);
        assertEquals(first, wash.get("SheetNo").getAsString());
        assertEquals(20, wash.get("RemainQty").getAsInt());
        assertEquals(10, t.server.serviceSheets().get(2).get("RemainQty").getAsInt());

        // The 900 payment is stored locally under the first plan's sheet number.
        PayFlow paid = DbLocal.getPayFlows(first).get(0);
        assertEquals("CAS", paid.paymentCode);
        assertEquals(900, paid.payAmt, 0.001);
        BackendFixture.waitUntil(() -> t.printer.bytes().length > 0);
        answerAlert(R.id.theConfirmButton);
        assertFalse(charge.isAdded());
    }

    @Test
    public void aPackageOfMoreThanTenPlansIsRefusedBeforeAnythingIsPosted() {
        fillIn("TC11");
        // All eleven plans are listed in the details.
        assertEquals(11, ((RecyclerView) view(R.id.theDetailRecyclerView)).getAdapter().getItemCount());
        click(view(R.id.thePayButton));
        // Refused at the pay button, so no pay dialog is shown and no sheet is posted.
        assertTrue(lastAlert(), lastAlert().startsWith("套餐明细超过10个"));
        assertNull(FreshTestSupport.find(charge.getChildFragmentManager(), GlobalPayDialogFragment.class));
        assertTrue(t.server.serviceSheets().isEmpty());
    }
}
