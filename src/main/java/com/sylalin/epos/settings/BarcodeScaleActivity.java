/*
 * Lists weighed items by category page or search, keeps the chosen scale list beside them, and
 * sends that list to the scale in use. Category tabs, paging and search only fill mItemInfos;
 * every pick goes through addScaleItems, which gives each new item a hot key, stores the keys and
 * reloads mScaleItems from the database sorted by key. Tapping a chosen row edits or removes its
 * key. Sending builds goods records and key board records from mScaleItems, sends the goods, and
 * only when the goods report 100 percent sends the hot keys, then reports once through
 * onSendFinished.
 */
package com.sylalin.epos.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.BaseActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.BarcodeScale;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.ActivityBarcodeScaleBinding;
import com.sylalin.epos.databinding.SimpleListItemUserBinding;
import com.sylalin.epos.sale.adapter.SaleItemSelectAdapter;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;

import org.pelveno.balance.DeviceOpException;
import org.pelveno.balance.DeviceSender;
import org.pelveno.balance.bean.OpenKeyInfo;
import org.pelveno.balance.bean.OpenPluInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 传秤: chooses the weighed items (measureFlag Z or S, five-digit code) that go to the barcode
 * scale and sends them, with their hot keys, to the scale in use. Items are picked from the
 * category tabs or a search; the chosen list and each item's hot key are kept in
 * t_rm_barcode_scale_code. A hot key is the item's PLU number on the scale: it follows the item
 * code (all five digits on a type 1 scale, the last four otherwise) when "热键与商品代码一致" is
 * on, else the next free number. The first 240 items also fill the scale's hot key board.
 */
public class BarcodeScaleActivity extends BaseActivity implements SaleItemSelectAdapter.ActionBlock, OnLoadMoreListener {
    /**
     * Rows per database page; a page shorter than this means the category has no more items.
     */
    private static final int PAGE_SIZE = 30;

    private ActivityBarcodeScaleBinding binding;
    /**
     * Categories shown as tabs, indexed by each tab's tag in initClsLayout.
     */
    private final ArrayList<ItemCategory> mItemCategories = new ArrayList<>();
    /**
     * Items shown in the picking grid; SaleItemSelectAdapter reads this list directly, so it is
     * changed in place and followed by notifyDataSetChanged.
     */
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    /**
     * Chosen items as stored, sorted by hot key; newHotKey, isHotKeyUsed, the row adapter and the
     * send all read it, so it is reloaded after every change to the stored keys.
     */
    private final ArrayList<ItemInfo> mScaleItems = new ArrayList<>();
    private SaleItemSelectAdapter mSaleItemSelectAdapter;
    private ScaleItemAdapter mScaleItemAdapter;
    private ItemCategory mCurrentItemCategory;
    /**
     * Zero-based page of the current category already loaded; reset to 0 whenever the category
     * changes or the list is refreshed.
     */
    private int mCurrentPage = 0;
    /**
     * Non-null only while a send is running; onSendFinished clears it so late progress callbacks
     * skip it.
     */
    private ProgressFragment mProgressFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarcodeScaleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set up once the main queue is idle, after the layout has been set.
        Looper.myQueue().addIdleHandler(() -> {
            initData();
            initView();
            initEvent();
            // Returning false removes the idle handler, so set-up runs once.
            return false;
        });
    }

    @Override
    protected void initData() {
        mItemCategories.clear();
        // Only the categories that hold weighed items get a tab.
        for (ItemCategory category : DbBase.getValidItemCategories()) {
            if (DbBase.clsExistsWeightItem(category)) {
                mItemCategories.add(category);
            }
        }
        // Loaded before initView so the chosen list has its rows when its adapter is created
        // there.
        loadScaleItems();
    }

    @Override
    protected void initView() {
        binding.theExitTextView.setText("返回");
        binding.theSettingTextView.setText("条码秤设置");
        binding.theRefreshTextView.setText("刷新");
        binding.theExportTextView.setVisibility(View.GONE);
        binding.theHotKeyTextView.setText("热键与商品代码一致");
        binding.theInputEditText.setHint("商品代码/名称/助记码");
        binding.theSearchButton.setText("查询");
        binding.theClsSelectButton.setText("选择本类");
        binding.theQuickSelectButton.setText("全部称重商品");
        binding.theClearButton.setText("清空");
        binding.theDownloadButton.setText("传秤");
        // The switch shows the stored setting; its listener in initEvent writes each change
        // straight back.
        binding.theHotKeyEqualCodeSwitch.setChecked(GCFunc.isBarcodeScaleHotKeyEqualCode());

        // Only pulling up for more is used; loadDataWithCurrentClsNo turns it off after a short
        // page.
        binding.theSwipeToLoadLayout.setRefreshEnabled(false);
        binding.theSwipeToLoadLayout.setLoadMoreEnabled(true);
        binding.theSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSaleItemSelectAdapter = new SaleItemSelectAdapter(this, mItemInfos);
        mSaleItemSelectAdapter.setActionBlock(this);
        binding.swipeTarget.setLayoutManager(new GridLayoutManager(this, 3));
        binding.swipeTarget.setAdapter(mSaleItemSelectAdapter);

        mScaleItemAdapter = new ScaleItemAdapter();
        binding.theSaleFlowListView.setAdapter(mScaleItemAdapter);

        // Built last because clicking the first tab loads items into the grid adapter created
        // above.
        initClsLayout();
    }

    @Override
    protected void initEvent() {
        RxView.clicks(binding.theExitTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> finish());
        RxView.clicks(binding.theRefreshTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Reloads both lists from the database and restarts the current category at page 0;
            // the category tabs themselves are not rebuilt.
            loadScaleItems();
            mScaleItemAdapter.notifyDataSetChanged();
            mCurrentPage = 0;
            loadDataWithCurrentClsNo();
        });
        RxView.clicks(binding.theSettingTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSetting());
        RxView.clicks(binding.theSearchButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSearch());
        RxView.clicks(binding.theClsSelectButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSelectByCls());
        RxView.clicks(binding.theQuickSelectButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSelectAll());
        RxView.clicks(binding.theClearButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit ->
                SylalinAlertDialog.ask(this, "清空传秤商品？", null, "取消", null, "清空", () -> {
                    DbBase.addOperatorLog("清空传秤商品");
                    DbBase.clearBarcodeItemInfos();
                    loadScaleItems();
                    mScaleItemAdapter.notifyDataSetChanged();
                }));
        RxView.clicks(binding.theDownloadButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSend());
        // newHotKey reads the setting on each pick, so a change affects only items added
        // afterwards; keys already stored are kept.
        binding.theHotKeyEqualCodeSwitch.setOnCheckedChangeListener((view, isChecked) -> GCFunc.setBarcodeScaleHotKeyEqualCode(isChecked));
    }

    private void initClsLayout() {
        // One-element array because the lambda can only capture effectively final locals; it holds
        // the previously selected tab so its highlight can be cleared.
        View[] theClsView = {null};
        View.OnClickListener listener = v -> {
            if (theClsView[0] != null) {
                theClsView[0].setSelected(false);
            }
            theClsView[0] = v;
            v.setSelected(true);
            mCurrentItemCategory = mItemCategories.get((int) v.getTag());
            mCurrentPage = 0;
            loadDataWithCurrentClsNo();
        };
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Five tabs span two-thirds of the screen width: on a 1080-pixel screen, 1080 × 0.67 =
        // 723.6, cut to 723, then / 5 = 144 pixels per tab.
        int width = (int) (dm.widthPixels * 0.67) / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.theClsLayout.removeAllViews();
        for (int i = 0; i < mItemCategories.size(); i++) {
            TextView tv = new TextView(this);
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.selector_tab_line_primary);
            tv.setTextColor(getResources().getColorStateList(R.color.color_black_primary));
            tv.setLayoutParams(params);
            tv.setText(mItemCategories.get(i).name);
            tv.setOnClickListener(listener);
            binding.theClsLayout.addView(tv);
            // Selecting the first tab loads its first page; with no categories no tab is clicked,
            // mCurrentItemCategory stays null and the grid stays empty.
            if (i == 0) {
                tv.performClick();
            }
        }
    }

    /** The current category's weighed items, a page at a time. */
    private void loadDataWithCurrentClsNo() {
        if (mCurrentItemCategory == null) {
            return;
        }
        ArrayList<ItemInfo> itemInfos = DbBase.getWeightItemInfos(mCurrentItemCategory, mCurrentPage, PAGE_SIZE);
        // Page 0 replaces the grid contents, later pages append.
        if (mCurrentPage == 0) {
            mItemInfos.clear();
        }
        mItemInfos.addAll(itemInfos);
        mSaleItemSelectAdapter.notifyDataSetChanged();
        if (mCurrentPage == 0) {
            binding.swipeTarget.scrollToPosition(0);
        }
        binding.theSwipeToLoadLayout.setLoadingMore(false);
        // Load more stays on only after a full page: with exactly 30 items, one more pull loads an
        // empty page and then turns it off.
        binding.theSwipeToLoadLayout.setLoadMoreEnabled(itemInfos.size() == PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        // Advanced before loading, so the first pull after a fresh category fetches page 1.
        mCurrentPage++;
        loadDataWithCurrentClsNo();
    }

    private void onSearch() {
        String key = binding.theInputEditText.getText().toString().trim();
        // An empty key only moves focus; the grid keeps what it showed.
        if (TextUtils.isEmpty(key)) {
            binding.theInputEditText.requestFocus();
            return;
        }
        mItemInfos.clear();
        mItemInfos.addAll(DbBase.getWeightItemInfos(key));
        mSaleItemSelectAdapter.notifyDataSetChanged();
        // Search results come in one piece, so paging stays off until a category page is loaded
        // again.
        binding.theSwipeToLoadLayout.setLoadMoreEnabled(false);
        if (mItemInfos.isEmpty()) {
            SylalinAlertDialog.show(this, "没有找到称重商品", "传秤商品须为称重或计数商品，商品代码为5位");
        }
    }

    @Override
    public void onSelectItemInfo(int position) {
        if (position < 0 || position >= mItemInfos.size()) {
            return;
        }
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(mItemInfos.get(position));
        addScaleItems(items);
    }

    private void onSelectByCls() {
        if (mCurrentItemCategory == null) {
            return;
        }
        ArrayList<ItemInfo> items = new ArrayList<>();
        // Reads every page of the current category, not only those loaded in the grid: 65 items
        // give pages of 30, 30 and 5 and stop at the short one; 60 give 30, 30 and an empty page.
        for (int page = 0; ; page++) {
            ArrayList<ItemInfo> pageItems = DbBase.getWeightItemInfos(mCurrentItemCategory, page, PAGE_SIZE);
            items.addAll(pageItems);
            if (pageItems.size() < PAGE_SIZE) {
                break;
            }
        }
        addScaleItems(items);
    }

    private void onSelectAll() {
        addScaleItems(DbBase.getAllWeightItems());
    }

    /** Adds the items to the scale list; items already in it keep their hot key. */
    private void addScaleItems(ArrayList<ItemInfo> items) {
        ArrayList<ItemInfo> added = new ArrayList<>();
        for (ItemInfo itemInfo : items) {
            // Matched by code ignoring case, against both the stored list and this batch, so a
            // repeat pick is skipped and an item already chosen never gets a new key.
            if (findScaleItem(itemInfo.itemCode) >= 0 || findItem(added, itemInfo.itemCode) >= 0) {
                continue;
            }
            // The key is set before the item joins added, so the next item in the same batch sees
            // it as taken.
            itemInfo.barcodeKey = newHotKey(itemInfo, added);
            added.add(itemInfo);
        }
        if (!added.isEmpty()) {
            // Nothing is written when every item was already chosen.
            DbBase.updateItemInfoBarcodeKeys(added);
            loadScaleItems();
            mScaleItemAdapter.notifyDataSetChanged();
            // Scrolls to the last row, which after sorting holds the highest hot key rather than
            // necessarily the new item.
            binding.theSaleFlowListView.setSelection(mScaleItems.size() - 1);
        }
    }

    /**
     * The hot key of a newly chosen item: from its code when the setting says so (the same rule as
     * DbBase.getAllWeightItems) and that key is free, else one above the highest key in use.
     */
    private String newHotKey(ItemInfo itemInfo, ArrayList<ItemInfo> added) {
        // With the setting on and a type 0 scale, item 12345 gets key 2345 unless another chosen
        // item already has 2345; on a type 1 scale it gets 12345 without that check.
        if (GCFunc.isBarcodeScaleHotKeyEqualCode()) {
            BarcodeScale barcodeScale = DbBase.getValidBarcodeScale();
            if (barcodeScale != null && barcodeScale.type == 1) {
                return itemInfo.itemCode;
            }
            String key = itemInfo.itemCode.substring(1);
            if (!isHotKeyUsed(ExtFunc.parseInt(key), added)) {
                return key;
            }
        }
        // Fallback: one above the highest key among stored and batch items, e.g. keys 3 and 2345
        // give 2346; with nothing chosen yet the first key is 1.
        int max = 0;
        for (ItemInfo scaleItem : mScaleItems) {
            max = Math.max(max, ExtFunc.parseInt(scaleItem.barcodeKey));
        }
        for (ItemInfo addedItem : added) {
            max = Math.max(max, ExtFunc.parseInt(addedItem.barcodeKey));
        }
        return String.valueOf(max + 1);
    }

    /**
     * Keys are compared as numbers through ExtFunc.parseInt, not as strings, across both the
     * stored list and the current batch.
     */
    private boolean isHotKeyUsed(int key, ArrayList<ItemInfo> added) {
        for (ItemInfo scaleItem : mScaleItems) {
            if (ExtFunc.parseInt(scaleItem.barcodeKey) == key) {
                return true;
            }
        }
        for (ItemInfo addedItem : added) {
            if (ExtFunc.parseInt(addedItem.barcodeKey) == key) {
                return true;
            }
        }
        return false;
    }

    private void loadScaleItems() {
        mScaleItems.clear();
        mScaleItems.addAll(DbBase.getBarcodScaleItemInfos());
        // In hot key order, which is the order of the scale's key board.
        mScaleItems.sort((a, b) -> Integer.compare(ExtFunc.parseInt(a.barcodeKey), ExtFunc.parseInt(b.barcodeKey)));
    }

    private int findScaleItem(String itemCode) {
        return findItem(mScaleItems, itemCode);
    }

    private static int findItem(List<ItemInfo> items, String itemCode) {
        for (int i = 0; i < items.size(); i++) {
            // Case is ignored, so codes differing only in letter case count as the same item.
            if (items.get(i).itemCode.equalsIgnoreCase(itemCode)) {
                return i;
            }
        }
        return -1;
    }

    private void onEditHotKey(ItemInfo itemInfo) {
        // The dialog starts from the current key and returns the entered value as a Double.
        ValueInputDialogFragmentEx.newInstance("设置热键：" + itemInfo.itemName, "热键即商品在条码秤上的PLU号，输入0移出传秤商品", itemInfo.barcodeKey,
                new AsyncCompleteBlockWithParcelable<Double>() {
                    @Override
                    public void onComplete(boolean success, Double value, String errMessage) {
                        if (!success || value == null) {
                            return;
                        }
                        // The fraction is dropped, so 12.7 becomes key 12; 0 or a negative value
                        // removes the item from the scale list instead of setting a key.
                        int hotKey = (int) value.doubleValue();
                        if (hotKey <= 0) {
                            DbBase.removeItemBarcodeKey(itemInfo.itemCode);
                        } else {
                            for (ItemInfo other : mScaleItems) {
                                // Reference comparison skips the row being edited, which is the
                                // same object held in mScaleItems; a clash with any other row
                                // names that item and keeps the old key.
                                if (other != itemInfo && ExtFunc.parseInt(other.barcodeKey) == hotKey) {
                                    SylalinAlertDialog.show(BarcodeScaleActivity.this, "热键" + hotKey + "已被使用", other.itemCode + " " + other.itemName);
                                    return;
                                }
                            }
                            DbBase.setItemBarcodeKey(itemInfo.itemCode, String.valueOf(hotKey));
                        }
                        // Reloading also re-sorts, so the edited row may move.
                        loadScaleItems();
                        mScaleItemAdapter.notifyDataSetChanged();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    private void onSetting() {
        // The setting dialog's result is ignored; the scale in use is read from the database again
        // at each send and each new hot key.
        BarcodeScaleSettingDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Object>() {
            @Override
            public void onComplete(boolean success, Object data, String errMessage) {
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * The scale's goods records, one per chosen item: PLU and hot key number from the hot key, the
     * item code as item number and barcode, price in cents, shelf life in days, sold by weight for
     * measureFlag Z, the full or short name as the scale is set up.
     */
    static ArrayList<OpenPluInfo> makePluInfos(List<ItemInfo> items, BarcodeScale barcodeScale) {
        ArrayList<OpenPluInfo> plus = new ArrayList<>();
        for (ItemInfo itemInfo : items) {
            // Items without a positive key are left out, so they are neither sent nor put on the
            // key board.
            int plu = ExtFunc.parseInt(itemInfo.barcodeKey);
            if (plu <= 0) {
                continue;
            }
            // The short name is used only when the scale is set to print it and the item has one.
            String name = barcodeScale.nameType == 1 && !TextUtils.isEmpty(itemInfo.shortName) ? itemInfo.shortName : itemInfo.itemName;
            // Rounded rather than cut because price × 100 in double can land just below a whole
            // number: 9.99 gives 999 cents.
            long price = Math.round(itemInfo.salePrice * 100);
            // Only Z gives 1 (by weight); every other flag gives 0.
            int saleType = "Z".equalsIgnoreCase(itemInfo.measureFlag) ? 1 : 0;
            plus.add(new OpenPluInfo(plu, itemInfo.itemCode, itemInfo.itemCode, barcodeScale.dataFormat,
                    ExtFunc.setEmptyIfNull(name), price, 0, Math.max(itemInfo.validityDays, 0), saleType));
        }
        return plus;
    }

    /** The scale's hot key board: the first keys call up the PLUs in order. */
    static ArrayList<OpenKeyInfo> makeKeyInfos(List<OpenPluInfo> plus) {
        ArrayList<OpenKeyInfo> keys = new ArrayList<>();
        // Keys are numbered from 1 in record order, which follows the sorted hot keys, so key 1
        // calls up the lowest PLU; records beyond DeviceSender.KEY_MAX_NUM get no key but are
        // still sent as goods.
        for (int i = 0; i < plus.size() && i < DeviceSender.KEY_MAX_NUM; i++) {
            keys.add(new OpenKeyInfo(1, i + 1, 1, plus.get(i).getPlu()));
        }
        return keys;
    }

    private void onSend() {
        BarcodeScale barcodeScale = DbBase.getValidBarcodeScale();
        // A scale without an address counts as none in use; the choice dialog offers the setting
        // dialog.
        if (barcodeScale == null || TextUtils.isEmpty(barcodeScale.ip)) {
            SylalinAlertDialog.choice(this, "没有使用中的条码秤", "请先设置条码秤", "取消", null, "设置", this::onSetting);
            return;
        }
        if (mScaleItems.isEmpty()) {
            SylalinAlertDialog.show(this, "没有要传秤的商品", null);
            return;
        }
        ArrayList<OpenPluInfo> plus;
        // Any failure while building the records stops the send before the progress dialog opens.
        try {
            plus = makePluInfos(mScaleItems, barcodeScale);
        } catch (Exception e) {
            SylalinAlertDialog.show(this, "传秤数据不正确", e.getMessage());
            return;
        }
        if (plus.isEmpty()) {
            SylalinAlertDialog.show(this, "没有要传秤的商品", "传秤商品须有热键");
            return;
        }
        ArrayList<OpenKeyInfo> keys = makeKeyInfos(plus);
        // Logged once the data is known to be sendable, before any network work starts.
        DbBase.addOperatorLog("传秤");

        mProgressFragment = ProgressFragment.newInstance("正在传送商品...", true, false);
        mProgressFragment.show(getSupportFragmentManager(), null);
        // A static flag read by the sender; cleared so a cancel left from an earlier send does not
        // stop this one.
        DeviceSender.isCancel = false;
        try {
            DeviceSender.sendGoods(barcodeScale.ip, plus, progress -> {
                // Goods at 100 percent chain into the hot key send; a negative progress ends the
                // whole send as failed; anything else only moves the bar.
                if (progress == 100) {
                    sendHotKeys(barcodeScale.ip, keys, plus.size());
                } else if (progress < 0) {
                    onSendFinished(false, "商品传送失败，请检查条码秤的网络连接");
                } else if (mProgressFragment != null) {
                    mProgressFragment.setProgress(progress);
                }
            });
        } catch (DeviceOpException e) {
            // A failure thrown when the goods send starts is reported the same way as one reported
            // through progress.
            onSendFinished(false, e.getMessage());
        }
    }

    private void sendHotKeys(String ip, ArrayList<OpenKeyInfo> keys, int pluCount) {
        if (mProgressFragment != null) {
            mProgressFragment.setMessage("正在传送热键...");
            mProgressFragment.setProgress(0);
        }
        // The hot key send blocks its thread until the scale has answered every package (or one
        // failed). Its progress may reach 100 before the last package, so the outcome is taken
        // after it returns: the failure it reported is posted to the main thread before this.
        boolean[] failed = {false};
        // The blocking hot key send runs off the main thread; failed is a one-element array so the
        // progress lambda can write it.
        GCD.dispatch_async_in_thread(() -> {
            try {
                DeviceSender.sendHotKey(ip, keys, progress -> {
                    if (progress < 0) {
                        failed[0] = true;
                    } else if (mProgressFragment != null) {
                        mProgressFragment.setProgress(progress);
                    }
                });
                // The outcome is posted to the main thread because onSendFinished dismisses the
                // dialog and shows an alert.
                GCD.dispatch_async_in_main_thread(() -> {
                    if (failed[0]) {
                        onSendFinished(false, "热键传送失败，请检查条码秤的网络连接");
                    } else {
                        onSendFinished(true, "已传送" + pluCount + "个商品");
                    }
                });
            } catch (DeviceOpException e) {
                GCD.dispatch_async_in_main_thread(() -> onSendFinished(false, e.getMessage()));
            }
        });
    }

    private void onSendFinished(boolean success, String message) {
        Log.debug("传秤" + (success ? "完成：" : "失败：") + message);
        if (mProgressFragment != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
            // activity state is saved; clearing the field stops later progress from touching the
            // dismissed dialog.
            mProgressFragment.dismissAllowingStateLoss();
            mProgressFragment = null;
        }
        SylalinAlertDialog.show(this, success ? "传秤完成" : "传秤失败", message);
    }

    /**
     * Rows of the chosen list, read straight from mScaleItems in hot key order.
     */
    class ScaleItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mScaleItems.size();
        }

        @Override
        public ItemInfo getItem(int position) {
            return mScaleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are bound again rather than inflated anew.
            SimpleListItemUserBinding row = convertView == null
                    ? SimpleListItemUserBinding.inflate(LayoutInflater.from(BarcodeScaleActivity.this), parent, false)
                    : SimpleListItemUserBinding.bind(convertView);
            ItemInfo itemInfo = mScaleItems.get(position);
            row.text1.setText(String.format("%s  [%s] %s  ￥%s", itemInfo.barcodeKey, itemInfo.itemCode,
                    itemInfo.itemName, ExtFunc.formatDoubleValueEx(itemInfo.salePrice)));
            row.text1.setTextColor(Color.BLACK);
            // Set on every bind because a recycled row may now show another item.
            row.getRoot().setOnClickListener(v -> onEditHotKey(itemInfo));
            return row.getRoot();
        }
    }
}
