package com.sylalin.epos.DateClear;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.LoadingState;
import com.sylalin.epos.dao.DateClearItem;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.vm.ItemGridViewModel;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The date clearance (daily clear-out) screen's state: the item grid and the sheet being entered.
 * Each line clears out the stock the server held for the item when it was added (the screen asks
 * client/ClientItems/GetStockQtyByItemId first); a sheet holds at most 50 items. Saving posts the
 * sheet to client/clientstock/DateClearSheetCommit, which takes the quantities off stock at once;
 * the progress goes out as LoadingState model 14 (2 started, 1 done, -1 failed with the reason).
 */
public class DateClearViewModel extends ItemGridViewModel {
    /** Items one sheet may hold. */
    public static final int MAX_ITEMS = 50;

    static final String COMMIT_URL = "client/clientstock/DateClearSheetCommit";
    static final int LOADING_MODEL = 14;

    private String mSheetNo = "";
    private boolean mSaving = false;
    private int mCurrentSaleFlowIndex = -1;

    private final ArrayList<DateClearItem> mDateClearItems = new ArrayList<>();
    private final MutableLiveData<ArrayList<DateClearItem>> mDateClearItemLiveData = new MutableLiveData<>(mDateClearItems);

    /**
     * Loads the item categories once; the sheet being entered stays. A sheet without a number
     * gets one ("RQ" + terminal, time, random).
     */
    public void init() {
        mItemGrid.init();
        if (TextUtils.isEmpty(mSheetNo)) {
            mSheetNo = "RQ" + BillNoUtil.genRandomBillNo();
        }
        publish(mDateClearItemLiveData, mDateClearItems);
    }

    public LiveData<ArrayList<DateClearItem>> getDateClearItemLiveData() {
        return mDateClearItemLiveData;
    }

    public int getCurrentSaleFlowIndex() {
        return mCurrentSaleFlowIndex;
    }

    /** Makes the line current without telling the line observers. */
    public void setCurrentSaleFlowIndexNotRefresh(int index) {
        mCurrentSaleFlowIndex = index;
    }

    /**
     * Adds the item with its stock (itemInfo.stockQty, as the server just answered) as the
     * quantity to clear out. An item already on the sheet keeps its line, which takes the new
     * stock. The line becomes current.
     *
     * @return false when the sheet already holds {@link #MAX_ITEMS} items and this is a new one
     */
    public boolean addDateClearItem(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return true;
        }
        int index = -1;
        for (int i = 0; i < mDateClearItems.size(); i++) {
            if (mDateClearItems.get(i).itemId == itemInfo.ID) {
                index = i;
                break;
            }
        }
        DateClearItem item;
        if (index >= 0) {
            item = mDateClearItems.get(index);
        } else {
            if (mDateClearItems.size() >= MAX_ITEMS) {
                return false;
            }
            item = new DateClearItem();
            item.itemId = itemInfo.ID;
            item.itemCode = itemInfo.itemCode;
            item.itemName = itemInfo.itemName;
            item.unitName = itemInfo.unitName;
            item.price = itemInfo.salePrice;
            mDateClearItems.add(item);
            index = mDateClearItems.size() - 1;
        }
        item.stockQty = itemInfo.stockQty;
        item.qty = ExtFunc.round(itemInfo.stockQty, 4);
        mCurrentSaleFlowIndex = index;
        publish(mDateClearItemLiveData, mDateClearItems);
        return true;
    }

    public void removeDateClearItem(DateClearItem dateClearItem) {
        int removedIndex = mDateClearItems.indexOf(dateClearItem);
        if (mDateClearItems.remove(dateClearItem)) {
            if (removedIndex < mCurrentSaleFlowIndex) {
                mCurrentSaleFlowIndex--;
            }
            mCurrentSaleFlowIndex = Math.min(mCurrentSaleFlowIndex, mDateClearItems.size() - 1);
            publish(mDateClearItemLiveData, mDateClearItems);
        }
    }

    public void clearDateClearItems() {
        mDateClearItems.clear();
        mCurrentSaleFlowIndex = -1;
        publish(mDateClearItemLiveData, mDateClearItems);
    }

    /**
     * Saves the sheet. Every line must have stock to clear out (above 0). On success the saved
     * lines leave the sheet and the next sheet gets a new number; on failure the sheet stays, under
     * the same number, to be saved again.
     */
    public void save() {
        if (mSaving) {
            return;
        }
        if (mDateClearItems.isEmpty()) {
            LoadingState.post(LOADING_MODEL, -1, "没有需要提交的日清商品");
            return;
        }
        if (TextUtils.isEmpty(mSheetNo)) {
            mSheetNo = "RQ" + BillNoUtil.genRandomBillNo();
        }
        final ArrayList<DateClearItem> submitted = new ArrayList<>(mDateClearItems);
        JSONObject postData = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            for (DateClearItem item : submitted) {
                if (item.qty <= 0) {
                    LoadingState.post(LOADING_MODEL, -1, "[" + item.itemName + "]没有可日清的库存");
                    return;
                }
                JSONObject line = new JSONObject();
                line.put("ItemId", item.itemId);
                line.put("ItemCode", ExtFunc.setEmptyIfNull(item.itemCode));
                line.put("ItemName", ExtFunc.setEmptyIfNull(item.itemName));
                line.put("Price", item.price);
                line.put("StockQty", item.stockQty);
                line.put("Qty", item.qty);
                items.put(line);
            }
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            postData.put("SheetNo", mSheetNo);
            postData.put("BranchId", userLoginInfo == null ? 0 : userLoginInfo.branchId);
            postData.put("OperatorCode", userLoginInfo == null ? "" : ExtFunc.setEmptyIfNull(userLoginInfo.operatorCode));
            postData.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
            postData.put("Memo", "");
            postData.put("Items", items);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingState.post(LOADING_MODEL, -1, e.getMessage());
            return;
        }

        mSaving = true;
        LoadingState.post(LOADING_MODEL, 2, "");
        final String sheetNo = mSheetNo;
        Http.asyncPost(ApplicationEx.fullUrl(COMMIT_URL), postData, true, (code, jsonObject, error) -> {
            mSaving = false;
            if (code == HttpResultCode.SUCCESS) {
                Log.debug("日清单" + sheetNo + "提交成功");
                DbLog.writeLog("日清", sheetNo, "提交了" + submitted.size() + "个商品");
                mDateClearItems.removeAll(submitted);
                mCurrentSaleFlowIndex = mDateClearItems.size() - 1;
                mSheetNo = "RQ" + BillNoUtil.genRandomBillNo();
                publish(mDateClearItemLiveData, mDateClearItems);
                LoadingState.post(LOADING_MODEL, 1, "");
            } else {
                LoadingState.post(LOADING_MODEL, -1, TextUtils.isEmpty(error) ? "网络异常" : error);
            }
        });
    }
}
