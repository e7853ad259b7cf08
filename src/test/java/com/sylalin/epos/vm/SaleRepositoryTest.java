/*
 * Exercises the shared SaleRepository directly, with no screen involved. setUp stores a login
 * (branch 01), a client (05) and five items through DbBase, then resets the bill. Each test adds
 * rows and reads the result back through the repository's LiveData or through DbSale. The tests
 * cover bill numbering, suspended bills, scale-barcode check digits, the whole-bill bargain,
 * member-category pricing, and both promotion engines. Each promotion engine offers a choice
 * through one callback, and the test answers by calling the next stage.
 */
package com.sylalin.epos.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylalin.epos.PubPlan.PubPlan;
import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberCategory;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusWaitPubPlanSelectItem;
import com.sylalin.util.ExtFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/**
 * Rules of the current bill: scale barcodes, whole-bill bargain, member prices and the two
 * promotion engines, on data seeded through DbBase.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleRepositoryTest {
    /**
     * The process-wide instance, reset before each test and cleared after it.
     */
    private SaleRepository repo;

    /**
     * Every allow flag is set, so any pricing rule may act on any row; the measureFlag and status
     * values are used as they stand.
     */
    private static ItemInfo item(int id, String code, double price) {
        ItemInfo i = new ItemInfo();
        i.ID = id;
        i.itemCode = code;
        i.itemName = "品" + code;
        i.salePrice = price;
        i.categoryId = 1;
        i.categoryCode = "01";
        i.measureFlag = "J";
        i.status = "0";
        i.allowDiscount = true;
        i.allowChangePrice = true;
        i.allowPromotion = true;
        i.allowMemberDiscount = true;
        return i;
    }

    @Before
    public void setUp() {
        // The branch code "01" and the client code "05" make the "0105" that prefixes bill
        // numbers.
        UserLoginInfo login = new UserLoginInfo();
        login.tenantCode = "T1";
        login.branchId = 1;
        login.branchCode = "01";
        login.operatorCode = "1001";
        login.isCashier = true;
        DbBase.setUserLoginInfo(login);
        ClientInfo client = new ClientInfo();
        client.clientCode = "05";
        DbBase.setClientInfo(client);
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(item(1, "A1", 10));
        items.add(item(2, "A2", 20));
        // Item 12345, priced 20, is the item the scale-barcode test parses against.
        items.add(item(3, "12345", 20));
        items.add(item(4, "G1", 3));
        items.add(item(5, "G2", 4));
        DbBase.insertItemInfos(items);
        repo = SaleRepository.shareInstance();
        // The instance is shared, so each test starts from a fresh bill instead of the last test's
        // rows.
        repo.resetSaleBill();
    }

    /**
     * The repository is one per process and outlives this test class: release what these bills
     * loaded (the categories of a database that has none), as the sale screen does when it goes.
     */
    @After
    public void tearDown() {
        repo.clear();
    }

    private ArrayList<SaleFlow> rows() {
        // Each call reads the LiveData's current value, so it sees the rows as the last repository
        // call left them.
        return repo.getSaleFlowLiveData().getValue();
    }

    private String billNo() {
        return repo.getSaleBillLiveData().getValue().billNo;
    }

    @Test
    public void newBillNumberIsBranchTillDateAndSerial() {
        // The first bill of the day is "0105", then today as yyMMdd, then serial "0001".
        assertEquals("0105" + ExtFunc.getDateStr(new Date(), "yyMMdd") + "0001", billNo());
    }

    @Test
    public void theThousandAndFirstSuspendedBillOfTheDayGetsANumberOfItsOwn() {
        // Each pass adds a row and suspends, so 1001 bills are stored; the count proves none took
        // another's number after serial 1000.
        for (int i = 0; i < 1001; i++) {
            repo.addSaleFlow(DbBase.getItemInfo("A1"));
            repo.suspendBill();
        }
        assertEquals(1001, DbSale.getSuspendBills().size());
    }

    @Test
    public void scaleBarcodeWithWrongCheckDigitIsRefusedWhenChecked() {
        // balanceCodeC "1" turns on the check-digit test for scale barcodes.
        DbBase.setSysParam("balanceCodeC", "1");
        boolean[] ok = {true};
        // The two codes differ only in their last digit: the first is refused and adds no row, the
        // second adds a row of amount 10.
        repo.parseFreshCode("2212345010009", DbBase.getItemInfo("12345"), (success, flow, message) -> ok[0] = success);
        assertFalse(ok[0]);
        assertEquals(0, rows().size());
        repo.parseFreshCode("2212345010004", DbBase.getItemInfo("12345"), (success, flow, message) -> ok[0] = success);
        assertTrue(ok[0]);
        assertEquals(10.0, rows().get(0).amount, 0.001);
    }

    @Test
    public void wholeBillBargainSpreadsTheTotalOverChangeableRows() {
        repo.addSaleFlow(DbBase.getItemInfo("A1"));
        repo.addSaleFlow(DbBase.getItemInfo("A2"));
        // A bill of 10 + 20 = 30 bargained to 27 scales each row by 0.9: 10 becomes 9 and 20
        // becomes 18.
        assertTrue(repo.barginningBill(27));
        assertEquals(27, DbSale.getBillTotalAmount(billNo()), 0.001);
        assertEquals(9, rows().get(0).amount, 0.001);
        assertEquals(18, rows().get(1).amount, 0.001);
        // Rows already bargained count as unchangeable, so a second bargain returns false.
        assertFalse("bargained rows may not change again", repo.barginningBill(20));
    }

    @Test
    public void memberRatePricesRowsAndRemovingTheMemberRestoresThem() {
        MemberCategory category = new MemberCategory();
        category.ID = 3;
        category.code = "C3";
        category.name = "金卡";
        category.scheme = "D";
        // With this category, A1's price of 10 becomes 9 and the row gets discountType 1.
        category.discountRate = 9;
        ArrayList<MemberCategory> categories = new ArrayList<>();
        categories.add(category);
        DbBase.insertMemberCategories(categories);
        repo.addSaleFlow(DbBase.getItemInfo("A1"));
        MemberInfo member = new MemberInfo();
        member.ID = 8;
        member.code = "V8";
        member.categoryCode = "C3";
        // Setting the member reprices rows already on the bill and records the member on it; null
        // restores the prices and clears the member.
        repo.setMemberInfo(member);
        assertEquals(9, rows().get(0).price, 0.001);
        assertEquals(1, rows().get(0).discountType);
        assertEquals("V8", DbSale.getSaleBillMemberInfo(billNo()).code);
        repo.setMemberInfo(null);
        assertEquals(10, rows().get(0).price, 0.001);
        assertNull(DbSale.getSaleBillMemberInfo(billNo()));
    }

    @Test
    public void giftPlanWaitsForTheChosenGiftThenFinishes() {
        PubPlanMaster plan = new PubPlanMaster();
        plan.plan_no = "G";
        plan.plan_name = "满30送一";
        plan.rule_no = "MS";
        plan.range_flag = "A";
        // A1 and A2 together make 30, exactly the plan's threshold; the time window covers the
        // whole day.
        plan.amt = 30;
        plan.et_give_qty = 1;
        plan.time_begin = "00:00:00";
        plan.time_end = "23:59:59";
        ArrayList<PubPlanMaster> plans = new ArrayList<>();
        plans.add(plan);
        DbBase.addPubPlanMasters(plans);
        ArrayList<PubPlanSendExt> gifts = new ArrayList<>();
        for (String code : new String[]{"G1", "G2"}) {
            PubPlanSendExt g = new PubPlanSendExt();
            g.plan_no = "G";
            // row_id runs 1, 2 as gifts are added.
            g.row_id = gifts.size() + 1;
            g.item_no = code;
            g.item_name = code;
            g.qty = 1;
            gifts.add(g);
        }
        DbBase.addPubPlanSendExts(gifts);
        repo.addSaleFlow(DbBase.getItemInfo("A1"));
        repo.addSaleFlow(DbBase.getItemInfo("A2"));

        ArrayList<PubPlanMaster> offered = new ArrayList<>();
        // Stage one only offers the plans that apply; the one plan is collected for stage two.
        repo.execPromotionForTOT(new PubPlan.TOTListenerEx() {
            @Override
            public void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PubPlanMaster> p) {
                offered.addAll(p);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
        assertEquals(1, offered.size());

        ArrayList<PubPlanSendExt> toChoose = new ArrayList<>();
        boolean[] done = {false};
        // Stage two lists the two gifts and waits: done stays false until a gift is chosen.
        repo.execPromotionForTOTAfterSelectPlan(offered, new PubPlan.TOTListenerExEx() {
            @Override
            public void onShowItemToSelect(PubPlanMaster p, ArrayList<PubPlanSendExt> datas) {
                toChoose.addAll(datas);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        assertEquals(2, toChoose.size());
        assertFalse(done[0]);
        ArrayList<PubPlanSendExt> chosen = new ArrayList<>();
        chosen.add(toChoose.get(1));
        // Stage three adds the chosen gift. Its listener posts RxBusWaitPubPlanSelectItem(false),
        // and right after that done, which only stage two's onSuccess sets, must be true.
        repo.execPromotionForTOTAfterSelectItem(plan, chosen, new PubPlan.TOTListener() {
            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                RxBus.getInstance().post(new RxBusWaitPubPlanSelectItem(false));
            }

            @Override
            public void onFailure(String message) {
            }
        });
        assertTrue(done[0]);
        assertEquals(3, rows().size());
        SaleFlow gift = rows().get(2);
        assertEquals("G2", gift.itemCode);
        // The gift row is G2 with discountType 5 under plan G, and the bill total stays 30, so the
        // gift adds nothing to pay.
        assertEquals(5, gift.discountType);
        assertEquals("G", gift.plan_no);
        assertEquals(30, DbSale.getBillTotalAmount(billNo()), 0.001);
    }

    @Test
    public void severalItemPromotionsLetTheCashierChoose() {
        String today = ExtFunc.getDateStr(new Date(), "yyyyMMdd");
        ArrayList<PromotionItem> ps = new ArrayList<>();
        // Two promotions on A2, both dated today only, differing in modeType.
        for (int i = 0; i < 2; i++) {
            PromotionItem p = new PromotionItem();
            p.ID = i + 1;
            p.branchId = 1;
            p.itemId = 2;
            p.itemCode = "A2";
            p.modeType = i == 0 ? 20 : 21;
            p.specialPrice = 15;
            p.discount = 90;
            p.memberCategoryId = -1;
            p.beginDate = today;
            p.endDate = today;
            p.week = 127;
            ps.add(p);
        }
        DbBase.insertPromotionItems(ps);
        repo.addSaleFlow(DbBase.getItemInfo("A2"));
        // Adding A2 at 20 takes the special price of 15 at once.
        assertEquals(15, rows().get(0).price, 0.001);

        ArrayList<PromotionItem> offered = new ArrayList<>();
        repo.execPromotionForTOT(new PubPlanStander.TOTListenerEx() {
            @Override
            public void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PromotionItem> plans) {
                offered.addAll(plans);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
        // Both promotions are offered; the cashier's choice of the second passes on alone.
        assertEquals(2, offered.size());
        ArrayList<PromotionItem> chosen = new ArrayList<>();
        chosen.add(offered.get(1));
        boolean[] done = {false};
        repo.execPromotionForTOTAfterSelectPlan(chosen, new PubPlanStander.TOTListenerExEx() {
            @Override
            public void onShowItemToSelect(PubPlanMaster plan, ArrayList<?> datas) {
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        assertTrue(done[0]);
        // The chosen promotion prices A2 at 20 × 90 / 100 = 18 instead of the special price of 15.
        assertEquals(18, rows().get(0).price, 0.001);
        assertNotNull(rows().get(0));
    }
}
