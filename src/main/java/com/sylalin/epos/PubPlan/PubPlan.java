package com.sylalin.epos.PubPlan;

import android.database.Cursor;
import android.text.TextUtils;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PubPlanDetail;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.database.SQLiteWrapper;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusWaitPubPlanSelectItem;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.disposables.Disposable;

/**
 * Whole-bill (TOT) promotion plans of the Xy edition, read from t_pub_plan_master, _detail and
 * _sendext.
 * <p>
 * A plan applies when it is approved and not stopped, today lies between begin_date and end_date,
 * today's weekday (1 Monday .. 7 Sunday) is in week (empty: every day), the time lies between
 * time_begin and time_end when is_time is set, and, for vip_type 1, a member is on the bill. Its
 * range (range_flag) is every item (A), the listed items (I, detail item_no = item code), the
 * listed categories (C, category code prefix) or brands (B). Only rows that allow promotions and
 * still have a plain, member or item-promotion price take part; their amount must reach amt.
 * <p>
 * rule_no MJ takes ex_amt off the amount of those rows, MZ sells them at ex_amt percent, MS gives
 * the plan's gifts (sendext); multiple_flag 1 repeats the reduction or gifts per amt reached.
 * MJ and MZ plans apply by themselves; MS plans are offered to the cashier.
 */
public class PubPlan {
    public interface TOTListener {
        void onSuccess(ArrayList<SaleFlow> saleFlowList);

        void onFailure(String message);
    }

    /** The first step: plans with gifts are offered for selection. */
    public interface TOTListenerEx extends TOTListener {
        void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PubPlanMaster> plans);
    }

    /** The step after plan selection: a plan with more gifts than it gives asks for a choice. */
    public interface TOTListenerExEx extends TOTListener {
        void onShowItemToSelect(PubPlanMaster plan, ArrayList<PubPlanSendExt> datas);
    }

    private final SaleBill mSaleBill;
    private final MemberInfo mMemberInfo;
    private Disposable mWaitDisposable;

    public PubPlan(SaleBill saleBill, MemberInfo memberInfo) {
        mSaleBill = saleBill;
        mMemberInfo = memberInfo;
    }

    /**
     * Applies the reduction and discount plans the bill reaches, then offers the gift plans it
     * reaches; with none, reports success.
     */
    public void execPromotionForTOT(TOTListenerEx listener) {
        try {
            ArrayList<SaleFlow> saleFlows = DbSale.getSaleFlows(mSaleBill.billNo);
            ArrayList<PubPlanMaster> giftPlans = new ArrayList<>();
            for (PubPlanMaster plan : getValidPlans(new Date())) {
                String rule = ExtFunc.setEmptyIfNull(plan.rule_no).trim().toUpperCase();
                ArrayList<SaleFlow> rows = rangeRows(plan, saleFlows);
                double amount = sum(rows);
                if (rows.isEmpty() || amount < plan.amt || amount <= 0) continue;
                int times = times(plan, amount);
                if (rule.equals("MJ")) {
                    applyReduction(plan, rows, plan.ex_amt * times);
                } else if (rule.equals("MZ")) {
                    applyDiscount(plan, rows);
                } else if (rule.equals("MS")) {
                    giftPlans.add(plan);
                }
            }
            saleFlows = DbSale.getSaleFlows(mSaleBill.billNo);
            if (giftPlans.isEmpty()) {
                listener.onSuccess(saleFlows);
            } else {
                listener.onShowPlanToSelect(saleFlows, giftPlans);
            }
        } catch (Exception e) {
            Log.debug("PubPlan failed: " + ExtFunc.getExceptionTrace(e));
            listener.onFailure(e.getMessage());
        }
    }

    /**
     * Gives the gifts of the chosen plans one plan after the other. For a plan that offers more
     * gifts than it gives, the cashier chooses them (onShowItemToSelect); the next plan follows
     * once RxBusWaitPubPlanSelectItem(false) reports the choice done.
     */
    public void execPromotionForTOTAfterSelectPlan(ArrayList<PubPlanMaster> plans, TOTListenerExEx listener) {
        settlePlans(new ArrayList<>(plans), 0, listener);
    }

    private void settlePlans(ArrayList<PubPlanMaster> plans, int index, TOTListenerExEx listener) {
        try {
            for (int i = index; i < plans.size(); i++) {
                PubPlanMaster plan = plans.get(i);
                ArrayList<PubPlanSendExt> gifts = getSendExts(plan.plan_no);
                int giveCount = giveCount(plan);
                if (giveCount > 0 && gifts.size() > giveCount) {
                    final int next = i + 1;
                    mWaitDisposable = RxBus.getInstance().toObservable(RxBusWaitPubPlanSelectItem.class)
                            .filter(event -> !event.waiting)
                            .take(1)
                            .subscribe(event -> settlePlans(plans, next, listener));
                    listener.onShowItemToSelect(plan, gifts);
                    return;
                }
                addGifts(plan, gifts, times(plan, sum(rangeRows(plan, DbSale.getSaleFlows(mSaleBill.billNo)))));
            }
            listener.onSuccess(DbSale.getSaleFlows(mSaleBill.billNo));
        } catch (Exception e) {
            Log.debug("PubPlan failed: " + ExtFunc.getExceptionTrace(e));
            listener.onFailure(e.getMessage());
        }
    }

    /** Gives the gifts the cashier chose for the plan (none when items is null). */
    public void execPromotionForTOTAfterSelectItem(PubPlanMaster plan, ArrayList<PubPlanSendExt> items, TOTListener listener) {
        try {
            if (items != null && !items.isEmpty()) {
                addGifts(plan, items, 1);
            }
            listener.onSuccess(DbSale.getSaleFlows(mSaleBill.billNo));
        } catch (Exception e) {
            Log.debug("PubPlan failed: " + ExtFunc.getExceptionTrace(e));
            listener.onFailure(e.getMessage());
        }
    }

    // ----------------------------------------------------------------------------------------

    /** How many gifts a plan gives (et_give_qty); 0 gives all of them. */
    static int giveCount(PubPlanMaster plan) {
        return (int) Math.max(0, Math.round(plan.et_give_qty));
    }

    static int times(PubPlanMaster plan, double amount) {
        if (isSet(plan.multiple_flag) && plan.amt > 0) {
            return Math.max(1, (int) Math.floor(amount / plan.amt + 0.0000001));
        }
        return 1;
    }

    static boolean isSet(String flag) {
        return "1".equals(flag) || "Y".equalsIgnoreCase(flag) || "T".equalsIgnoreCase(flag);
    }

    private static double sum(ArrayList<SaleFlow> rows) {
        double amount = 0;
        for (SaleFlow saleFlow : rows) amount += saleFlow.amount;
        return ExtFunc.round(amount, 2);
    }

    /** The plans valid at the given time for this bill's member state. */
    ArrayList<PubPlanMaster> getValidPlans(Date now) {
        ArrayList<PubPlanMaster> result = new ArrayList<>();
        String today = ExtFunc.getDateStr(now, "yyyyMMdd");
        String time = ExtFunc.getDateStr(now, "HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
        Cursor cursor = DbBase.getDb().rawQuery("select * from t_pub_plan_master order by plan_no", null);
        try {
            while (cursor.moveToNext()) {
                PubPlanMaster plan = SQLiteWrapper.readModel(cursor, PubPlanMaster.class);
                if ("0".equals(plan.approve_flag) || "N".equalsIgnoreCase(plan.approve_flag)) continue;
                if (!TextUtils.isEmpty(ExtFunc.setEmptyIfNull(plan.stop_date).trim())) continue;
                String begin = digits(plan.begin_date), end = digits(plan.end_date);
                if (!begin.isEmpty() && today.compareTo(begin) < 0) continue;
                if (!end.isEmpty() && today.compareTo(end) > 0) continue;
                String week = ExtFunc.setEmptyIfNull(plan.week).trim();
                if (!week.isEmpty() && !week.contains(String.valueOf(weekday))) continue;
                if (isSet(plan.is_time) && (time.compareTo(plan.time_begin) < 0 || time.compareTo(plan.time_end) > 0)) continue;
                if ("1".equals(plan.vip_type) && mMemberInfo == null) continue;
                result.add(plan);
            }
        } catch (Exception e) {
            Log.debug("PubPlan read failed: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first 8 digits of a date such as 2024-05-01 or 20240501. */
    private static String digits(String date) {
        String d = ExtFunc.setEmptyIfNull(date).replaceAll("[^0-9]", "");
        return d.length() > 8 ? d.substring(0, 8) : d;
    }

    ArrayList<PubPlanDetail> getDetails(String planNo) {
        return readPlanRows("t_pub_plan_detail", planNo, PubPlanDetail.class);
    }

    public static ArrayList<PubPlanSendExt> getSendExts(String planNo) {
        return readPlanRows("t_pub_plan_sendext", planNo, PubPlanSendExt.class);
    }

    /** The rows of the plan in the table, in row_id order. */
    private static <T> ArrayList<T> readPlanRows(String table, String planNo, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = DbBase.getDb().rawQuery("select * from " + table + " where plan_no = ? order by row_id", new String[]{planNo});
        try {
            while (cursor.moveToNext()) {
                list.add(SQLiteWrapper.readModel(cursor, clazz));
            }
        } catch (Exception e) {
            Log.debug("PubPlan read failed: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The rows of the bill inside the plan's range that may still take a promotion. */
    ArrayList<SaleFlow> rangeRows(PubPlanMaster plan, ArrayList<SaleFlow> saleFlows) {
        String range = ExtFunc.setEmptyIfNull(plan.range_flag).trim().toUpperCase();
        ArrayList<PubPlanDetail> details = range.equals("A") || range.isEmpty() ? new ArrayList<>() : getDetails(plan.plan_no);
        ArrayList<SaleFlow> rows = new ArrayList<>();
        for (SaleFlow saleFlow : saleFlows) {
            if (!PubPlanStander.takesPart(saleFlow)) continue;
            if (range.equals("A") || range.isEmpty() || inRange(range, details, saleFlow)) {
                rows.add(saleFlow);
            }
        }
        return rows;
    }

    private static boolean inRange(String range, ArrayList<PubPlanDetail> details, SaleFlow saleFlow) {
        for (PubPlanDetail detail : details) {
            String no = ExtFunc.setEmptyIfNull(detail.item_no).trim();
            if (no.isEmpty()) continue;
            if (range.equals("I") && no.equalsIgnoreCase(saleFlow.itemCode)) return true;
            if (range.equals("C") && saleFlow.clsNo != null && saleFlow.clsNo.startsWith(no)) return true;
            if (range.equals("B") && no.equalsIgnoreCase(saleFlow.brandNo)) return true;
        }
        return false;
    }

    /** Takes the reduction off the rows in proportion to their amounts. */
    private void applyReduction(PubPlanMaster plan, ArrayList<SaleFlow> rows, double reduction) {
        double total = sum(rows);
        reduction = Math.min(ExtFunc.round(reduction, 2), total);
        double rest = reduction;
        for (int i = 0; i < rows.size(); i++) {
            SaleFlow saleFlow = rows.get(i);
            double cut = i == rows.size() - 1 ? ExtFunc.round(rest, 2) : ExtFunc.round(saleFlow.amount * reduction / total, 2);
            rest -= cut;
            saleFlow.amount = ExtFunc.round(saleFlow.amount - cut, 2);
            saleFlow.price = saleFlow.qty == 0 ? saleFlow.amount : ExtFunc.round(saleFlow.amount / saleFlow.qty, 2);
            mark(plan, saleFlow);
        }
    }

    private void applyDiscount(PubPlanMaster plan, ArrayList<SaleFlow> rows) {
        double rate = plan.ex_amt <= 0 ? 1 : SaleRepository.rateOf(plan.ex_amt);
        for (SaleFlow saleFlow : rows) {
            saleFlow.price = ExtFunc.round(saleFlow.price * rate, 2);
            saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
            mark(plan, saleFlow);
        }
    }

    private void mark(PubPlanMaster plan, SaleFlow saleFlow) {
        saleFlow.discountType = SaleRepository.DISCOUNT_PLAN;
        saleFlow.discount = saleFlow.originalPrice == 0 ? 100 : (int) Math.round(saleFlow.price / saleFlow.originalPrice * 100);
        saleFlow.plan_no = plan.plan_no;
        DbSale.updateSaleFlow(saleFlow);
    }

    /** Adds each gift as a given-away row of the plan, times the given factor. */
    private void addGifts(PubPlanMaster plan, ArrayList<PubPlanSendExt> gifts, int times) {
        for (PubPlanSendExt gift : gifts) {
            SaleFlow saleFlow = new SaleFlow();
            ItemInfo itemInfo = DbBase.getItemInfo(gift.item_no);
            saleFlow.billNo = mSaleBill.billNo;
            saleFlow.itemCode = gift.item_no;
            saleFlow.itemName = gift.item_name;
            saleFlow.originalPrice = gift.sale_price;
            if (itemInfo != null) {
                saleFlow.itemId = itemInfo.ID;
                saleFlow.itemName = itemInfo.itemName;
                saleFlow.categoryId = itemInfo.categoryId;
                saleFlow.clsNo = itemInfo.categoryCode;
                saleFlow.brandNo = itemInfo.brandCode;
                saleFlow.originalPrice = itemInfo.salePrice;
            }
            saleFlow.qty = (gift.qty > 0 ? gift.qty : 1) * times;
            saleFlow.price = 0;
            saleFlow.amount = 0;
            saleFlow.discount = 0;
            saleFlow.discountType = SaleRepository.DISCOUNT_GIVE;
            saleFlow.salesmanId = mSaleBill.saleManId;
            saleFlow.plan_no = plan.plan_no;
            saleFlow.memberTimesCardId = "";
            saleFlow.rowNo = DbSale.getMaxSaleFlowRowNo(mSaleBill.billNo);
            saleFlow.ID = saleFlow.rowNo;
            DbSale.addSaleFlow(saleFlow);
        }
    }
}
