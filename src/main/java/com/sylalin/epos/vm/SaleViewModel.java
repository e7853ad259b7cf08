/*
 * Lets the sale screens read the current bill, its rows, the member and the suspended-bill count
 * as LiveData, and forwards each bill edit (rows, quantities, discounts, bargaining, member,
 * salesman, suspend and resume, promotions) to the repository held in mRepository. Only the two
 * recognition searches do work of their own: each turns its result into a list of item codes,
 * which showRecognizedItems looks up through DbBase and passes to the repository's item grid. Most
 * methods are one-line delegations, so their rules and side effects belong to the repository.
 */
package com.sylalin.epos.vm;

import androidx.lifecycle.LiveData;

import com.sylalin.epos.PubPlan.PubPlan;
import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.dao.ItemInfo;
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
import com.sylalin.epos.pojo.ShiFangResult;
import com.sylalin.http.AsyncCompleteBlock;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The sale screens' view of the current bill. The state lives in {@link SaleRepository}, so every
 * screen of the activity (sale screen, pay dialogs) sees the same bill; the item grid is the
 * repository's too.
 */
public class SaleViewModel extends ItemGridViewModel {
    /**
     * Holds the result of a second shareInstance call, made after the constructor's super call;
     * every delegating method below goes through this field rather than through the base class.
     */
    private final SaleRepository mRepository = SaleRepository.shareInstance();

    public SaleViewModel() {
        // Passes a repository to the ItemGridViewModel constructor, which runs before the field
        // above is set.
        super(SaleRepository.shareInstance());
    }

    public void init() {
        mRepository.init();
    }

    public LiveData<SaleBill> getSaleBillLiveData() {
        return mRepository.getSaleBillLiveData();
    }

    public LiveData<ArrayList<SaleFlow>> getSaleFlowLiveData() {
        return mRepository.getSaleFlowLiveData();
    }

    public LiveData<MemberInfo> getMemberInfoLiveData() {
        return mRepository.getMemberInfoLiveData();
    }

    public LiveData<Integer> getSuspendBillCount() {
        return mRepository.getSuspendBillCount();
    }

    public int getItemInfoPageSize() {
        // The page size is a static constant of the repository class, so it is the same for every
        // view model.
        return SaleRepository.ITEM_PAGE_SIZE;
    }

    public int fetchItemInfo(int page) {
        return mRepository.fetchItemInfo(page);
    }

    /**
     * Shows the items a recognition result names: itemCodes is a JSON array of item codes, sid the
     * recognition's id, kept on each item shown. Returns how many were found.
     */
    public int searchItemInfoAI(String itemCodes, String sid) {
        ArrayList<String> codes = new ArrayList<>();
        // A malformed string makes the JSONArray constructor throw before any code is added, so
        // the catch leaves codes empty and the call returns 0 without changing the shown items.
        try {
            JSONArray array = new JSONArray(itemCodes);
            for (int i = 0; i < array.length(); i++) {
                // Codes keep the array's order, which is the order in which found items reach
                // setItemInfosF.
                codes.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: the string ["A","B"] where only B is in the local item table returns 1, and
        // only B, tagged with sid, is passed to setItemInfosF.
        return showRecognizedItems(codes, sid);
    }

    /**
     * Shows the items a recognition result of the other engine names, best match first; each
     * keeps the result's request id as its sample id. Returns how many were found.
     */
    public int searchItemInfoAISf(ShiFangResult result) {
        ArrayList<String> codes = new ArrayList<>();
        // A null result or a null match list yields no codes, so the method returns 0 and the
        // shown items stay as they were.
        if (result != null && result.matchResults != null) {
            for (ShiFangResult.MatchResult match : result.matchResults) {
                // Null entries are skipped, but a match whose code is null is still added, and
                // DbBase.getItemInfo then decides whether it is found.
                if (match != null) {
                    codes.add(match.code);
                }
            }
        }
        // With a null result the sid is null too; otherwise each found item gets the result's
        // requestId.
        return showRecognizedItems(codes, result == null ? null : result.requestId);
    }

    /** Shows the known items among the codes, each marked with sid; none found leaves the list. */
    private int showRecognizedItems(ArrayList<String> codes, String sid) {
        // Lookups run on the calling thread with one DbBase.getItemInfo call per code, so a code
        // listed twice is looked up and counted twice.
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (String code : codes) {
            ItemInfo itemInfo = DbBase.getItemInfo(code);
            if (itemInfo != null) {
                // aiSid is set on the object DbBase returned, before that object is added to the
                // list.
                itemInfo.aiSid = sid;
                items.add(itemInfo);
            }
        }
        // An empty result leaves the repository's item list untouched, so a failed recognition
        // keeps whatever items were set before.
        if (!items.isEmpty()) {
            mRepository.setItemInfosF(items);
        }
        // The count includes duplicates; callers can compare it with zero to tell whether anything
        // was shown.
        return items.size();
    }

    public void setFreshModeDisplayImage(boolean displayImage) {
        mRepository.setFreshModeDisplayImage(displayImage);
    }

    public int getCurrentSaleFlowIndex() {
        return mRepository.getCurrentSaleFlowIndex();
    }

    /** Makes the row current and lets the row observers redraw. */
    public void setCurrentSaleFlowIndex(int index) {
        mRepository.setCurrentSaleFlowIndex(index, true);
    }

    public void setCurrentSaleFlowIndexNotRefresh(int index) {
        // Passes false where setCurrentSaleFlowIndex passes true; the index itself still changes.
        mRepository.setCurrentSaleFlowIndex(index, false);
    }

    public Operator getOperator() {
        return mRepository.getOperator();
    }

    public UserLoginInfo getUserLoginInfo() {
        return mRepository.getUserLoginInfo();
    }

    public void startNewBill() {
        mRepository.startNewBill();
    }

    public void resetSaleBill() {
        mRepository.resetSaleBill();
    }

    public void clear() {
        mRepository.clear();
    }

    public void addSaleFlow(ItemInfo itemInfo) {
        mRepository.addSaleFlow(itemInfo);
    }

    public void addSaleFlow(ItemInfo itemInfo, double qty, boolean isWeight) {
        mRepository.addSaleFlow(itemInfo, qty, isWeight);
    }

    public void addSaleFlow(SaleFlow saleFlow) {
        mRepository.addSaleFlow(saleFlow);
    }

    public void addWeightSaleFlow(SaleFlow saleFlow) {
        mRepository.addWeightSaleFlow(saleFlow);
    }

    public void setSaleFlowQty(SaleFlow saleFlow, double qty) {
        mRepository.setSaleFlowQty(saleFlow, qty);
    }

    public void updateSaleFlow(SaleFlow saleFlow) {
        mRepository.updateSaleFlow(saleFlow);
    }

    public void saleFlowPresent(SaleFlow saleFlow) {
        mRepository.saleFlowPresent(saleFlow);
    }

    public void cancelSaleFlowPresent(SaleFlow saleFlow) {
        mRepository.cancelSaleFlowPresent(saleFlow);
    }

    public void discountOne(SaleFlow saleFlow, int percent) {
        mRepository.discountOne(saleFlow, percent);
    }

    public void discountBill(int percent) {
        mRepository.discountBill(percent);
    }

    public void bargainningOne(SaleFlow saleFlow, double value, int mode, double disc) {
        mRepository.bargainningOne(saleFlow, value, mode, disc);
    }

    public void barginningOne(SaleFlow saleFlow, double price) {
        mRepository.barginningOne(saleFlow, price);
    }

    public boolean barginningBill(double totalAmount) {
        return mRepository.barginningBill(totalAmount);
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        mRepository.setMemberInfo(memberInfo);
    }

    public void setSaleMan(SaleMan saleMan) {
        mRepository.setSaleMan(saleMan);
    }

    public void setSaleWay(int saleWay) {
        mRepository.setSaleWay(saleWay);
    }

    public void setMemo(String memo) {
        mRepository.setMemo(memo);
    }

    public void suspendBill() {
        mRepository.suspendBill();
    }

    public void resumeBill(String billNo) {
        mRepository.resumeBill(billNo);
    }

    public void restoreSaleFlow() {
        mRepository.restoreSaleFlow();
    }

    public void parseFreshCode(String barcode, ItemInfo itemInfo, AsyncCompleteBlock<SaleFlow> completeBlock) {
        mRepository.parseFreshCode(barcode, itemInfo, completeBlock);
    }

    /**
     * Two overloads share this name, and the compiler picks the PubPlan or the PubPlanStander path
     * from the listener's declared type, so a bare null argument does not compile without a cast.
     */
    public void execPromotionForTOT(PubPlan.TOTListenerEx listener) {
        mRepository.execPromotionForTOT(listener);
    }

    public void execPromotionForTOTAfterSelectPlan(ArrayList<PubPlanMaster> plans, PubPlan.TOTListenerExEx listener) {
        mRepository.execPromotionForTOTAfterSelectPlan(plans, listener);
    }

    public void execPromotionForTOTAfterSelectItem(PubPlanMaster plan, ArrayList<PubPlanSendExt> items, PubPlan.TOTListener listener) {
        mRepository.execPromotionForTOTAfterSelectItem(plan, items, listener);
    }

    public void execPromotionForTOT(PubPlanStander.TOTListenerEx listener) {
        mRepository.execPromotionForTOT(listener);
    }

    public void execPromotionForTOTAfterSelectPlan(ArrayList<PromotionItem> promotions, PubPlanStander.TOTListenerExEx listener) {
        mRepository.execPromotionForTOTAfterSelectPlan(promotions, listener);
    }
}
