/*
 * Lets the user build a list of items to print shelf labels for and sends that list to the
 * configured label printer. Category tabs page items from DbBase into a three-column grid. Tapping
 * a grid cell, a search result or a batch pick from the category dialog adds the item to the print
 * list, or raises its label count if its code is already there. onPrint copies the list and prints
 * each item's count of labels on a background thread. The printer is closed once every copy is
 * done.
 */
package com.sylalin.epos.settings;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.LabelPrinter.LabelPrinterSnbcNL58;
import com.sylalin.LabelPrinter.LabelPrinterSnbcU100t;
import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.BaseActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.ActivityLabelPrintBinding;
import com.sylalin.epos.sale.SearchItemDialogFragment;
import com.sylalin.epos.sale.adapter.SaleItemSelectAdapter;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.FontFitTextView;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the load-more listener for the swipe layout and as the grid adapter's tap callback, so
 * both paths end in this class's loadDataWithCurrentClsNo and onAddItem.
 */
public class LabelPrintActivity extends BaseActivity implements OnLoadMoreListener, SaleItemSelectAdapter.ActionBlock {

    private ActivityLabelPrintBinding binding;
    /**
     * Zero-based page index for the current category; it is reset to 0 on a tab change and raised
     * by onLoadMore.
     */
    private int mCurrentPage = 0;
    private SaleItemSelectAdapter mSaleItemSelectAdapter;
    private ArrayList<ItemCategory> mItemCategories = new ArrayList<>();
    /**
     * Backing list of the grid adapter; it is cleared and refilled in place because the adapter
     * keeps this same instance.
     */
    private ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    private final int PAGE_SIZE = 30;
    private ItemCategory mCurrentItemCategory;
    private PrintItemAdapter mPrintItemAdapter;
    /**
     * Backing list of the print list adapter; each entry's labelPrintNum is how many labels
     * onPrint prints for it.
     */
    private ArrayList<ItemInfo> mPrintItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLabelPrintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Setup waits until the main looper is idle so the first frame can draw; returning false
        // removes the handler so it runs once. initData must run before initView, because
        // initClsLayout builds one tab per loaded category.
        Looper.myQueue().addIdleHandler(() -> {
            initData();
            initView();
            initEvent();
            return false;
        });
    }


    @Override
    protected void initData() {
        mItemCategories.addAll(DbBase.getValidItemCategories());
    }

    @Override
    protected void initView() {


        binding.theSwipeToLoadLayout.setRefreshEnabled(false);
        binding.theSwipeToLoadLayout.setLoadMoreEnabled(true);
        binding.theSwipeToLoadLayout.setOnLoadMoreListener(this);
        // The adapter shares mItemInfos and reports taps through onSelectItemInfo.
        mSaleItemSelectAdapter = new SaleItemSelectAdapter(this, mItemInfos);
        mSaleItemSelectAdapter.setActionBlock(this);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        binding.swipeTarget.setLayoutManager(mGridLayoutManager);
        binding.swipeTarget.setAdapter(mSaleItemSelectAdapter);

        initClsLayout();

        mPrintItemAdapter = new PrintItemAdapter();
        binding.theSaleFlowListView.setAdapter(mPrintItemAdapter);

    }


    @Override
    protected void initEvent() {
        // throttleFirst drops repeat clicks within 600 ms, so a quick double tap on print starts
        // only one job.
        RxView.clicks(binding.theExitTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> finish());
        RxView.clicks(binding.theClearButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            mPrintItems.clear();
            mPrintItemAdapter.notifyDataSetChanged();
        });
        // A search result that completes with success is added through onAddItem, exactly as a
        // grid tap is.
        RxView.clicks(binding.theSearchItemTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> SearchItemDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<ItemInfo>() {
            @Override
            public void onComplete(boolean b, ItemInfo itemInfo, String s) {
                if (b) {
                    onAddItem(itemInfo);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        }).show(getSupportFragmentManager(), null));

        RxView.clicks(binding.thePrintButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onPrint());
        RxView.clicks(binding.theClsSelectButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSelectByCls());
    }


    private void initClsLayout() {
        // A one-element array lets the click lambda replace the remembered selected tab, which a
        // plain local variable could not do from inside a lambda.
        View[] theClsView = {null};

        final View.OnClickListener mOnClickListener = (v) -> {

            if (theClsView[0] != null) {
                theClsView[0].setSelected(false);
            }
            theClsView[0] = v;
            theClsView[0].setSelected(true);

            // The tag holds the tab's index into mItemCategories, set as an Integer below and
            // unboxed here.
            onClsClick((int) v.getTag());
        };
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each tab is a fifth of 67% of the screen width, truncated twice. For example, with 1920
        // px: 1920 × 0.67 = 1286.4 gives 1286, and 1286 / 5 gives 257 px. Tabs past five overflow
        // the row.
        int width = (int) (dm.widthPixels * 0.67) / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mItemCategories.size(); i++) {
            ItemCategory itemCategory = mItemCategories.get(i);
            TextView tv = new TextView(this);

            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.selector_tab_line_primary);
            tv.setTextSize(24);
            tv.setTextColor(getResources().getColorStateList(R.color.color_black_primary));
            tv.setLayoutParams(params);
            tv.setOnClickListener(mOnClickListener);
            binding.theClsLayout.addView(tv);
            tv.setText(itemCategory.name);

            // Clicking the first tab selects it and triggers the first page load. With no
            // categories no tab exists and the grid stays empty.
            if (i == 0) {
                tv.performClick();
            }
        }
    }

    private void onClsClick(int position) {
        GCD.dispatch_async_in_main_thread(() -> {
            mCurrentItemCategory = mItemCategories.get(position);
            // A tab change restarts paging so the load below replaces the grid rather than
            // appending.
            mCurrentPage = 0;
            loadDataWithCurrentClsNo();
        });
    }

    private void loadDataWithCurrentClsNo() {
        GCD.dispatch_async_in_main_thread(new DispatchTask() {
            @Override
            public void execute() {
                synchronized (this) {

                    ArrayList<ItemInfo> itemInfos = DbBase.getItemInfos(mCurrentItemCategory, mCurrentPage, PAGE_SIZE);
                    // Page 0 replaces the grid contents and scrolls to the top; later pages append
                    // to what is shown.
                    if (mCurrentPage == 0) {
                        mItemInfos.clear();
                        mItemInfos.addAll(itemInfos);
                        mSaleItemSelectAdapter.notifyDataSetChanged();
                        binding.swipeTarget.scrollToPosition(0);
                    } else {
                        mItemInfos.addAll(itemInfos);
                        mSaleItemSelectAdapter.notifyDataSetChanged();
                    }
                    // Ends the load-more spinner whether or not rows came back.
                    binding.theSwipeToLoadLayout.setLoadingMore(false);
                    // Further loading stays on only while the page came back as a non-zero
                    // multiple of PAGE_SIZE. For example, 30 rows keeps it on, while 12 or 0 rows
                    // turns it off, so the last short page stops paging.
                    binding.theSwipeToLoadLayout.setLoadMoreEnabled(itemInfos.size() > 0 && itemInfos.size() % PAGE_SIZE == 0);
                }
            }
        });

    }


    /**
     * Items match on itemCode ignoring case. A new code is appended with a count of 1 and the list
     * scrolls to the end. A known code has its count raised and the list scrolls to that row.
     */
    final void onAddItem(ItemInfo itemInfo) {
        ItemInfo theSelItem = null;
        int position = -1;
        for (ItemInfo info : mPrintItems) {
            // Incremented before the comparison, so on a match it holds the matched row's index.
            // For example, a match on the third entry leaves it at 2.
            position++;
            if (info.itemCode.equalsIgnoreCase(itemInfo.itemCode)) {
                theSelItem = info;
                break;
            }
        }

        if (theSelItem == null) {
            itemInfo.labelPrintNum = 1;
            // The list stores the same ItemInfo object that was passed in, so labelPrintNum is set
            // on that object.
            mPrintItems.add(itemInfo);
            mPrintItemAdapter.notifyDataSetChanged();

            binding.theSaleFlowListView.setSelection(mPrintItems.size() - 1);
        } else {
            theSelItem.labelPrintNum++;
            mPrintItemAdapter.notifyDataSetChanged();

            binding.theSaleFlowListView.setSelection(position);
        }
    }


    @Override
    public void onLoadMore() {
        // Advances to the next page before loading, so the load appends rather than replaces.
        mCurrentPage++;
        loadDataWithCurrentClsNo();
    }


    @Override
    public void onSelectItemInfo(int position) {
        // The position indexes mItemInfos, the same list the grid adapter shows.
        ItemInfo itemInfo = mItemInfos.get(position);
        onAddItem(itemInfo);

    }

    class PrintItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPrintItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the ItemInfo; getView reads mPrintItems directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is offered, and its
            // ViewHolder is kept in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(LabelPrintActivity.this).inflate(R.layout.adapter_label_print_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ItemInfo item = mPrintItems.get(position);
            // Row numbers shown to the user start at 1.
            holder.theRowNoTextView.setText(String.valueOf(position + 1));
            holder.theItemNameTextView.setText(item.itemName);
            holder.theItemNoTextView.setText(item.itemCode);
            holder.theSalePriceTextView.setText(ExtFunc.formatDoubleValueEx(item.salePrice));
            holder.thePrintNumTextView.setText(String.valueOf(item.labelPrintNum));

            // Listeners are set again on every bind so that a recycled row acts on the item it
            // currently shows. Removal is by object, not by position.
            holder.theRemoveImageView.setOnClickListener(v -> {
                mPrintItems.remove(item);
                mPrintItemAdapter.notifyDataSetChanged();
            });
            holder.theEditImageView.setOnClickListener((v) -> ValueInputDialogFragmentEx.newInstance("设置打印数量", new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public void onComplete(boolean b, Double v, String s) {
                    if (b) {
                        // The entered value is truncated toward zero, so 2.9 becomes 2. A negative
                        // result keeps the row, and the print loop then prints no labels for it.
                        item.labelPrintNum = (int) v.doubleValue();
                        // a count of zero removes the item from the print list
                        if (item.labelPrintNum == 0) {
                            mPrintItems.remove(item);
                        }
                        mPrintItemAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }
            }).show(LabelPrintActivity.this.getSupportFragmentManager(), null));
            return convertView;
        }


        class ViewHolder {
            TextView theRowNoTextView;
            TextView theItemNameTextView;
            TextView theItemNoTextView;
            FontFitTextView theSalePriceTextView;
            FontFitTextView thePrintNumTextView;
            RelativeLayout theContentLayout;
            ImageView theEditImageView;
            ImageView theRemoveImageView;

            ViewHolder(View convertView) {
                theRowNoTextView = convertView.findViewById(R.id.theRowNoTextView);
                theItemNameTextView = convertView.findViewById(R.id.theItemNameTextView);
                theItemNoTextView = convertView.findViewById(R.id.theItemNoTextView);
                theSalePriceTextView = convertView.findViewById(R.id.theSalePriceTextView);
                thePrintNumTextView = convertView.findViewById(R.id.thePrintNumTextView);
                theContentLayout = convertView.findViewById(R.id.theContentLayout);
                theEditImageView = convertView.findViewById(R.id.theEditImageView);
                theRemoveImageView = convertView.findViewById(R.id.theRemoveImageView);

            }
        }
    }

    private void onPrint() {
        // Printing needs at least one listed item and a configured label printer; otherwise an
        // alert is shown and nothing is sent.
        if (mPrintItems.size() == 0) {
            SylalinAlertDialog.show(this, "请选择需要打印的商品", null);
            return;
        }

        if (GCFunc.getLabelPrinter() == LabelPrinterUtils.LABEL_PRINTER_NONE) {
            SylalinAlertDialog.show(this, "未设置标签打印机", null);
            return;
        }


        // A snapshot of the list, so adding or removing rows while the background job runs does
        // not change which items it prints.
        ArrayList<ItemInfo> printItems = new ArrayList<>(mPrintItems);
        // initPrinter reports through a callback. Only on success with a printer object does
        // printing start; otherwise the message s is shown in an alert on the main thread.
        LabelPrinterUtils.initPrinter(this, (b, labelPrinter, s) -> {
            if (b && labelPrinter != null) {

                ArrayList labelFormats = LabelPrinterUtils.getsLabelFormatList();

                GCD.dispatch_async_in_thread(() -> {
                    for (int i = 0; i < printItems.size(); i++) {
                        ItemInfo item = printItems.get(i);
                        // The count is read once into a local, so the loop prints that many
                        // copies. A count of zero or less prints none.
                        int labelPrintNum = item.labelPrintNum;
                        while (labelPrintNum-- > 0) {
                            try {

                                // Two printer classes take the item alone through their own
                                // printData. Every other printer takes the item plus the label
                                // format list, then waits 500 ms before the next label.
                                if (labelPrinter instanceof LabelPrinterSnbcNL58) {
                                    ((LabelPrinterSnbcNL58) labelPrinter).printData(item);
                                } else if (labelPrinter instanceof LabelPrinterSnbcU100t) {
                                    ((LabelPrinterSnbcU100t) labelPrinter).printData(item);
                                } else {
                                    labelPrinter.printItemInfo(item, labelFormats);

                                    try {
                                        Thread.sleep(500);


                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // extra delay for the SNBC BTP-U100t USB printer
                                if (GCFunc.getLabelUsbPrinterType().equalsIgnoreCase("SNBC")
                                        && GCFunc.getLabelUsbPrinterDetailType().equalsIgnoreCase("BTP-U100t(U)1")) {
                                    // When the stored USB printer type and model settings both
                                    // match these values, a further 2 s pause follows each label.
                                    Thread.sleep(2000);
                                }

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs after the last copy of the last item, on the background thread.
                    labelPrinter.close();
                });
            } else {
                GCD.dispatch_async_in_main_thread(() -> SylalinAlertDialog.show(this, "打印机初始化失败", s));

            }
        });
    }

    private void onSelectByCls() {
        // The dialog returns a list of chosen items in one go instead of one at a time.
        SelectItemByClsDialogFragment.newInstance(false,
                new AsyncCompleteBlockWithParcelable<ArrayList<ItemInfo>>() {
                    @Override
                    public void onComplete(boolean b, ArrayList<ItemInfo> itemInfos, String s) {
                        // Merges the chosen items with the same rule as onAddItem: a new code gets
                        // 1 and an existing one gets +1. It runs on the main thread while a
                        // progress dialog is shown.
                        if (b && itemInfos != null) {
                            ProgressFragment fragment = ProgressFragment.show(LabelPrintActivity.this, "请稍后...");
                            // The merge is posted to the main thread rather than run in the
                            // callback. The nested post then queues the dismissal and refresh
                            // behind it, so they run only after every item has been merged.
                            GCD.dispatch_async_in_main_thread(() -> {
                                for (ItemInfo item : itemInfos) {
                                    // Unlike onAddItem, no row index is kept here, because the
                                    // list is scrolled to its last row afterwards.
                                    ItemInfo theSelItem = null;
                                    for (ItemInfo info : mPrintItems) {
                                        if (info.itemCode.equalsIgnoreCase(item.itemCode)) {
                                            theSelItem = info;
                                            break;
                                        }
                                    }

                                    if (theSelItem == null) {
                                        item.labelPrintNum = 1;
                                        mPrintItems.add(item);
                                    } else {
                                        theSelItem.labelPrintNum++;
                                    }
                                }
                                GCD.dispatch_async_in_main_thread(() -> {
                                    fragment.dismissAllowingStateLoss();
                                    mPrintItemAdapter.notifyDataSetChanged();

                                    try {
                                        // Guarded so that a failure to move the list selection is
                                        // only logged.
                                        binding.theSaleFlowListView.setSelection(mPrintItems.size() - 1);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                });
                            });
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                }).show(getSupportFragmentManager(), null);
    }

}
