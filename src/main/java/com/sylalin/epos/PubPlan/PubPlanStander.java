/*
 * Every bill row that still takes part gets the promotion price of its item from
 * t_bd_promotion_item. execPromotionForTOT reads the rows and groups the valid promotions by item
 * id in validPromotions. If any item has more than one, all of that item's promotions go to the
 * cashier and no row is changed yet. Otherwise apply writes the prices at once.
 * execPromotionForTOTAfterSelectPlan re-reads the rows, recomputes the valid promotions and
 * applies them with the cashier's choice. The bill and member given to the constructor decide
 * which rows and promotions count.
 */
package com.sylalin.epos.PubPlan;

import android.database.Cursor;

import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.database.SQLiteWrapper;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Promotion prices of the standard edition at checkout, from t_bd_promotion_item (20 special
 * price, 21 discount). A promotion row is valid for the login's branch, today (beginDate ..
 * endDate), today's weekday bit in week, the time (beginTime .. endTime, HHmm; both 0 all day)
 * and the member category (-1 everyone, -2 customers, 0 non-customers, else that category).
 * <p>
 * Every row that allows promotions and still has its plain, member or promotion price gets the
 * promotion price of its item: with one valid promotion, that one; when an item on the bill has
 * several, the cashier chooses (onShowPlanToSelect) and the chosen ones apply, the lowest price
 * where nothing was chosen for an item.
 */
public class PubPlanStander {
    /**
     * These are the only modeType values the query in validPromotions loads; promotionPrice treats
     * any row that is not MODE_SPECIAL_PRICE as a discount.
     */
    public static final int MODE_SPECIAL_PRICE = 20;
    public static final int MODE_DISCOUNT = 21;

    public interface TOTListener {
        void onSuccess(ArrayList<SaleFlow> saleFlowList);

        void onFailure(String message);
    }

    public interface TOTListenerEx extends TOTListener {
        void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PromotionItem> plans);
    }

    /** The standard edition has no gift choice; onShowItemToSelect is never called. */
    public interface TOTListenerExEx extends TOTListener {
        void onShowItemToSelect(PubPlanMaster plan, ArrayList<?> datas);
    }

    private final SaleBill mSaleBill;
    private final MemberInfo mMemberInfo;

    public PubPlanStander(SaleBill saleBill, MemberInfo memberInfo) {
        mSaleBill = saleBill;
        mMemberInfo = memberInfo;
    }

    /**
     * When choices exist, the rows handed to onShowPlanToSelect are unchanged. Items with a single
     * promotion are also priced only by the later execPromotionForTOTAfterSelectPlan call.
     */
    public void execPromotionForTOT(TOTListenerEx listener) {
        try {
            ArrayList<SaleFlow> saleFlows = DbSale.getSaleFlows(mSaleBill.billNo);
            HashMap<Integer, ArrayList<PromotionItem>> byItem = validPromotions(saleFlows, new Date());
            ArrayList<PromotionItem> choices = new ArrayList<>();
            for (ArrayList<PromotionItem> list : byItem.values()) {
                // For example, an item with one special price and one discount adds both entries,
                // while an item with one promotion adds none.
                if (list.size() > 1) choices.addAll(list);
            }
            if (choices.isEmpty()) {
                // An empty selection makes every item take its lowest promotion price.
                apply(saleFlows, byItem, new ArrayList<>());
                listener.onSuccess(DbSale.getSaleFlows(mSaleBill.billNo));
            } else {
                listener.onShowPlanToSelect(saleFlows, choices);
            }
        } catch (Exception e) {
            Log.debug("PubPlanStander failed: " + ExtFunc.getExceptionTrace(e));
            listener.onFailure(e.getMessage());
        }
    }

    /**
     * Validity is checked again at the time of this call. An item whose promotions have all lapsed
     * since the first step is left unchanged, even when the cashier selected one of them.
     */
    public void execPromotionForTOTAfterSelectPlan(ArrayList<PromotionItem> selected, TOTListenerExEx listener) {
        try {
            ArrayList<SaleFlow> saleFlows = DbSale.getSaleFlows(mSaleBill.billNo);
            apply(saleFlows, validPromotions(saleFlows, new Date()), selected == null ? new ArrayList<>() : selected);
            listener.onSuccess(DbSale.getSaleFlows(mSaleBill.billNo));
        } catch (Exception e) {
            Log.debug("PubPlanStander failed: " + ExtFunc.getExceptionTrace(e));
            listener.onFailure(e.getMessage());
        }
    }

    /** A row that allows promotions and still has its plain, member or promotion price. */
    static boolean takesPart(SaleFlow saleFlow) {
        // PubPlan.rangeRows uses the same test, so both editions exclude the same rows.
        return saleFlow.allowPromotion && SaleRepository.hasListPrice(saleFlow);
    }

    /** The valid promotions of the items of the bill, by item id. */
    HashMap<Integer, ArrayList<PromotionItem>> validPromotions(ArrayList<SaleFlow> saleFlows, Date now) {
        HashMap<Integer, ArrayList<PromotionItem>> result = new HashMap<>();
        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
        // Without login info the branch is 0, so only rows with branchId 0 match.
        int branchId = userLoginInfo == null ? 0 : userLoginInfo.branchId;
        int memberCategoryId = 0;
        if (mMemberInfo != null) {
            // The attached category object takes precedence over the member's own memberCategoryId
            // field.
            memberCategoryId = mMemberInfo.category != null ? mMemberInfo.category.ID : mMemberInfo.memberCategoryId;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Sunday is bit 0 and Wednesday (4) is 1
        // << 3 = 8. This differs from the Monday-first digits of the week field in PubPlan.
        int weekBit = 1 << (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        String today = ExtFunc.getDateStr(now, "yyyyMMdd");
        // The time is an HHmm number, so 09:05 becomes 905 and compares numerically with beginTime
        // and endTime.
        int time = ExtFunc.parseInt(ExtFunc.getDateStr(now, "HHmm"));
        // The set gives one query per distinct item, even when the item is on several rows.
        HashSet<Integer> itemIds = new HashSet<>();
        for (SaleFlow saleFlow : saleFlows) {
            if (takesPart(saleFlow)) itemIds.add(saleFlow.itemId);
        }
        for (Integer itemId : itemIds) {
            Cursor cursor = DbBase.getDb().rawQuery("select * from t_bd_promotion_item where itemId = ? and modeType in (?, ?) order by ID",
                    new String[]{String.valueOf(itemId), String.valueOf(MODE_SPECIAL_PRICE), String.valueOf(MODE_DISCOUNT)});
            try {
                while (cursor.moveToNext()) {
                    PromotionItem p = SQLiteWrapper.readModel(cursor, PromotionItem.class);
                    if (p.branchId != branchId) continue;
                    if (!(p.memberCategoryId == -1
                            || (p.memberCategoryId == -2 && mMemberInfo != null)
                            || (p.memberCategoryId == 0 && mMemberInfo == null)
                            || (p.memberCategoryId > 0 && p.memberCategoryId == memberCategoryId))) continue;
                    // The dates compare as strings against the yyyyMMdd of today. A null bound
                    // leaves that side open.
                    if (p.beginDate != null && today.compareTo(p.beginDate) < 0) continue;
                    if (p.endDate != null && today.compareTo(p.endDate) > 0) continue;
                    if ((p.week & weekBit) == 0) continue;
                    // The bounds are inclusive: with 900 to 1800, both 900 and 1800 match but 1801
                    // does not.
                    if (!(p.beginTime == 0 && p.endTime == 0) && (time < p.beginTime || time > p.endTime)) continue;
                    ArrayList<PromotionItem> list = result.get(itemId);
                    if (list == null) {
                        list = new ArrayList<>();
                        result.put(itemId, list);
                    }
                    list.add(p);
                }
            } catch (Exception e) {
                Log.debug("PubPlanStander read failed: " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /** The price a promotion gives for a row whose original price is given. */
    public static double promotionPrice(PromotionItem p, double originalPrice) {
        if (p.modeType == MODE_SPECIAL_PRICE) {
            // The special price is returned as stored, without rounding and regardless of the
            // original price.
            return p.specialPrice;
        }
        // A discount of zero or less gives rate 1, so the price equals the original price.
        double rate = p.discount <= 0 ? 1 : SaleRepository.rateOf(p.discount);
        return ExtFunc.round(originalPrice * rate, 2);
    }

    /**
     * The prices are based on each row's originalPrice, so a second run yields the same price
     * instead of compounding the discount.
     */
    private void apply(ArrayList<SaleFlow> saleFlows, HashMap<Integer, ArrayList<PromotionItem>> byItem, ArrayList<PromotionItem> selected) {
        for (SaleFlow saleFlow : saleFlows) {
            if (!takesPart(saleFlow)) continue;
            ArrayList<PromotionItem> list = byItem.get(saleFlow.itemId);
            if (list == null || list.isEmpty()) continue;
            PromotionItem chosen = null;
            // The first selected entry for the row's item wins.
            for (PromotionItem s : selected) {
                if (s.itemId == saleFlow.itemId) {
                    chosen = s;
                    break;
                }
            }
            double price;
            if (chosen != null) {
                price = promotionPrice(chosen, saleFlow.originalPrice);
            } else {
                // Without a choice, the lowest price is used. For a row at 10 with promotions
                // giving 9 and 8.5, the row gets 8.5. If the lowest price is 10 or more, the row
                // is skipped. A chosen price skips this comparison.
                price = Double.MAX_VALUE;
                for (PromotionItem p : list) {
                    price = Math.min(price, promotionPrice(p, saleFlow.originalPrice));
                }
                if (price >= saleFlow.price) continue;
            }
            // A zero or negative price is never written, even when it was chosen.
            if (price <= 0) continue;
            saleFlow.price = price;
            saleFlow.amount = ExtFunc.round(price * saleFlow.qty, 2);
            saleFlow.discountType = SaleRepository.DISCOUNT_PROMOTION;
            // The discount is a whole percentage of the original price: 8.5 against 10 gives 85.
            // An original price of 0 records 100.
            saleFlow.discount = saleFlow.originalPrice == 0 ? 100 : (int) Math.round(price / saleFlow.originalPrice * 100);
            DbSale.updateSaleFlow(saleFlow);
        }
    }
}
