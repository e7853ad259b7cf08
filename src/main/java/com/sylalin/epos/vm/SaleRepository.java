package com.sylalin.epos.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.sylalin.epos.PubPlan.PubPlan;
import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberCategory;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbSale;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.util.ArrayList;
import java.util.Date;

/**
 * The current sale bill, kept in the sale database (DbSale) under BillNoUtil.getCurrentBillNo()
 * and mirrored in LiveData for the sale screens.
 * <p>
 * The row list and the item page list are single ArrayList instances for the life of the
 * repository: they are cleared and refilled, never replaced, because the screens hand them to
 * their adapters once.
 * <p>
 * discountType of a row: 0 sale price, 1 member price, 2 discount, 3 bargained price,
 * 4 promotion price, 5 given away, 6 time card, 7 whole-bill promotion.
 */
public class SaleRepository extends ItemGrid {
    public static final int DISCOUNT_NONE = 0;
    public static final int DISCOUNT_MEMBER = 1;
    public static final int DISCOUNT_DISCOUNT = 2;
    public static final int DISCOUNT_BARGAIN = 3;
    public static final int DISCOUNT_PROMOTION = 4;
    public static final int DISCOUNT_GIVE = 5;
    public static final int DISCOUNT_TIME_CARD = 6;
    public static final int DISCOUNT_PLAN = 7;

    private static SaleRepository sInstance;

    private final MutableLiveData<SaleBill> mSaleBill = new MutableLiveData<>();
    private final ArrayList<SaleFlow> mSaleFlows = new ArrayList<>();
    private final MutableLiveData<ArrayList<SaleFlow>> mSaleFlowLiveData = new MutableLiveData<>(mSaleFlows);
    private final MutableLiveData<MemberInfo> mMemberInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> mSuspendBillCount = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> mFreshModeDisplayImage = new MutableLiveData<>(false);
    private int mCurrentSaleFlowIndex = -1;

    public static synchronized SaleRepository shareInstance() {
        if (sInstance == null) {
            sInstance = new SaleRepository();
        }
        return sInstance;
    }

    private SaleRepository() {
    }

    public MutableLiveData<SaleBill> getSaleBillLiveData() {
        return mSaleBill;
    }

    public MutableLiveData<ArrayList<SaleFlow>> getSaleFlowLiveData() {
        return mSaleFlowLiveData;
    }

    public MutableLiveData<MemberInfo> getMemberInfoLiveData() {
        return mMemberInfo;
    }

    public MutableLiveData<Integer> getSuspendBillCount() {
        return mSuspendBillCount;
    }

    public int getCurrentSaleFlowIndex() {
        return mCurrentSaleFlowIndex;
    }

    public void setCurrentSaleFlowIndex(int index, boolean refresh) {
        mCurrentSaleFlowIndex = index;
        if (refresh) {
            publish(mSaleFlowLiveData, mSaleFlows);
        }
    }

    public UserLoginInfo getUserLoginInfo() {
        return DbBase.getUserLoginInfo();
    }

    /**
     * The signed-in operator; when the operator table has no row for the login code, one is made
     * from the login record so that its grants still apply.
     */
    public Operator getOperator() {
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        if (userLoginInfo == null) {
            return new Operator();
        }
        Operator operator = DbBase.getOperator(userLoginInfo.operatorCode);
        if (operator == null) {
            operator = new Operator();
            operator.code = userLoginInfo.operatorCode;
            operator.name = userLoginInfo.operatorName;
            operator.posGrant = userLoginInfo.posGrant;
        }
        return operator;
    }

    /**
     * Opens the current bill: an unfinished bill left in the sale database is taken over with its
     * rows and member, otherwise an empty sale bill is made under a new number. The salesman of
     * the previous bill stays when the setting asks for it.
     */
    public void startNewBill() {
        init();
        SaleBill previous = mSaleBill.getValue();

        SaleBill saleBill = DbSale.getCurrentSaleBill();
        // A bill already kept locally has been paid: it leaves the sale database.
        if (saleBill != null && DbLocal.getSaleBill(saleBill.billNo) != null) {
            DbSale.removeSaleBill(saleBill.billNo);
            saleBill = null;
        }
        if (saleBill == null) {
            saleBill = newSaleBill(newBillNo());
            if (previous != null && previous.saleManId > 0 && GCFunc.isKeepSaleManAfterPay()) {
                saleBill.saleManId = previous.saleManId;
                saleBill.saleManName = previous.saleManName;
            }
            DbSale.addSaleBill(saleBill);
        }

        MemberInfo memberInfo = DbSale.getSaleBillMemberInfo(saleBill.billNo);
        if (memberInfo != null && memberInfo.category == null) {
            memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
        }
        publish(mMemberInfo, memberInfo);
        publish(mSaleBill, saleBill);
        mCurrentSaleFlowIndex = -1;
        reloadSaleFlows();
        refreshSuspendBillCount();
    }

    /**
     * A new bill number: branch code, till (client) code, yyMMdd and a 4-digit serial one past
     * today's highest among the bills kept on this till (after 9999 it starts at 0001 again).
     */
    static String newBillNo() {
        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
        ClientInfo clientInfo = DbBase.getClientInfo();
        String prefix = (userLoginInfo == null ? "" : ExtFunc.setEmptyIfNull(userLoginInfo.branchCode))
                + (clientInfo == null ? "00" : ExtFunc.setEmptyIfNull(clientInfo.clientCode))
                + ExtFunc.getDateStr(new Date(), "yyMMdd");
        int max = 0;
        for (SaleBill bill : DbLocal.querySaleBills(prefix)) {
            if (bill.billNo != null && bill.billNo.length() == prefix.length() + 4) {
                max = Math.max(max, ExtFunc.parseInt(bill.billNo.substring(prefix.length())));
            }
        }
        int serial = max >= 9999 ? 1 : max + 1;
        return prefix + String.format("%04d", serial);
    }

    private SaleBill newSaleBill(String billNo) {
        SaleBill saleBill = new SaleBill();
        saleBill.billNo = billNo;
        saleBill.saleWay = 0;
        saleBill.status = 0;
        ClientInfo clientInfo = DbBase.getClientInfo();
        saleBill.clientCode = clientInfo == null ? "" : clientInfo.clientCode;
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        saleBill.operatorCode = userLoginInfo == null ? "" : userLoginInfo.operatorCode;
        saleBill.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
        saleBill.memberCode = "";
        saleBill.memberName = "";
        saleBill.saleManName = "";
        saleBill.sourceBillNo = "";
        saleBill.memo = "";
        saleBill.wechatMallSheetNo = "";
        return saleBill;
    }

    /** Throws the current bill away (rows, member, payments) and opens an empty one. */
    public void resetSaleBill() {
        SaleBill saleBill = mSaleBill.getValue();
        DbSale.removeSaleBill(saleBill != null ? saleBill.billNo : BillNoUtil.getCurrentBillNo());
        publish(mMemberInfo, null);
        startNewBill();
    }

    /** Forgets the bill held in memory; the database rows are the caller's business. */
    public void deleteSaleBill() {
        mSaleFlows.clear();
        mCurrentSaleFlowIndex = -1;
        publish(mSaleFlowLiveData, mSaleFlows);
        publish(mMemberInfo, null);
        mCategoriesLoaded = false;
    }

    /** Releases what the screen showed; the bill itself stays in the database. */
    public void clear() {
        mItemInfos.clear();
        mCurrentCategory.setValue(null);
        mCategoriesLoaded = false;
    }

    public void refreshSuspendBillCount() {
        publish(mSuspendBillCount, DbSale.getSuspendBillNum());
    }

    private String currentBillNo() {
        SaleBill saleBill = mSaleBill.getValue();
        return saleBill != null ? saleBill.billNo : BillNoUtil.getCurrentBillNo();
    }

    /** Re-reads the rows of the current bill into the one row list and keeps the index in range. */
    public void reloadSaleFlows() {
        mSaleFlows.clear();
        mSaleFlows.addAll(DbSale.getSaleFlows(currentBillNo()));
        if (mCurrentSaleFlowIndex >= mSaleFlows.size()) {
            mCurrentSaleFlowIndex = mSaleFlows.size() - 1;
        }
        publish(mSaleFlowLiveData, mSaleFlows);
    }

    private void selectRow(int rowNo) {
        for (int i = 0; i < mSaleFlows.size(); i++) {
            if (mSaleFlows.get(i).rowNo == rowNo) {
                mCurrentSaleFlowIndex = i;
                return;
            }
        }
    }

    private void updateBill(SaleBill saleBill) {
        DbSale.updateSaleBill(saleBill);
        publish(mSaleBill, saleBill);
    }

    // ----------------------------------------------------------------------------------------
    // Rows

    /**
     * Adds one of the item. With automatic accumulation on, a plain row of the same item and
     * price gets one more instead.
     */
    public void addSaleFlow(ItemInfo itemInfo) {
        if (itemInfo == null) return;
        if (GCFunc.isAutoAccItem()) {
            double price = calcPrice(itemInfo, mMemberInfo.getValue())[0];
            for (SaleFlow saleFlow : mSaleFlows) {
                if (saleFlow.itemCode != null && saleFlow.itemCode.equals(itemInfo.itemCode)
                        && saleFlow.freshBit == 0
                        && hasListPrice(saleFlow)
                        && Math.abs(saleFlow.price - price) < 0.00001) {
                    setSaleFlowQty(saleFlow, ExtFunc.round(saleFlow.qty + 1, 4));
                    selectRow(saleFlow.rowNo);
                    publish(mSaleFlowLiveData, mSaleFlows);
                    return;
                }
            }
        }
        addSaleFlow(itemInfo, 1, false);
    }

    /**
     * Adds a new row of the item with the given quantity; a weighed quantity always makes its own
     * row, marked as weighed (freshBit 1).
     */
    public void addSaleFlow(ItemInfo itemInfo, double qty, boolean isWeight) {
        if (itemInfo == null || qty <= 0) return;
        SaleFlow saleFlow = makeSaleFlow(itemInfo, qty);
        if (isWeight) {
            saleFlow.freshBit = 1;
            saleFlow.freshAmount = saleFlow.amount;
        }
        insertSaleFlow(saleFlow);
    }

    /** Adds a row made elsewhere (a weighing or detail dialog), pricing it as given. */
    public void addSaleFlow(SaleFlow saleFlow) {
        if (saleFlow == null) return;
        if (saleFlow.amount == 0 && saleFlow.discountType != DISCOUNT_GIVE) {
            saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
        }
        insertSaleFlow(saleFlow);
    }

    /** Adds a weighed row (manual weight entry); the row carries its own qty and price. */
    public void addWeightSaleFlow(SaleFlow saleFlow) {
        if (saleFlow == null || saleFlow.qty <= 0) return;
        saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
        insertSaleFlow(saleFlow);
    }

    private void insertSaleFlow(SaleFlow saleFlow) {
        SaleBill saleBill = mSaleBill.getValue();
        saleFlow.billNo = currentBillNo();
        saleFlow.rowNo = DbSale.getMaxSaleFlowRowNo(saleFlow.billNo);
        saleFlow.ID = saleFlow.rowNo;
        if (saleBill != null) {
            saleFlow.salesmanId = saleBill.saleManId;
        }
        DbSale.addSaleFlow(saleFlow);
        reloadSaleFlows();
        selectRow(saleFlow.rowNo);
        publish(mSaleFlowLiveData, mSaleFlows);
    }

    /** A row of the item at the price the current member and promotions give. */
    public SaleFlow makeSaleFlow(ItemInfo itemInfo, double qty) {
        SaleFlow saleFlow = new SaleFlow();
        saleFlow.billNo = currentBillNo();
        saleFlow.itemId = itemInfo.ID;
        saleFlow.itemCode = itemInfo.itemCode;
        saleFlow.itemName = itemInfo.itemName;
        saleFlow.categoryId = itemInfo.categoryId;
        saleFlow.clsNo = itemInfo.categoryCode;
        saleFlow.brandNo = itemInfo.brandCode;
        saleFlow.minPrice = itemInfo.minPrice;
        saleFlow.discountAble = itemInfo.allowDiscount || "Y".equalsIgnoreCase(itemInfo.isDiscount) || "1".equals(itemInfo.isDiscount);
        saleFlow.allowMemberDiscount = itemInfo.allowMemberDiscount;
        saleFlow.allowPromotion = itemInfo.allowPromotion;
        saleFlow.allowGive = itemInfo.allowGive;
        saleFlow.allowChangePrice = itemInfo.allowChangePrice;
        saleFlow.originalPrice = itemInfo.salePrice;
        saleFlow.qty = qty;
        saleFlow.discount = 100;
        saleFlow.memberTimesCardId = "";
        saleFlow.plan_no = "";
        double[] price = calcPrice(itemInfo, mMemberInfo.getValue());
        saleFlow.price = price[0];
        saleFlow.discountType = (int) price[1];
        saleFlow.amount = ExtFunc.round(saleFlow.price * qty, 2);
        return saleFlow;
    }

    /**
     * The price of the item for the member (null for none): the member price when the member's
     * category uses prices (P) or a rate (D) and the item allows it, then the lowest promotion
     * price when it is lower. Returns {price, discountType}.
     */
    public static double[] calcPrice(ItemInfo itemInfo, MemberInfo memberInfo) {
        double price = itemInfo.salePrice;
        int type = DISCOUNT_NONE;
        int memberCategoryId = 0;
        if (memberInfo != null) {
            MemberCategory category = memberInfo.category;
            if (category == null && !TextUtils.isEmpty(memberInfo.categoryCode)) {
                category = DbBase.getMemberCategory(memberInfo.categoryCode);
                memberInfo.category = category;
            }
            memberCategoryId = category != null ? category.ID : memberInfo.memberCategoryId;
            if (category != null && itemInfo.allowMemberDiscount) {
                if ("P".equalsIgnoreCase(category.scheme)) {
                    if (itemInfo.vipPrice > 0 && itemInfo.vipPrice < price) {
                        price = itemInfo.vipPrice;
                        type = DISCOUNT_MEMBER;
                    }
                } else if ("D".equalsIgnoreCase(category.scheme)) {
                    double rate = rateOf(category.discountRate);
                    if (rate > 0 && rate < 1) {
                        price = ExtFunc.round(price * rate, 2);
                        type = DISCOUNT_MEMBER;
                    }
                }
            }
        }
        if (itemInfo.allowPromotion) {
            try {
                double specPrice = DbBase.getPromotionMinSpecPrice(itemInfo.ID, memberCategoryId);
                if (specPrice > 0 && specPrice < price) {
                    price = specPrice;
                    type = DISCOUNT_PROMOTION;
                }
                double rate = rateOf(DbBase.getPromotionDiscount(itemInfo.ID, memberCategoryId));
                if (rate > 0 && rate < 1) {
                    double discounted = ExtFunc.round(itemInfo.salePrice * rate, 2);
                    if (discounted < price) {
                        price = discounted;
                        type = DISCOUNT_PROMOTION;
                    }
                }
            } catch (Exception e) {
                Log.debug("promotion price failed: " + e.getMessage());
            }
        }
        return new double[]{price, type};
    }

    /** A rate written as a fraction (0.85), in tenths (8.5 折) or as a percentage (85); 0 for none. */
    public static double rateOf(double value) {
        if (value <= 0) return 0;
        if (value <= 1) return value;
        if (value <= 10) return value / 10.0;
        return value / 100.0;
    }

    /** True while the row has the price calcPrice gives (sale, member or promotion price). */
    public static boolean hasListPrice(SaleFlow saleFlow) {
        return saleFlow.discountType == DISCOUNT_NONE || saleFlow.discountType == DISCOUNT_MEMBER
                || saleFlow.discountType == DISCOUNT_PROMOTION;
    }

    /** Sets the quantity of a row; 0 or less removes it and leaves the row's values as they were. */
    public void setSaleFlowQty(SaleFlow saleFlow, double qty) {
        if (saleFlow == null) return;
        if (qty <= 0) {
            DbSale.removeSaleFlow(saleFlow);
            reloadSaleFlows();
            return;
        }
        saleFlow.qty = qty;
        if (saleFlow.discountType != DISCOUNT_GIVE) {
            saleFlow.amount = ExtFunc.round(saleFlow.price * qty, 2);
        }
        DbSale.updateSaleFlowQty(saleFlow);
        reloadSaleFlows();
    }

    public void updateSaleFlow(SaleFlow saleFlow) {
        if (saleFlow == null) return;
        DbSale.updateSaleFlow(saleFlow);
        reloadSaleFlows();
    }

    /** Gives the row away: it stays on the bill at price 0. */
    public void saleFlowPresent(SaleFlow saleFlow) {
        saleFlow.discountType = DISCOUNT_GIVE;
        saleFlow.price = 0;
        saleFlow.amount = 0;
        saleFlow.discount = 0;
        DbSale.updateSaleFlow(saleFlow);
        reloadSaleFlows();
    }

    /** Takes back a gift: the row is priced again as a new row of the item would be. */
    public void cancelSaleFlowPresent(SaleFlow saleFlow) {
        ItemInfo itemInfo = DbBase.getItemInfo(saleFlow.itemCode);
        if (itemInfo != null) {
            double[] price = calcPrice(itemInfo, mMemberInfo.getValue());
            saleFlow.price = price[0];
            saleFlow.discountType = (int) price[1];
        } else {
            saleFlow.price = saleFlow.originalPrice;
            saleFlow.discountType = DISCOUNT_NONE;
        }
        saleFlow.discount = 100;
        saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
        DbSale.updateSaleFlow(saleFlow);
        reloadSaleFlows();
    }

    /** percent of the original price, e.g. 85 sells a 10.00 item at 8.50. */
    public void discountOne(SaleFlow saleFlow, int percent) {
        applyDiscount(saleFlow, percent);
        DbSale.updateSaleFlow(saleFlow);
        reloadSaleFlows();
    }

    private void applyDiscount(SaleFlow saleFlow, int percent) {
        saleFlow.discount = percent;
        saleFlow.price = ExtFunc.round(saleFlow.originalPrice * percent / 100.0, 2);
        saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
        saleFlow.discountType = DISCOUNT_DISCOUNT;
    }

    /** The same discount on every discountable row that is not a gift or time-card row. */
    public void discountBill(int percent) {
        for (SaleFlow saleFlow : new ArrayList<>(mSaleFlows)) {
            if (saleFlow.discountAble && saleFlow.discountType != DISCOUNT_GIVE && saleFlow.discountType != DISCOUNT_TIME_CARD) {
                applyDiscount(saleFlow, percent);
                DbSale.updateSaleFlow(saleFlow);
            }
        }
        reloadSaleFlows();
    }

    /**
     * New price for one row. mode 0: value is the unit price; mode 1: value is the amount of the
     * row (its quantity stays). disc is the resulting percentage of the original price.
     */
    public void bargainningOne(SaleFlow saleFlow, double value, int mode, double disc) {
        if (mode == 1) {
            saleFlow.amount = ExtFunc.round(value, 2);
            saleFlow.price = saleFlow.qty == 0 ? value : ExtFunc.round(value / saleFlow.qty, 2);
        } else {
            saleFlow.price = ExtFunc.round(value, 2);
            saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
        }
        saleFlow.discount = (int) Math.round(disc);
        saleFlow.discountType = DISCOUNT_BARGAIN;
        DbSale.updateSaleFlow(saleFlow);
        reloadSaleFlows();
    }

    /** New unit price for one row. */
    public void barginningOne(SaleFlow saleFlow, double price) {
        double disc = saleFlow.originalPrice == 0 ? 100 : price / saleFlow.originalPrice * 100;
        bargainningOne(saleFlow, price, 0, disc);
    }

    /**
     * New total for the bill: the rows that may change price (see isBargainAble) take the
     * difference in proportion to their amounts; the last of them takes the rounding rest.
     * Returns false when no row may change or the total cannot be reached.
     */
    public boolean barginningBill(double totalAmount) {
        boolean xyEdition = GCFunc.isXyEdition();
        ArrayList<SaleFlow> able = new ArrayList<>();
        double fixedAmount = 0, ableAmount = 0;
        for (SaleFlow saleFlow : mSaleFlows) {
            if (saleFlow.discountType == DISCOUNT_GIVE) continue;
            if ((xyEdition ? saleFlow.allowChangePrice : saleFlow.discountAble) && saleFlow.discountType == DISCOUNT_NONE) {
                able.add(saleFlow);
                ableAmount += saleFlow.amount;
            } else {
                fixedAmount += saleFlow.amount;
            }
        }
        double target = ExtFunc.round(totalAmount - fixedAmount, 2);
        if (able.isEmpty() || ableAmount <= 0 || target < 0) {
            return false;
        }
        double rest = target;
        for (int i = 0; i < able.size(); i++) {
            SaleFlow saleFlow = able.get(i);
            double amount = i == able.size() - 1 ? ExtFunc.round(rest, 2) : ExtFunc.round(saleFlow.amount * target / ableAmount, 2);
            rest -= amount;
            saleFlow.amount = amount;
            saleFlow.price = saleFlow.qty == 0 ? amount : ExtFunc.round(amount / saleFlow.qty, 2);
            saleFlow.discount = saleFlow.originalPrice == 0 ? 100 : (int) Math.round(saleFlow.price / saleFlow.originalPrice * 100);
            saleFlow.discountType = DISCOUNT_BARGAIN;
            DbSale.updateSaleFlow(saleFlow);
        }
        reloadSaleFlows();
        return true;
    }

    // ----------------------------------------------------------------------------------------
    // Bill header

    /**
     * Puts the member on the bill (null removes it) and prices the plain rows again for the
     * member.
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        SaleBill saleBill = mSaleBill.getValue();
        if (saleBill == null) return;
        DbSale.removeSaleBillMemberInfo(saleBill.billNo);
        if (memberInfo != null) {
            if (memberInfo.category == null && !TextUtils.isEmpty(memberInfo.categoryCode)) {
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
            }
            memberInfo.billNo = saleBill.billNo;
            DbSale.setSaleBillMemberInfo(memberInfo);
            saleBill.memberId = memberInfo.ID;
            saleBill.memberCode = memberInfo.code;
            saleBill.memberName = memberInfo.name;
        } else {
            saleBill.memberId = 0;
            saleBill.memberCode = "";
            saleBill.memberName = "";
        }
        DbSale.updateSaleBill(saleBill);
        // Repriced first, so that observers of the member see the bill at the member's prices.
        repriceForMember(memberInfo);
        publish(mMemberInfo, memberInfo);
        publish(mSaleBill, saleBill);
    }

    private void repriceForMember(MemberInfo memberInfo) {
        for (SaleFlow saleFlow : new ArrayList<>(mSaleFlows)) {
            if (!hasListPrice(saleFlow)) {
                continue;
            }
            if (saleFlow.freshBit == 13 || saleFlow.freshBit == 18) {
                continue;
            }
            ItemInfo itemInfo = DbBase.getItemInfo(saleFlow.itemCode);
            if (itemInfo == null) continue;
            itemInfo.salePrice = saleFlow.originalPrice;
            double[] price = calcPrice(itemInfo, memberInfo);
            saleFlow.price = price[0];
            saleFlow.discountType = (int) price[1];
            saleFlow.amount = ExtFunc.round(saleFlow.price * saleFlow.qty, 2);
            DbSale.updateSaleFlow(saleFlow);
        }
        reloadSaleFlows();
    }

    public void setSaleMan(SaleMan saleMan) {
        SaleBill saleBill = mSaleBill.getValue();
        if (saleBill == null) return;
        saleBill.saleManId = saleMan == null ? 0 : saleMan.ID;
        saleBill.saleManName = saleMan == null ? "" : saleMan.name;
        DbSale.updateSaleFlowSaleMan(saleBill.billNo, saleBill.saleManId);
        updateBill(saleBill);
        reloadSaleFlows();
    }

    /** 0 sale, 1 return. */
    public void setSaleWay(int saleWay) {
        SaleBill saleBill = mSaleBill.getValue();
        if (saleBill == null) return;
        saleBill.saleWay = saleWay;
        updateBill(saleBill);
    }

    public void setMemo(String memo) {
        SaleBill saleBill = mSaleBill.getValue();
        if (saleBill == null) return;
        saleBill.memo = memo;
        updateBill(saleBill);
    }

    // ----------------------------------------------------------------------------------------
    // Suspend, resume, payment backup

    /** Parks the current bill among the suspended ones and opens an empty bill. */
    public void suspendBill() {
        DbSale.suspendBill();
        publish(mMemberInfo, null);
        startNewBill();
    }

    /** Brings a suspended bill back as the current bill (the current one must be empty). */
    public void resumeBill(String billNo) {
        DbSale.resumeSuspendBill(billNo);
        startNewBill();
    }

    /** Puts back the rows saved before payment (whole-bill promotions are undone). */
    public void restoreSaleFlow() {
        String billNo = currentBillNo();
        if (DbSale.existsBackupSaleFlows(billNo)) {
            DbSale.restoreSaleFlows(billNo);
        }
        reloadSaleFlows();
    }

    // ----------------------------------------------------------------------------------------
    // Scale barcodes

    /**
     * Reads a scale barcode for the item: 13 digits are prefix(2) code(5) value(5) check(1), the
     * value being the amount or the weight as set; 18 digits are prefix(2) code(5) weight(5)
     * amount(5) check(1). The decimals of amount and weight are settings; with the check setting
     * on, the EAN check digit of a 13-digit code must match. The row keeps the barcode's length in
     * freshBit.
     */
    public void parseFreshCode(String barcode, ItemInfo itemInfo, AsyncCompleteBlock<SaleFlow> completeBlock) {
        SaleFlow saleFlow = decodeFreshCode(barcode, itemInfo, mMemberInfo.getValue());
        if (saleFlow == null) {
            if (completeBlock != null) completeBlock.onComplete(false, null, "无效的电子秤条码");
            return;
        }
        insertSaleFlow(saleFlow);
        if (completeBlock != null) completeBlock.onComplete(true, saleFlow, null);
    }

    SaleFlow decodeFreshCode(String barcode, ItemInfo itemInfo, MemberInfo memberInfo) {
        if (barcode == null || itemInfo == null || !barcode.matches("\\d+")
                || (barcode.length() != 13 && barcode.length() != 18)) {
            return null;
        }
        double amountDivisor = Math.pow(10, GCFunc.getBalanceCodeM());
        double weightDivisor = Math.pow(10, GCFunc.getBalanceCodeW());
        double weight, amount;
        if (barcode.length() == 13) {
            if (GCFunc.getBalanceCodeC() != 0 && !ean13CheckOk(barcode)) {
                return null;
            }
            double value = ExtFunc.parseDouble(barcode.substring(7, 12));
            if (GCFunc.balanceCode13IsValueAmount()) {
                amount = value / amountDivisor;
                if (itemInfo.salePrice <= 0) return null;
                weight = ExtFunc.round(amount / itemInfo.salePrice, 3);
            } else {
                weight = value / weightDivisor;
                amount = ExtFunc.round(weight * itemInfo.salePrice, 2);
            }
        } else {
            weight = ExtFunc.parseDouble(barcode.substring(7, 12)) / weightDivisor;
            amount = ExtFunc.parseDouble(barcode.substring(12, 17)) / amountDivisor;
        }
        if (weight <= 0 || amount < 0) {
            return null;
        }
        SaleFlow saleFlow = makeSaleFlow(itemInfo, weight);
        saleFlow.originalPrice = itemInfo.salePrice;
        saleFlow.freshPrice = itemInfo.salePrice;
        saleFlow.freshBit = barcode.length();
        saleFlow.freshAmount = amount;
        if (saleFlow.discountType == DISCOUNT_NONE) {
            saleFlow.price = itemInfo.salePrice;
            saleFlow.amount = ExtFunc.round(amount, 2);
        }
        return saleFlow;
    }

    static boolean ean13CheckOk(String code) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            int d = code.charAt(i) - '0';
            sum += (i % 2 == 0) ? d : d * 3;
        }
        int check = (10 - sum % 10) % 10;
        return check == code.charAt(12) - '0';
    }

    // ----------------------------------------------------------------------------------------
    // Item grid

    /**
     * Loads a page of the current category into the item list; page 0 replaces the list, later
     * pages are appended. Returns the number of items the page held.
     */
    public int fetchItemInfo(int page) {
        ArrayList<ItemInfo> items = DbBase.getItemInfos(mCurrentCategory.getValue(), page, ITEM_PAGE_SIZE);
        if (page == 0) {
            mItemInfos.clear();
        }
        mItemInfos.addAll(items);
        publish(mItemInfoLiveData, mItemInfos);
        return items.size();
    }

    public void setFreshModeDisplayImage(boolean displayImage) {
        publish(mFreshModeDisplayImage, displayImage);
    }

    // ----------------------------------------------------------------------------------------
    // Whole-bill promotions

    public void execPromotionForTOT(PubPlan.TOTListenerEx listener) {
        new PubPlan(mSaleBill.getValue(), mMemberInfo.getValue()).execPromotionForTOT(wrap(listener));
    }

    public void execPromotionForTOTAfterSelectPlan(ArrayList<PubPlanMaster> plans, PubPlan.TOTListenerExEx listener) {
        new PubPlan(mSaleBill.getValue(), mMemberInfo.getValue()).execPromotionForTOTAfterSelectPlan(plans, wrap(listener));
    }

    public void execPromotionForTOTAfterSelectItem(PubPlanMaster plan, ArrayList<PubPlanSendExt> items, PubPlan.TOTListener listener) {
        new PubPlan(mSaleBill.getValue(), mMemberInfo.getValue()).execPromotionForTOTAfterSelectItem(plan, items, wrap(listener));
    }

    public void execPromotionForTOT(PubPlanStander.TOTListenerEx listener) {
        new PubPlanStander(mSaleBill.getValue(), mMemberInfo.getValue()).execPromotionForTOT(wrap(listener));
    }

    public void execPromotionForTOTAfterSelectPlan(ArrayList<PromotionItem> promotions, PubPlanStander.TOTListenerExEx listener) {
        new PubPlanStander(mSaleBill.getValue(), mMemberInfo.getValue()).execPromotionForTOTAfterSelectPlan(promotions, wrap(listener));
    }

    /*
     * The wraps re-read the rows before the screen's listener hears of a finished promotion step,
     * and hand it the repository's one row list.
     */
    private PubPlan.TOTListener wrap(PubPlan.TOTListener listener) {
        return new PubPlan.TOTListener() {
            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                reloadSaleFlows();
                listener.onSuccess(mSaleFlows);
            }

            @Override
            public void onFailure(String message) {
                reloadSaleFlows();
                listener.onFailure(message);
            }
        };
    }

    private PubPlan.TOTListenerEx wrap(PubPlan.TOTListenerEx listener) {
        return new PubPlan.TOTListenerEx() {
            @Override
            public void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PubPlanMaster> plans) {
                reloadSaleFlows();
                listener.onShowPlanToSelect(mSaleFlows, plans);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                reloadSaleFlows();
                listener.onSuccess(mSaleFlows);
            }

            @Override
            public void onFailure(String message) {
                reloadSaleFlows();
                listener.onFailure(message);
            }
        };
    }

    private PubPlan.TOTListenerExEx wrap(PubPlan.TOTListenerExEx listener) {
        return new PubPlan.TOTListenerExEx() {
            @Override
            public void onShowItemToSelect(PubPlanMaster plan, ArrayList<PubPlanSendExt> datas) {
                reloadSaleFlows();
                listener.onShowItemToSelect(plan, datas);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                reloadSaleFlows();
                listener.onSuccess(mSaleFlows);
            }

            @Override
            public void onFailure(String message) {
                reloadSaleFlows();
                listener.onFailure(message);
            }
        };
    }

    private PubPlanStander.TOTListenerEx wrap(PubPlanStander.TOTListenerEx listener) {
        return new PubPlanStander.TOTListenerEx() {
            @Override
            public void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PromotionItem> plans) {
                reloadSaleFlows();
                listener.onShowPlanToSelect(mSaleFlows, plans);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                reloadSaleFlows();
                listener.onSuccess(mSaleFlows);
            }

            @Override
            public void onFailure(String message) {
                reloadSaleFlows();
                listener.onFailure(message);
            }
        };
    }

    private PubPlanStander.TOTListenerExEx wrap(PubPlanStander.TOTListenerExEx listener) {
        return new PubPlanStander.TOTListenerExEx() {
            @Override
            public void onShowItemToSelect(PubPlanMaster plan, ArrayList<?> datas) {
                listener.onShowItemToSelect(plan, datas);
            }

            @Override
            public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                reloadSaleFlows();
                listener.onSuccess(mSaleFlows);
            }

            @Override
            public void onFailure(String message) {
                reloadSaleFlows();
                listener.onFailure(message);
            }
        };
    }
}
