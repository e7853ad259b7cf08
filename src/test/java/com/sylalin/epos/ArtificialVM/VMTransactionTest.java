/*
 * Runs sale bills end to end against the local server that BackendFixture starts. Each test logs
 * in and downloads base data, then sellAndCommit builds a one-line bill in DbSale, settles it in
 * cash through the VMPay singleton and commits it to DbLocal as not uploaded. The shared fields
 * carry that bill into upload and serverBills, so sellAndCommit must run first in every test.
 * Tests compare the server's stored bills with the local unsent list across the callback upload,
 * the synchronous upload that returns a code, a retry, a return bill and a stopped server.
 */
package com.sylalin.epos.ArtificialVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A sale bill rung up in DbSale, paid through VMPay, kept in DbLocal and uploaded by
 * VMTransaction to the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VMTransactionTest {
    /**
     * Started fresh in setUp and stopped in tearDown; its server field exposes the items and bills
     * it holds, which the assertions read directly.
     */
    private BackendFixture backend;
    /**
     * This field and the three below hold the bill from the last sellAndCommit call and stay unset
     * until it runs.
     */
    private SaleBill saleBill;
    private ArrayList<SaleFlow> saleFlows;
    private ArrayList<PayFlow> payFlows;
    /**
     * Line total of two units rounded to two places, for example a sale price of 3.5 gives 7.0;
     * the tests expect it back as SaleMoney and PayAmt.
     */
    private double amount;

    @Before
    public void setUp() throws Exception {
        // The tests read items and the CAS payment from DbBase, so they depend on this download
        // having filled the local base data.
        backend = BackendFixture.start();
        backend.loginAndDownload("1001", "01", "1234");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Rings up two of the first item on a new bill of saleWay, pays it in cash and keeps it locally. */
    private void sellAndCommit(int saleWay) {
        // Takes the server's first item by code and reads the local copy, so the line is priced as
        // the server holds it.
        ItemInfo item = DbBase.getItemInfo(backend.server.items().get(0).get("ItemCode").getAsString());
        assertNotNull(item);

        SaleBill bill = new SaleBill();
        bill.billNo = BillNoUtil.genRandomBillNo();
        bill.saleWay = saleWay;
        bill.status = 0;
        DbSale.addSaleBill(bill);
        // VMPay's due amount below is checked against this bill's total, so the new bill has to be
        // the current one.
        assertEquals(bill.billNo, BillNoUtil.getCurrentBillNo());

        SaleFlow flow = new SaleFlow();
        flow.billNo = bill.billNo;
        flow.rowNo = 1;
        flow.itemId = item.ID;
        flow.itemCode = item.itemCode;
        flow.itemName = item.itemName;
        flow.categoryId = item.categoryId;
        flow.originalPrice = item.salePrice;
        flow.price = item.salePrice;
        flow.qty = 2;
        // Two units at the sale price, for example 3.5 * 2 = 7.0, rounded to two decimals before
        // it is stored and kept in amount.
        flow.amount = ExtFunc.round(item.salePrice * 2, 2);
        DbSale.addSaleFlow(flow);
        amount = flow.amount;

        VMPay vmPay = VMPay.shareInstance();
        // Before paying, the due amount must equal the line total; after one cash payment of the
        // whole amount it must be zero.
        vmPay.init(false);
        assertEquals(amount, vmPay.getCurrentNeedPayAmount(), 0.001);
        // Pays the full amount with the CAS payment read from DbBase; the other arguments stay
        // zero, empty or null.
        vmPay.addPayFlow(0, amount, 0, "", "", "", DbBase.getPayment("CAS"), null);
        assertEquals(0, vmPay.getCurrentNeedPayAmount(), 0.001);

        // Rereads the bill from DbSale and marks it not uploaded, which is the state notUploaded
        // lists and the final assertion checks.
        saleBill = DbSale.getSaleBill(bill.billNo);
        saleBill.status = BillUploadService.STATUS_NOT_UPLOADED;
        saleFlows = DbSale.getSaleFlows(bill.billNo);
        // A copy, so the test keeps its own pay list whatever VMPay later does with its own.
        payFlows = new ArrayList<>(vmPay.getPayFlows());
        assertTrue(VMTransaction.commitToLocal(saleBill, saleFlows, payFlows, null));
        assertTrue(notUploaded().contains(saleBill.billNo));
    }

    /**
     * Bill numbers of every local bill still in the not-uploaded state, or an empty list when none
     * are.
     */
    private static List<String> notUploaded() {
        List<String> billNos = new ArrayList<>();
        for (SaleBill bill : DbLocal.getSaleBills(BillUploadService.STATUS_NOT_UPLOADED)) {
            billNos.add(bill.billNo);
        }
        return billNos;
    }

    /**
     * Every server bill with this number, so a size above one shows the bill was booked twice.
     */
    private List<JsonObject> serverBills(String billNo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : backend.server.bills()) {
            if (billNo.equals(bill.get("BillNo").getAsString())) {
                found.add(bill);
            }
        }
        return found;
    }

    /**
     * Calls the callback form of upload and blocks until the callback fires, returning success,
     * needRetry and message as strings in that order.
     */
    private String[] upload(boolean isRetry) {
        String[] outcome = new String[3];
        VMTransaction.upload(saleBill, saleFlows, payFlows, null, "", isRetry,
                (success, needRetry, message) -> {
                    outcome[0] = String.valueOf(success);
                    outcome[1] = String.valueOf(needRetry);
                    outcome[2] = message;
                });
        // outcome[0] is set to "true" or "false" by the callback, so it being non-null marks the
        // upload as finished.
        BackendFixture.waitUntil(() -> outcome[0] != null);
        return outcome;
    }

    @Test
    public void uploadedBillIsHeldByServer() {
        sellAndCommit(0);
        String[] outcome = upload(false);
        // The server's message is the assertion text, so a failed upload shows why.
        assertEquals(outcome[2], "true", outcome[0]);

        List<JsonObject> held = serverBills(saleBill.billNo);
        assertEquals(1, held.size());
        JsonObject bill = held.get(0);
        assertEquals(amount, bill.get("SaleMoney").getAsDouble(), 0.001);
        assertEquals("01", bill.get("OperatorCode").getAsString());
        assertEquals(1, bill.getAsJsonArray("SaleFlows").size());
        assertEquals(1, bill.getAsJsonArray("PayFlows").size());
        assertEquals("CAS", bill.getAsJsonArray("PayFlows").get(0).getAsJsonObject().get("PaymentCode").getAsString());
    }

    @Test
    public void memberSaleEarningNoPointsKeepsTheMembersScore() {
        // Scored by item, and the sample items carry no score value.
        DbBase.setSysParam("ScoreType", "1");
        sellAndCommit(0);
        MemberInfo member = new MemberInfo();
        member.ID = 1;
        member.code = "M0001";
        member.remainScore = 120;
        // Only success is recorded here; it serves as the signal that the upload has finished.
        String[] outcome = new String[1];
        VMTransaction.upload(saleBill, saleFlows, payFlows, member, "", false,
                (success, needRetry, message) -> outcome[0] = String.valueOf(success));
        BackendFixture.waitUntil(() -> outcome[0] != null);
        // The bill's remaining score after upload equals the member's 120 because no line earns
        // points.
        assertEquals(120, saleBill.remainScore, 0.001);
    }

    @Test
    public void retryOfStoredBillDoesNotBookItTwice() {
        sellAndCommit(0);
        // The first upload has to succeed so that the retry finds the bill already stored.
        assertEquals("true", upload(false)[0]);

        // With isRetry true the call still reports success, carries the server's message that the
        // bill exists, and the server keeps a single copy.
        String[] outcome = upload(true);
        assertEquals("true", outcome[0]);
        assertEquals("当前销售单后台已存在", outcome[2]);
        assertEquals(1, serverBills(saleBill.billNo).size());
    }

    @Test
    public void returnBillGoesUpNegative() {
        // Sale way 1 keeps qty 2 and a positive amount locally; on the server SaleMoney, Qty and
        // PayAmt arrive negated, for example 7.0 becomes -7.0.
        sellAndCommit(1);
        assertEquals("true", upload(false)[0]);

        JsonObject bill = serverBills(saleBill.billNo).get(0);
        assertEquals(-amount, bill.get("SaleMoney").getAsDouble(), 0.001);
        JsonObject flow = bill.getAsJsonArray("SaleFlows").get(0).getAsJsonObject();
        assertEquals(-2, flow.get("Qty").getAsDouble(), 0.001);
        JsonObject pay = bill.getAsJsonArray("PayFlows").get(0).getAsJsonObject();
        assertEquals(-amount, pay.get("PayAmt").getAsDouble(), 0.001);
    }

    @Test
    public void failedUploadStaysUnsent() {
        sellAndCommit(0);

        // The server is gone: the synchronous upload fails and the bill stays unsent.
        backend.stop();
        StringBuilder error = new StringBuilder();
        // The synchronous form returns 0 on success and a non-zero code otherwise, writing the
        // reason into error.
        int result = VMTransaction.upload(saleBill, saleFlows, payFlows, error);
        assertNotEquals(0, result);
        assertFalse(error.toString().isEmpty());
        assertTrue(notUploaded().contains(saleBill.billNo));
        assertTrue(serverBills(saleBill.billNo).isEmpty());
    }

    @Test
    public void syncUploadReachesServer() {
        sellAndCommit(0);
        StringBuilder error = new StringBuilder();
        // The error text is the assertion message, so a failing upload shows it.
        assertEquals(error.toString(), 0, VMTransaction.upload(saleBill, saleFlows, payFlows, error));
        assertEquals(1, serverBills(saleBill.billNo).size());
        // A second run finds the bill stored and books nothing.
        assertEquals(0, VMTransaction.upload(saleBill, saleFlows, payFlows, new StringBuilder()));
        assertEquals(1, serverBills(saleBill.billNo).size());
    }
}
