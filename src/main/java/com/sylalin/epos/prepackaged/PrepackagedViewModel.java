package com.sylalin.epos.prepackaged;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.dao.PrepackageItem;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.pojo.ShiFangResult;
import com.sylalin.epos.vm.ItemGridViewModel;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Date;

/**
 * The prepackaged goods screen's state: the item grid (also filled from AI recognition results)
 * and the packages waiting for their labels, newest first: the first is the one the screen's
 * quantity and label count fields work on. Printing sends each package's labels, as many as its
 * label count, to the label printer in the current template.
 */
public class PrepackagedViewModel extends ItemGridViewModel {
    /** Labels one package may have printed at once. */
    public static final int MAX_LABEL_PRINT_NUM = 999;

    private final ArrayList<PrepackageItem> mPrepackageItems = new ArrayList<>();
    private final MutableLiveData<ArrayList<PrepackageItem>> mPrepackageItemLiveData = new MutableLiveData<>(mPrepackageItems);
    private int mCurrentSaleFlowIndex = -1;
    private boolean mPrinting = false;

    /** Loads the item categories once; the packages waiting stay. */
    public void init() {
        mItemGrid.init();
        publish(mPrepackageItemLiveData, mPrepackageItems);
    }

    public LiveData<ArrayList<PrepackageItem>> getPrepackagedItemLiveData() {
        return mPrepackageItemLiveData;
    }

    public int getCurrentSaleFlowIndex() {
        return mCurrentSaleFlowIndex;
    }

    /**
     * Shows the items of a recognition result of the AI service: a JSON array, best first, whose
     * entries are [itemCode, score, ...] or a plain item code. Each item found keeps sid (the
     * recognition's id), so that picking it can be learnt. Returns how many were found; with none
     * the grid stays as it was.
     */
    public int searchItemInfoAI(String result, String sid) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        try {
            JSONArray entries = new JSONArray(result);
            for (int i = 0; i < entries.length(); i++) {
                JSONArray entry = entries.optJSONArray(i);
                String code = entry != null ? entry.optString(0) : entries.optString(i);
                addAiItem(items, code, sid);
            }
        } catch (Exception e) {
            Log.debug("AI识别结果无法解析：" + result);
        }
        if (!items.isEmpty()) {
            setItemInfosF(items);
        }
        return items.size();
    }

    /** As {@link #searchItemInfoAI(String, String)} for the other AI service's result. */
    public int searchItemInfoAISf(ShiFangResult result) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        if (result != null && result.matchResults != null) {
            for (ShiFangResult.MatchResult match : result.matchResults) {
                addAiItem(items, match.code, result.requestId);
            }
        }
        if (!items.isEmpty()) {
            setItemInfosF(items);
        }
        return items.size();
    }

    private static void addAiItem(ArrayList<ItemInfo> items, String code, String sid) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ItemInfo itemInfo = DbBase.getItemInfo(code);
        if (itemInfo == null) {
            return;
        }
        for (ItemInfo found : items) {
            if (found.ID == itemInfo.ID) {
                return;
            }
        }
        itemInfo.aiSid = sid;
        items.add(itemInfo);
    }

    /**
     * A new package of the item, qty its weight or count, with one label; it goes first and
     * becomes current. Its amount is the item's price times qty, to the fen.
     */
    public void addPrepackageItem(ItemInfo itemInfo, double qty) {
        if (itemInfo == null) {
            return;
        }
        PrepackageItem item = new PrepackageItem();
        item.ID = itemInfo.ID;
        item.itemCode = itemInfo.itemCode;
        item.itemName = itemInfo.itemName;
        item.unitName = itemInfo.unitName;
        item.measureFlag = itemInfo.measureFlag;
        item.price = itemInfo.salePrice;
        item.qty = qty;
        item.amount = ExtFunc.round(item.price * qty, 2);
        item.labelPrintNum = 1;
        mPrepackageItems.add(0, item);
        mCurrentSaleFlowIndex = 0;
        publish(mPrepackageItemLiveData, mPrepackageItems);
    }

    /** The package was changed in place (the weigh rounding set its weight and whole amount). */
    public void updatePrepackageItem(PrepackageItem prepackageItem) {
        int index = mPrepackageItems.indexOf(prepackageItem);
        if (index < 0) {
            return;
        }
        mCurrentSaleFlowIndex = index;
        publish(mPrepackageItemLiveData, mPrepackageItems);
    }

    /** A new weight or count for the package; the amount follows at its price. */
    public void updatePrepackageItemQty(PrepackageItem prepackageItem, double qty) {
        int index = mPrepackageItems.indexOf(prepackageItem);
        if (index < 0) {
            return;
        }
        if (qty <= 0) {
            GlobalEvent.post(-1, "数量必须大于0", null);
            return;
        }
        prepackageItem.qty = qty;
        prepackageItem.amount = ExtFunc.round(prepackageItem.price * qty, 2);
        mCurrentSaleFlowIndex = index;
        publish(mPrepackageItemLiveData, mPrepackageItems);
    }

    /** The number of labels to print for the package, from 1 to {@link #MAX_LABEL_PRINT_NUM}. */
    public void updatePrepackageItemLabelPrintNum(PrepackageItem prepackageItem, int labelPrintNum) {
        int index = mPrepackageItems.indexOf(prepackageItem);
        if (index < 0) {
            return;
        }
        prepackageItem.labelPrintNum = Math.max(1, Math.min(MAX_LABEL_PRINT_NUM, labelPrintNum));
        mCurrentSaleFlowIndex = index;
        publish(mPrepackageItemLiveData, mPrepackageItems);
    }

    public void clearPrepackagedItems() {
        mPrepackageItems.clear();
        mCurrentSaleFlowIndex = -1;
        publish(mPrepackageItemLiveData, mPrepackageItems);
    }

    /**
     * Prints the labels of every package waiting, in the current template (its layout and paper
     * size), on the label printer of the settings. The packages printed leave the list; a
     * failure (no printer, not reachable, a label not sent) is shown as GlobalEvent -1 and leaves
     * the packages not fully printed in the list.
     */
    public void print(Context context) {
        if (mPrinting) {
            return;
        }
        if (mPrepackageItems.isEmpty()) {
            GlobalEvent.post(-1, "没有需要打印的商品", null);
            return;
        }
        if (GCFunc.getLabelPrinter() == LabelPrinterUtils.LABEL_PRINTER_NONE) {
            GlobalEvent.post(-1, "未设置标签打印机", "请先在设置中选择标签打印机");
            return;
        }
        final String templateName = GCFunc.getCurrentPrepackagedTemplateName();
        final ArrayList<LabelFormat> formats = PrepackageLabel.formats(templateName);
        final int paperWidth = GCFunc.getPrepackagedPaperWidth(templateName);
        final int paperHeight = GCFunc.getPrepackagedPaperHeight(templateName);
        final ArrayList<PrepackageItem> items = new ArrayList<>(mPrepackageItems);

        mPrinting = true;
        LabelPrinterUtils.initPrinter(context, (success, printer, message) -> {
            if (!success || printer == null) {
                mPrinting = false;
                GlobalEvent.post(-1, "标签打印失败", message);
                return;
            }
            GCD.dispatch_async_in_thread(() -> {
                ArrayList<PrepackageItem> printed = new ArrayList<>();
                Date packDate = new Date();
                int labels = 0;
                try {
                    for (PrepackageItem item : items) {
                        if (!printer.printLabel(formats, PrepackageLabel.values(item, packDate),
                                paperWidth, paperHeight, item.labelPrintNum)) {
                            break;
                        }
                        printed.add(item);
                        labels += item.labelPrintNum;
                    }
                } finally {
                    printer.close();
                }
                final int labelCount = labels;
                GCD.dispatch_async_in_main_thread(() -> {
                    mPrinting = false;
                    DbLog.writeLog("预包装", "", "打印了" + printed.size() + "个商品的标签共" + labelCount + "张");
                    mPrepackageItems.removeAll(printed);
                    mCurrentSaleFlowIndex = mPrepackageItems.isEmpty() ? -1 : 0;
                    publish(mPrepackageItemLiveData, mPrepackageItems);
                    if (printed.size() < items.size()) {
                        GlobalEvent.post(-1, "标签打印失败", "标签打印机连接中断，未打印的商品仍在列表中");
                    }
                });
            });
        });
    }
}
