/*
 * Checks VMPay against bills written straight into DbSale, with three payments stored in DbBase.
 * The SmallChangeRound sys param splits an odd amount off the bill total as a separate pay flow
 * that does not count as a payment. Each pay flow records the member id given to init or passed to
 * addPayFlow. VMPay comes from shareInstance, and a later init starts the next bill with no flows.
 */
package com.sylalin.epos.ArtificialVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * VMPay's small-change rule and the member carried by the fresh edition's pay flows.
 */
@RunWith(RobolectricTestRunner.class)
public class VMPayTest {

    /**
     * Only ID, code and name are set; tests look payments up by code.
     */
    private static Payment payment(int id, String code, String name) {
        Payment payment = new Payment();
        payment.ID = id;
        payment.code = code;
        payment.name = name;
        return payment;
    }

    @Before
    public void setUp() {
        DbBase.insertPayments(new ArrayList<>(Arrays.asList(
                payment(1, "CAS", "现金"), payment(2, "ODD", "抹零"), payment(3, "SAV", "储值卡"))));
    }

    /** Opens a bill whose total is amount. */
    private static void openBill(double amount) {
        // A single flow of quantity 1 at amount, with price, originalPrice and amount all equal,
        // makes the bill total equal to amount.
        SaleBill bill = new SaleBill();
        bill.billNo = BillNoUtil.genRandomBillNo();
        bill.status = 0;
        DbSale.addSaleBill(bill);
        SaleFlow flow = new SaleFlow();
        flow.billNo = bill.billNo;
        flow.rowNo = 1;
        flow.itemId = 1;
        flow.itemCode = "1";
        flow.price = amount;
        flow.originalPrice = amount;
        flow.qty = 1;
        flow.amount = amount;
        DbSale.addSaleFlow(flow);
    }

    @Test
    public void smallChangeTruncatesToTenCents() {
        // With setting "1", 23.67 splits into 0.07 of small change and 23.60 to pay.
        DbBase.setSysParam("SmallChangeRound", "1");
        openBill(23.67);
        VMPay vmPay = VMPay.shareInstance();
        vmPay.init(true);

        assertEquals(0.07, vmPay.getOddAmount(), 0.0001);
        assertEquals(23.60, vmPay.getCurrentNeedPayAmount(), 0.0001);
        // The small-change flow alone is no payment.
        assertFalse(vmPay.existsPayFlow());

        // Paying exactly 23.60 in cash leaves nothing to pay.
        vmPay.addPayFlow(0, 23.60, 0, "", "", "", DbBase.getPayment("CAS"), null);
        assertEquals(0, vmPay.getCurrentNeedPayAmount(), 0.0001);
        assertTrue(vmPay.existsPayFlow());
        // The stored flows are the small-change flow plus the cash flow.
        assertEquals(2, DbSale.getPayFlows(BillNoUtil.getCurrentBillNo()).size());
    }

    @Test
    public void smallChangeToTensDropsTheRest() {
        // With setting "6", 23.6 splits into 3.6 of small change and 20 to pay.
        DbBase.setSysParam("SmallChangeRound", "6");
        openBill(23.6);
        VMPay vmPay = VMPay.shareInstance();
        vmPay.init(true);
        assertEquals(3.6, vmPay.getOddAmount(), 0.0001);
        assertEquals(20, vmPay.getCurrentNeedPayAmount(), 0.0001);

        // Recomputing replaces the small-change flow instead of adding a second one.
        vmPay.oddChange();
        // Only the single small-change flow remains, and the amount to pay stays 20.
        assertEquals(1, vmPay.getPayFlows().size());
        assertEquals(20, vmPay.getCurrentNeedPayAmount(), 0.0001);
    }

    @Test
    public void payFlowsCarryTheBillsMember() {
        openBill(50);
        VMPay vmPay = VMPay.shareInstance();
        // Member 7 given to init is stamped on flows added without a member. The second flow's
        // explicit 12 overrides it.
        vmPay.init(7, false);
        vmPay.addPayFlow(0, 20, 0, "", "", "", DbBase.getPayment("CAS"), null);
        vmPay.addPayFlow(0, 30, 0, "M0001", "", "", DbBase.getPayment("SAV"), null, 12);

        ArrayList<PayFlow> flows = vmPay.getPayFlows();
        assertEquals(7, flows.get(0).memberId);
        assertEquals(12, flows.get(1).memberId);
        // 20 in cash plus 30 from the stored-value card settles the bill total of 50.
        assertEquals(0, vmPay.getCurrentNeedPayAmount(), 0.0001);

        // The next bill, without a member, starts with no flows and no member.
        vmPay.init(0, false);
        assertTrue(vmPay.getPayFlows().isEmpty());
        vmPay.addPayFlow(0, 50, 0, "", "", "", DbBase.getPayment("CAS"), null);
        // After init(0, false), new flows carry member id 0.
        assertEquals(0, vmPay.getPayFlows().get(0).memberId);
    }
}
