package com.sylalin.epos.stocktaking;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.LoadingState;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.StocktakingDetail;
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
 * The quick stocktaking (sheet type 0) and quick loss report (sheet type 1) screens' state: the
 * item grid and the sheet being entered. Each sheet type keeps its own unsubmitted sheet, so
 * switching between the two screens loses no lines. Submitting posts the sheet to
 * client/clientstock/StockSheetCommit, which books it at once; the progress goes out as
 * LoadingState model 13 (2 started, 1 done, -1 failed with the reason).
 */
public class StocktakingViewModel extends ItemGridViewModel {
    static final String COMMIT_URL = "client/clientstock/StockSheetCommit";
    static final int LOADING_MODEL = 13;

    /** One unsubmitted sheet: its number and lines. */
    private static final class Sheet {
        String sheetNo = "";
        final ArrayList<StocktakingDetail> details = new ArrayList<>();
        int currentIndex = -1;
    }

    private final Sheet[] mSheets = {new Sheet(), new Sheet()};
    private int mSheetType = 0;
    private boolean mSaving = false;

    private final MutableLiveData<ArrayList<StocktakingDetail>> mStocktakingDetailLiveData = new MutableLiveData<>(mSheets[0].details);

    private Sheet sheet() {
        return mSheets[mSheetType];
    }

    /**
     * Loads the item categories once and shows the sheet of this type (0 stocktaking, anything
     * else loss report).
     */
    public void init(int sheetType) {
        mItemGrid.init();
        mSheetType = sheetType == 0 ? 0 : 1;
        publish(mStocktakingDetailLiveData, sheet().details);
    }

    /**
     * Opens the sheet being entered: a sheet not yet submitted keeps its number and lines, else
     * an empty sheet gets a new number ("PD" stocktaking, "BS" loss + terminal, time, random).
     */
    public void startNewBill() {
        Sheet sheet = sheet();
        if (TextUtils.isEmpty(sheet.sheetNo)) {
            sheet.sheetNo = (mSheetType == 0 ? "PD" : "BS") + BillNoUtil.genRandomBillNo();
            sheet.currentIndex = -1;
        }
        publish(mStocktakingDetailLiveData, sheet.details);
    }

    public LiveData<ArrayList<StocktakingDetail>> getStocktakingDetailLiveData() {
        return mStocktakingDetailLiveData;
    }

    public int getCurrentSaleFlowIndex() {
        return sheet().currentIndex;
    }

    /** Makes the line current without telling the line observers. */
    public void setCurrentSaleFlowIndexNotRefresh(int index) {
        sheet().currentIndex = index;
    }

    private int indexOfItem(int itemId) {
        ArrayList<StocktakingDetail> details = sheet().details;
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).itemId == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The line number (from 1) of the item's line on the sheet; 0 when the item has no line.
     */
    public int getStocktakingDetailIndex(String itemCode) {
        ArrayList<StocktakingDetail> details = sheet().details;
        for (int i = 0; i < details.size(); i++) {
            if (TextUtils.equals(details.get(i).itemCode, itemCode)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Counts the item. An item already on the sheet keeps one line: with autoAcc its count grows
     * by qty, otherwise the line is only made current and keeps its count (it is changed in the
     * line editor). A new item gets a line with qty at the end. The line becomes current.
     */
    public void addStocktakingDetail(ItemInfo itemInfo, double qty, boolean autoAcc) {
        if (itemInfo == null) {
            return;
        }
        Sheet sheet = sheet();
        int index = indexOfItem(itemInfo.ID);
        if (index >= 0) {
            if (autoAcc) {
                StocktakingDetail detail = sheet.details.get(index);
                detail.checkQty = ExtFunc.round(detail.checkQty + qty, 4);
            }
        } else {
            StocktakingDetail detail = new StocktakingDetail();
            detail.itemId = itemInfo.ID;
            detail.itemCode = itemInfo.itemCode;
            detail.itemName = itemInfo.itemName;
            detail.unitName = itemInfo.unitName;
            detail.measureFlag = itemInfo.measureFlag;
            detail.price = itemInfo.salePrice;
            detail.checkQty = ExtFunc.round(qty, 4);
            detail.memo = "";
            sheet.details.add(detail);
            index = sheet.details.size() - 1;
        }
        sheet.currentIndex = index;
        publish(mStocktakingDetailLiveData, sheet.details);
    }

    /** Sets the line's count (a line no longer on the sheet is left alone). */
    public void updateStocktakingDetailQty(StocktakingDetail stocktakingDetail, double qty) {
        Sheet sheet = sheet();
        int index = sheet.details.indexOf(stocktakingDetail);
        if (index < 0) {
            return;
        }
        stocktakingDetail.checkQty = ExtFunc.round(qty, 4);
        sheet.currentIndex = index;
        publish(mStocktakingDetailLiveData, sheet.details);
    }

    public void removeStocktakingDetail(StocktakingDetail stocktakingDetail) {
        Sheet sheet = sheet();
        int index = sheet.details.indexOf(stocktakingDetail);
        if (sheet.details.remove(stocktakingDetail)) {
            if (index < sheet.currentIndex) {
                sheet.currentIndex--;
            }
            sheet.currentIndex = Math.min(sheet.currentIndex, sheet.details.size() - 1);
            publish(mStocktakingDetailLiveData, sheet.details);
        }
    }

    public void clearStocktakingDetail() {
        Sheet sheet = sheet();
        sheet.details.clear();
        sheet.currentIndex = -1;
        publish(mStocktakingDetailLiveData, sheet.details);
    }

    /**
     * Submits the sheet. A stocktaking count may be 0 (nothing left), a loss must be above 0. On
     * success the submitted lines leave the sheet and the next sheet gets a new number; on
     * failure the sheet stays as it is, under the same number, to be submitted again.
     */
    public void save() {
        if (mSaving) {
            return;
        }
        final int sheetType = mSheetType;
        final Sheet sheet = sheet();
        if (sheet.details.isEmpty()) {
            LoadingState.post(LOADING_MODEL, -1, sheetType == 0 ? "没有需要提交的盘点商品" : "没有需要提交的报损商品");
            return;
        }
        if (TextUtils.isEmpty(sheet.sheetNo)) {
            startNewBill();
        }
        final ArrayList<StocktakingDetail> submitted = new ArrayList<>(sheet.details);
        JSONObject postData = new JSONObject();
        try {
            JSONArray details = new JSONArray();
            for (StocktakingDetail detail : submitted) {
                if (sheetType == 0 ? detail.checkQty < 0 : detail.checkQty <= 0) {
                    LoadingState.post(LOADING_MODEL, -1, "[" + detail.itemName + "]"
                            + (sheetType == 0 ? "盘点数量不能小于0" : "报损数量必须大于0"));
                    return;
                }
                JSONObject line = new JSONObject();
                line.put("ItemId", detail.itemId);
                line.put("ItemCode", ExtFunc.setEmptyIfNull(detail.itemCode));
                line.put("ItemName", ExtFunc.setEmptyIfNull(detail.itemName));
                line.put("Price", detail.price);
                line.put("CheckQty", detail.checkQty);
                line.put("Memo", ExtFunc.setEmptyIfNull(detail.memo));
                details.put(line);
            }
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            postData.put("SheetNo", sheet.sheetNo);
            postData.put("SheetType", sheetType);
            postData.put("BranchId", userLoginInfo == null ? 0 : userLoginInfo.branchId);
            postData.put("OperatorCode", userLoginInfo == null ? "" : ExtFunc.setEmptyIfNull(userLoginInfo.operatorCode));
            postData.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
            postData.put("Memo", "");
            postData.put("Details", details);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingState.post(LOADING_MODEL, -1, e.getMessage());
            return;
        }

        mSaving = true;
        LoadingState.post(LOADING_MODEL, 2, "");
        final String sheetNo = sheet.sheetNo;
        Http.asyncPost(ApplicationEx.fullUrl(COMMIT_URL), postData, true, (code, jsonObject, error) -> {
            mSaving = false;
            if (code == HttpResultCode.SUCCESS) {
                Log.debug((sheetType == 0 ? "盘点单" : "报损单") + sheetNo + "提交成功");
                DbLog.writeLog(sheetType == 0 ? "盘点" : "报损", sheetNo, "提交了" + submitted.size() + "个商品");
                sheet.details.removeAll(submitted);
                sheet.currentIndex = sheet.details.size() - 1;
                sheet.sheetNo = "";
                if (sheet == sheet()) {
                    startNewBill();
                }
                LoadingState.post(LOADING_MODEL, 1, "");
            } else {
                LoadingState.post(LOADING_MODEL, -1, TextUtils.isEmpty(error) ? "网络异常" : error);
            }
        });
    }
}
