/*
 * Runs one screen for either stocktaking or loss reporting, chosen by the sheetType argument: 0
 * gives the stocktaking texts and edit page, and any other value gives the loss-report variants.
 * Category, page, item and detail data live in a StocktakingViewModel shared at activity scope.
 * The fragment observes its LiveData and redraws the adapters, while item taps, barcode entry,
 * keypad search, scale readings and dialogs call back into the view model. Most wiring is deferred
 * to a main-thread idle pass, so the adapters and observers exist only after that first idle
 * moment. Edit pages are child fragments tracked in mFragmentStack and removed by navigationClear
 * before most changes to the bill. The global, loading and back-press subscriptions made in
 * initObserver are released in onDestroyView.
 */
package com.sylalin.epos.stocktaking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.baymax.util.ToastUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.common.LoadingState;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.StocktakingDetail;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentStocktakingBinding;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.sale.fresh.ItemCategoryAdapter;
import com.sylalin.epos.sale.fresh.ItemInfoAdapter;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.FilterKeyboard;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.sylalin.util.LinearLayoutManagerWrapper;
import com.sylalin.util.Log;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sylalin.weight.WeightComponent;
import com.sylalin.weight.WeightDialogFragment;
import com.sylalin.weight.WeightInputDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements WeightComponent.ReadListener so that, once initWeight installs a component with this
 * fragment as listener, scale readings and errors arrive in onReadWeight and onReadError.
 */
public class StocktakingFragment extends RxFragment implements WeightComponent.ReadListener {
    /**
     * Inflated in onCreateView; every view reference in the fragment goes through it.
     */
    FragmentStocktakingBinding binding;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with anything else in the
     * same activity that asks for this class, and init(mSheetType) runs again on every view
     * creation.
     */
    StocktakingViewModel stocktakingViewModel;

    /**
     * Subscription handles kept only so onDestroyView can release them.
     */
    private Disposable mGlobalEvent;
    private Disposable mLoadingEvent;
    private Disposable mBackDisposable;

    /**
     * Mirrors the segment control, where index 0 means true, and is passed as the last argument of
     * every addStocktakingDetail call made here.
     */
    private boolean isStocktakingQtyAutoAcc;

    private ItemCategoryAdapter mItemCategoryAdapter;
    private CategoryPageAdapter mCategoryPageAdapter;
    private ItemInfoAdapter mItemInfoAdapter;
    /**
     * Built over the view model's detail list value itself, so the detail observer only needs
     * notifyDataSetChanged after the view model changes that list.
     */
    private StocktakingDetailAdapter mStocktakingDetailAdapter;

    private UserLoginInfo mUserLoginInfo;

    /**
     * Stays null unless the weight view is enabled, and is set back to null in onDestroyView;
     * every scale button handler checks for null first.
     */
    private WeightComponent mWeightComponent;

    private FragmentActivity mActivity;

    /**
     * The pending weighed item: set by addWeightSaleFlow when the weight view is enabled, and
     * cleared by onReadWeight on the first stable non-zero reading.
     */
    private ItemInfo mCurrentItemInfo;
    /**
     * Shown when the loading state reports code 2, and dismissed when it reports -1 or 1.
     */
    private ProgressFragment mProgressFragment;

    /**
     * Child pages shown in fragment_container_view. navigationReplace resets it to one entry,
     * navigationAdd pushes onto it, and navigationClear empties it.
     */
    public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
    /**
     * The last page handed to navigationReplace or navigationAdd; navigationClear does not reset
     * it, so the back-press handler also checks isVisible.
     */
    public RxFragment mCurrentFragment;

    /**
     * Posts the delayed scale reinstall after a re-read dialog finishes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final long mBackPressedTime = 0;
    /**
     * 0 selects stocktaking; any other value selects loss reporting.
     */
    private int mSheetType = 0;

    /**
     * Stores the sheet type in the arguments, so it is restored when the fragment is recreated;
     * onCreateView reads it back with a default of 0.
     */
    public static StocktakingFragment newInstance(int sheetType) {
        Bundle args = new Bundle();
        args.putInt("sheetType", sheetType);
        StocktakingFragment fragment = new StocktakingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentStocktakingBinding.inflate(inflater);

        mActivity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Must run before initProductInfo and the save-button text below, because both read
            // mSheetType.
            mSheetType = bundle.getInt("sheetType", 0);
        }
        // Activity scope keeps the same view model across view recreation within the activity, so
        // init below is what adapts it to the current sheet type.
        stocktakingViewModel = new ViewModelProvider(mActivity).get(StocktakingViewModel.class);
        stocktakingViewModel.init(mSheetType);

        mUserLoginInfo = DbBase.getUserLoginInfo();

        initProductInfo();

        // Reads the saved preference, maps true to segment 0 and false to segment 1, and writes
        // each later change back through GCFunc.
        isStocktakingQtyAutoAcc = GCFunc.isStocktakingAutoAcc();
        binding.theAutoAccSegmentControl.setSelectedIndex(isStocktakingQtyAutoAcc ? 0 : 1);
        binding.theAutoAccSegmentControl.setOnSegmentChangedListener(index -> {
            isStocktakingQtyAutoAcc = index == 0;
            GCFunc.setStocktakingAutoAcc(isStocktakingQtyAutoAcc);
        });

        if (mSheetType == 0) {
            binding.theSaveButton.setText("提交盘点数据");
        } else {
            binding.theSaveButton.setText("提交报损数据");
        }

        // An IdleHandler that returns false is removed after one call, so this block runs once per
        // view creation, when the main queue is next idle. startNewBill comes first, since
        // initCategory reads the category list value and takes its element 0; the view model must
        // hold a non-empty list by then.
        Looper.myQueue().addIdleHandler(() -> {
            stocktakingViewModel.startNewBill();

            initCategory();
            initCategoryPage();
            initItemInfo();
            initSaleFlow();

            // Runs after the adapters exist, because LiveData hands its current value to a new
            // observer at once and the observers use mCategoryPageAdapter, mItemInfoAdapter and
            // mStocktakingDetailAdapter.
            initObserver();

            initWeight();
            initEvent();
            initMore();

            // Sends action 0 to the second-screen listeners on RxBus, with this activity attached.
            RxBusSecondScreenEvent rxBusSecondScreenEvent = new RxBusSecondScreenEvent();
            rxBusSecondScreenEvent.activity = mActivity;
            rxBusSecondScreenEvent.action = 0;
            RxBus.getInstance().post(rxBusSecondScreenEvent);

            return false;
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The scale is uninstalled and dropped here, so no readings are delivered after the view
        // is destroyed.
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
            mWeightComponent = null;
        }

        // Releases the three subscriptions, so later bus events no longer reach handlers that
        // touch this fragment's views.
        GlobalEvent.removeObserve(mGlobalEvent);
        LoadingState.removeObserve(mLoadingEvent);
        RxBus.getInstance().unregister(mBackDisposable);
    }

    private void initObserver() {
        // 产品分类观察
        stocktakingViewModel.getCurrentCategoryLiveData().observe(this.getViewLifecycleOwner(), categoryChanged ->
                stocktakingViewModel.fetchItemInfoF(0)
        );

        // 分页观察
        stocktakingViewModel.getCategoryPageLiveData().observe(this.getViewLifecycleOwner(), categoryPageArrayList -> {
            // Any new page list resets the selection to page 0 and scrolls the number strip back
            // to its start.
            Log.debug("总页数：" + categoryPageArrayList.size());
            this.mCategoryPageAdapter.setCurrentSelectIndex(0);
            this.mCategoryPageAdapter.notifyDataSetChanged();
            binding.thePageNumberRecyclerView.scrollToPosition(0);
        });

        // 商品观察
        stocktakingViewModel.getItemInfoLiveData().observe(this.getViewLifecycleOwner(), itemInfos -> {
            try {
                // RecyclerView rejects change notifications while it is computing a layout, so the
                // list is swapped directly only when no layout is running.
                if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                    int oldSize = mItemInfos.size();
                    mItemInfos.clear();
                    mItemInfos.addAll(itemInfos);
                    // The old row count is read before clear(), so the removal covers exactly the
                    // rows shown before the new rows are inserted.
                    mItemInfoAdapter.notifyItemRangeRemoved(0, oldSize);
                    mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                    binding.theItemInfoRecyclerView.scrollToPosition(0);
                } else {
                    // Otherwise a worker thread waits until the layout pass ends, then the same
                    // in-place swap runs on the UI thread, and only if no new layout has started
                    // by then.
                    GCD.dispatch_async_in_thread(() -> {
                        Log.debug("theItemInfoRecyclerView isComputingLayout");
                        while (binding.theItemInfoRecyclerView.isComputingLayout()) {

                        }
                        mActivity.runOnUiThread(() -> {
                            if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                                int oldSize = mItemInfos.size();
                                mItemInfos.clear();
                                mItemInfos.addAll(itemInfos);
                                mItemInfoAdapter.notifyItemRangeRemoved(0, oldSize);
                                mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                                binding.theItemInfoRecyclerView.scrollToPosition(0);
                            }
                        });
                    });
                }
            } catch (Exception ex) {
                // Any exception from the swap is printed and not rethrown, so the observer stays
                // registered.
                ex.printStackTrace();
            }
        });

        // 盘点详情列表观察
        stocktakingViewModel.getStocktakingDetailLiveData().observe(this.getViewLifecycleOwner(), stocktakingDetails -> {
            // Selection and scroll both follow the view model's current index, so the line just
            // added or changed is highlighted and in view.
            mStocktakingDetailAdapter.setSelectedIndex(stocktakingViewModel.getCurrentSaleFlowIndex());
            mStocktakingDetailAdapter.notifyDataSetChanged();
            binding.theSaleFlowRecyclerView.scrollToPosition(stocktakingViewModel.getCurrentSaleFlowIndex());

            // The total quantity is recomputed on every change to the detail list.
            updateInfoDisplay();
        });

        // 全局观察
        mGlobalEvent = GlobalEvent.addObserve((globalEvent) -> {
            // Events that arrive while this fragment is not visible are dropped, not queued.
            if (!this.isVisible()) {
                return;
            }

            if (globalEvent.code == -1) {
                // For code -1, data and userInfo are cast to String as the dialog's title and
                // message; any other type throws ClassCastException.
                SylalinAlertDialog.show(mActivity, (String) globalEvent.data, (String) globalEvent.userInfo);
            } else if (globalEvent.code == 14) {
                navigationClear();
            } else if (globalEvent.code == 9) {
                // For code 9, data must be a StocktakingDetail and userInfo a Double; a null
                // userInfo fails when unboxed. Open pages are closed before the quantity is
                // applied.
                navigationClear();

                StocktakingDetail stocktakingDetail = (StocktakingDetail) globalEvent.data;
                double newQty = (Double) globalEvent.userInfo;
                stocktakingViewModel.updateStocktakingDetailQty(stocktakingDetail, newQty);
            } else if (globalEvent.code == 13) {
                // For code 13, the line's weight is read again through reReadSaleFlowWeight after
                // closing open pages.
                navigationClear();
                reReadSaleFlowWeight((StocktakingDetail) globalEvent.data);
            }
        });

        // 加载观察
        mLoadingEvent = LoadingState.addObserve(loadingState -> {
            if (!this.isVisible()) {
                return;
            }

            // Only loading states tagged with StocktakingViewModel.LOADING_MODEL are handled, and
            // codes other than -1, 1 and 2 are ignored.
            if (loadingState.model == StocktakingViewModel.LOADING_MODEL) {
                switch (loadingState.code) {
                    case -1:
                        if (mProgressFragment != null && mProgressFragment.isVisible()) {
                            mProgressFragment.dismissAllowingStateLoss();
                        }
                        // Failure: the progress dialog is closed first, then the state's message
                        // is shown.
                        SylalinAlertDialog.show(mActivity, "提交失败", loadingState.message);
                        break;
                    case 1:
                        if (mProgressFragment != null && mProgressFragment.isVisible()) {
                            mProgressFragment.dismissAllowingStateLoss();
                        }
                        // Success: the progress dialog is closed and the confirmation text follows
                        // the sheet type.
                        if (mSheetType == 0) {
                            SylalinAlertDialog.show(mActivity, "提交成功", "盘点数据已自动保存并审核成功");
                        } else {
                            SylalinAlertDialog.show(mActivity, "提交成功", "报损数据已提交，已生成库存调整单");
                        }
                        break;
                    case 2:
                        // Code 2 marks the start of a submission; the returned dialog is kept so
                        // code -1 or 1 can close it.
                        mProgressFragment = ProgressFragment.show(mActivity, "正在提交数据...");
                        break;
                }
            }
        });

        // This handler has no visibility guard: if an edit page is showing, a back press closes
        // it; otherwise event 16 is posted.
        mBackDisposable = RxBus.getInstance().toObservable(RxBusBackPressedEvent.class)
                .map(rxBusBackPressedEvent -> rxBusBackPressedEvent)
                .subscribe(rxBusBackPressedEvent -> {
                    if (mCurrentFragment != null && mCurrentFragment.isVisible()) {
                        navigationClear();
                    } else {
                        GlobalEvent.post(16, null);
                    }
                });
    }

    private void initProductInfo() {
        // The product type chooses the edition label; type 40 also swaps the logo image, and any
        // unlisted type gets the last label.
        int productType = GCFunc.getProductType();
        if (productType == 10) {
            binding.theEditionTextView.setText(String.format("%s%s", "星耀 v", "2.1.53"));
        } else if (productType == 14) {
            binding.theEditionTextView.setText(String.format("%s%s", "星云 v", "2.1.53"));
        } else if (productType == 16) {
            binding.theEditionTextView.setText(String.format("%s%s", "云选 v", "2.1.53"));
        } else if (productType == 40) {
            binding.theExitTextView.setImageResource(R.mipmap.hk_logo_black);
            binding.theEditionTextView.setText(String.format("%s%s", "v", "2.1.53"));
        } else {
            binding.theEditionTextView.setText(String.format("%s%s", "标准版 v", "2.1.53"));
        }

        // The header title follows the sheet type, as the save button text does.
        if (mSheetType == 0) {
            binding.theBranchNameTextView.setText("快速盘点");
        } else {
            binding.theBranchNameTextView.setText("快速报损");
        }
    }

    private void initCategory() {
        // Categories are laid out in two rows that scroll sideways.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(this.mActivity, 2, RecyclerView.HORIZONTAL, false);
        binding.theCategoryRecyclerView.setLayoutManager(layoutManager);
        mItemCategoryAdapter = new ItemCategoryAdapter(this.mActivity, stocktakingViewModel.getCategoryLiveData().getValue());
        // Selects the first category at start; the category observer then fetches page 0 of its
        // items.
        stocktakingViewModel.setCurrentCategoryLiveData(stocktakingViewModel.getCategoryLiveData().getValue().get(0));
        // Tapping a category only sets it in the view model; the observer then fetches page 0.
        mItemCategoryAdapter.setListener((index, itemCategory) -> stocktakingViewModel.setCurrentCategoryLiveData(itemCategory));
        binding.theCategoryRecyclerView.setAdapter(mItemCategoryAdapter);
    }

    private void initCategoryPage() {
        // Page numbers sit in a single row that scrolls sideways.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(this.mActivity, 1, RecyclerView.HORIZONTAL, false);
        binding.thePageNumberRecyclerView.setLayoutManager(layoutManager);

        mCategoryPageAdapter = new CategoryPageAdapter(this.mActivity, stocktakingViewModel.getCategoryPageLiveData().getValue());
        mCategoryPageAdapter.setListener(this::gotoPage);
        binding.thePageNumberRecyclerView.setAdapter(mCategoryPageAdapter);

        // The arrows cannot take focus, so focus stays on the filter field that initMore keeps
        // focused.
        binding.theLeftArrowButton.setFocusable(false);
        binding.theRightArrowButton.setFocusable(false);

        binding.theLeftArrowButton.setOnClickListener(v -> {
            int index = mCategoryPageAdapter.getCurrentSelectIndex();
            // Stops at the first page: from index 3 it moves to 2, and at index 0 nothing happens.
            if (index > 0) {
                int newIndex = index - 1;
                mCategoryPageAdapter.setCurrentSelectIndex(newIndex);
                binding.thePageNumberRecyclerView.scrollToPosition(newIndex);
                gotoPage(newIndex);
            }
        });

        binding.theRightArrowButton.setOnClickListener(v -> {
            int index = mCategoryPageAdapter.getCurrentSelectIndex();
            int newIndex = index + 1;
            // Bounded by the page count: with 5 pages the indices are 0 to 4, so from index 4 the
            // new index 5 is not below 5 and nothing moves.
            if (newIndex < stocktakingViewModel.getCategoryPageLiveData().getValue().size()) {
                mCategoryPageAdapter.setCurrentSelectIndex(newIndex);
                binding.thePageNumberRecyclerView.scrollToPosition(newIndex);
                gotoPage(newIndex);
            }
        });
    }

    /**
     * Only asks the view model for the page; the item observer redraws the grid when the data
     * arrives.
     */
    private void gotoPage(int page) {
        Log.debug("转到页：" + page);
        stocktakingViewModel.fetchItemInfoF(page);
    }

    /**
     * The adapter's backing list. The item observer refills it in place, so the adapter keeps the
     * same reference throughout.
     */
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();

    private void initItemInfo() {
        // The item grid has four columns and scrolls vertically.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(this.mActivity, 4, RecyclerView.VERTICAL, false);
        binding.theItemInfoRecyclerView.setLayoutManager(layoutManager);

        mItemInfoAdapter = new ItemInfoAdapter(this.mActivity, false, mItemInfos);
        // A tapped item is added to the bill and any filter text is cleared.
        mItemInfoAdapter.setListener((index, itemInfo) -> {
            Log.debug("选中了商品：" + itemInfo.itemName);
            addSaleFlow(itemInfo);
            binding.theFilterEditText.setText("");
        });
        binding.theItemInfoRecyclerView.setAdapter(mItemInfoAdapter);
    }

    private void initSaleFlow() {
        // Detail lines are shown as a vertical list with divider lines.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this.mActivity, RecyclerView.VERTICAL, false);
        binding.theSaleFlowRecyclerView.setLayoutManager(layoutManager);
        binding.theSaleFlowRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        mStocktakingDetailAdapter = new StocktakingDetailAdapter(this.mActivity, stocktakingViewModel.getStocktakingDetailLiveData().getValue());
        mStocktakingDetailAdapter.setListener(new StocktakingDetailAdapter.Listener() {
            // 删除stocktakingdetail
            @Override
            public void onRemoveStocktakingDetail(int newIndex, StocktakingDetail stocktakingDetail) {
                // The open edit page is closed before its line is removed, so no page is left
                // showing a line that is gone.
                navigationClear();
                stocktakingViewModel.removeStocktakingDetail(stocktakingDetail);
            }

            // 点选stocktakingdetail
            @Override
            public void onSelectStocktakingDetail(int newIndex, StocktakingDetail stocktakingDetail) {
                // The index is stored in the view model and the adapter is redrawn here directly,
                // so the highlight moves at once.
                stocktakingViewModel.setCurrentSaleFlowIndexNotRefresh(newIndex);

                mStocktakingDetailAdapter.setSelectedIndex(newIndex);
                mStocktakingDetailAdapter.notifyDataSetChanged();

                // The sheet type picks the edit page; navigationReplace drops any earlier page
                // from the stack.
                if (mSheetType == 0) {
                    StocktakingEditFragment stocktakingEditFragment = StocktakingEditFragment.newInstance(stocktakingDetail);
                    navigationReplace(stocktakingEditFragment);
                } else {
                    LossReportEditFragment lossReportEditFragment = LossReportEditFragment.newInstance(stocktakingDetail);
                    navigationReplace(lossReportEditFragment);
                }
            }
        });
        binding.theSaleFlowRecyclerView.setAdapter(mStocktakingDetailAdapter);
    }

    private void initWeight() {
        // When the weight view is enabled the area is shown and a component is installed with this
        // fragment as its read listener; otherwise the whole area is hidden.
        if (GCFunc.isWeightViewEnable()) {
            binding.weightArea.setVisibility(View.VISIBLE);
            mWeightComponent = new WeightComponent(mActivity, this);
            mWeightComponent.install();
            // Device values 1, 2, 3, 5, 6 and 7 get the tare and stable indicators and working
            // scale buttons; any other device hides them, with INVISIBLE keeping the space of the
            // stable and tare layouts.
            if (mWeightComponent.getDevice() == 1 ||
                    mWeightComponent.getDevice() == 2 ||
                    mWeightComponent.getDevice() == 3 ||
                    mWeightComponent.getDevice() == 5 ||
                    mWeightComponent.getDevice() == 6 ||
                    mWeightComponent.getDevice() == 7) {
                binding.theWeightTareLayout.setVisibility(View.VISIBLE);
                binding.theStableLayout.setVisibility(View.VISIBLE);
                binding.theTareLayout.setVisibility(View.VISIBLE);

                // throttleFirst lets only the first click in each 600 ms window through, so two
                // taps 200 ms apart send a single zero command.
                RxView.clicks(binding.theWeightClrButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(a -> onWeightClrZero());

                RxView.clicks(binding.theWeightClrTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(a -> onWeightClrTare());

                RxView.clicks(binding.theWeightSetClrTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(a -> onWeightSetTare());

                RxView.clicks(binding.theWeightTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(a -> onWeightSetTareAuto());
            } else {
                binding.theWeightTareLayout.setVisibility(View.GONE);
                binding.theStableLayout.setVisibility(View.INVISIBLE);
                binding.theTareLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.weightArea.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // Toggles between the filter keypad and the page-number strip. Going back to pages clears
        // the filter and fetches the selected page again, which replaces any search results in the
        // grid.
        RxView.clicks(binding.theChangeCategoryAreaButton)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(a -> {
                    if (binding.theFilterKeyboard.getVisibility() == View.VISIBLE) {
                        binding.theFilterKeyboard.setVisibility(View.GONE);
                        binding.thePageNumberLayout.setVisibility(View.VISIBLE);
                        binding.theChangeCategoryAreaButton.setText("abc");
                        binding.theFilterEditText.setText("");
                        int index = mCategoryPageAdapter.getCurrentSelectIndex();
                        // Fetches only when a page is selected, that is, when the index is 0 or
                        // more.
                        if (index >= 0) {
                            gotoPage(index);
                        }
                    } else {
                        binding.theFilterKeyboard.setVisibility(View.VISIBLE);
                        binding.thePageNumberLayout.setVisibility(View.GONE);
                        binding.theChangeCategoryAreaButton.setText("类别");
                    }
                });

        // Touching the filter field shows the keypad; returning false lets the field still handle
        // the touch itself.
        binding.theFilterEditText.setOnTouchListener((view, motionEvent) -> {
            binding.theFilterKeyboard.setVisibility(View.VISIBLE);
            binding.thePageNumberLayout.setVisibility(View.GONE);
            binding.theChangeCategoryAreaButton.setText("类别");
            return false;
        });

        // Clearing the bill closes open edit pages first, then removes every line.
        RxView.clicks(binding.theBillDeleteButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(a -> {
                    navigationClear();
                    stocktakingViewModel.clearStocktakingDetail();
                });

        // Posts event 16, the same event a back press sends when no edit page is showing.
        RxView.clicks(binding.theSaleButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(a -> GlobalEvent.post(16, null));

        // Closes edit pages and starts the save; progress and the result come back through the
        // LoadingState observer.
        RxView.clicks(binding.theSaveButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(a -> {
                    navigationClear();
                    stocktakingViewModel.save();
                });
    }

    private void initMore() {
        // These views cannot take focus, so the filter field keeps it.
        binding.theItemInfoRecyclerView.setFocusable(false);
        binding.theSaleFlowRecyclerView.setFocusable(false);
        binding.thePageNumberRecyclerView.setFocusable(false);
        binding.theCategoryRecyclerView.setFocusable(false);
        binding.theSaleButton.setFocusable(false);
        binding.theSaveButton.setFocusable(false);
        binding.theAutoAccSegmentControl.setFocusable(false);

        // Focus is pinned to the filter field: whenever it loses focus it requests focus again, so
        // key events, Enter included, keep reaching its editor listener.
        binding.theFilterEditText.requestFocus();
        binding.theFilterEditText.setOnFocusChangeListener((v, b) -> {
            if (!b) {
                binding.theFilterEditText.requestFocus();
            }
        });

        binding.theFilterEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Actions without a key event are ignored, and only ACTION_DOWN submits, so a single
            // Enter press runs onScanSuccess once and not on both down and up.
            if (event != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onScanSuccess();
                }
            }
            return false;
        });
        // The system soft keyboard is suppressed; text comes from the attached FilterKeyboard or
        // from key events.
        binding.theFilterEditText.setShowSoftInputOnFocus(false);
        binding.theFilterEditText.setInputType(EditorInfo.TYPE_NULL);

        binding.theFilterKeyboard.attachEditText(binding.theFilterEditText);
        binding.theFilterKeyboard.setListener(new FilterKeyboard.Listener() {
            @Override
            public void onEnter() {
                // Keypad Enter passes isScan false, so a code with no exact match falls back to
                // the broader item search.
                String barcode = binding.theFilterEditText.getText().toString();
                if (!TextUtils.isEmpty(barcode)) {
                    addSaleFlow(barcode, false);
                    binding.theFilterEditText.setText("");
                }

            }

            @Override
            public void onTextChanged() {
                String filter = binding.theFilterEditText.getText().toString();
                // An empty filter starts no search, and the grid keeps its current items.
                if (filter.length() > 0) {
                    stocktakingViewModel.searchItemInfo(filter);
                }
            }
        });
    }

    /**
     * Sums checkQty over every line; lines of 2, 1.5 and 0.25 give 3.75, formatted by
     * formatDoubleValue4.
     */
    private void updateInfoDisplay() {
        ThreadLocal<ArrayList<StocktakingDetail>> listThreadLocal = new ThreadLocal<>();
        listThreadLocal.set(stocktakingViewModel.getStocktakingDetailLiveData().getValue());

        double totalQty = 0;
        for (StocktakingDetail detail : listThreadLocal.get()) {
            totalQty += detail.checkQty;
        }
        binding.theTotalQtyTextView.setText(ExtFunc.formatDoubleValue4(totalQty));
    }

    /**
     * Removes pages from the top of the stack down, one transaction each, then drops each entry.
     * commitAllowingStateLoss lets this run even after the activity has saved its state, and any
     * exception is printed, not rethrown.
     */
    public void navigationClear() {
        try {
            for (int i = mFragmentStack.size() - 1; i >= 0; i--) {
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(mFragmentStack.get(i))
                        .commitAllowingStateLoss();
                mFragmentStack.remove(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A measureFlag of "Z", in any case, takes the weighing path; every other item is added with
     * quantity 1.
     */
    private void addSaleFlow(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }

        if (itemInfo.measureFlag.equalsIgnoreCase("Z")) {
            addWeightSaleFlow(itemInfo);
        } else {
            stocktakingViewModel.addStocktakingDetail(itemInfo, 1, isStocktakingQtyAutoAcc);
        }
    }

    /**
     * When the weight view is enabled, the item is only parked for the next stable reading.
     * Otherwise, with accumulation off and the item already at an index greater than zero, 1 is
     * added without a dialog; in every other case a dialog asks for the weight.
     */
    private void addWeightSaleFlow(ItemInfo itemInfo) {
        if (GCFunc.isWeightViewEnable()) {
            mCurrentItemInfo = itemInfo;
        } else {
            if (!isStocktakingQtyAutoAcc && stocktakingViewModel.getStocktakingDetailIndex(itemInfo.itemCode) > 0) {
                stocktakingViewModel.addStocktakingDetail(itemInfo, 1, isStocktakingQtyAutoAcc);
            } else {
                // A scale device or weight scale setting 3 opens the scale dialog, whose weight is
                // rounded with getWeightRound; otherwise the manual input dialog's quantity is
                // used as returned.
                final int weightScale = GCFunc.getWeightScale();
                if (GCFunc.isWeightDevice() || weightScale == 3) {
                    WeightDialogFragment
                            .newInstance(
                                    itemInfo.itemName,
                                    itemInfo.unitName,
                                    itemInfo.salePrice,
                                    new AsyncCompleteBlockWithParcelable<Double>() {
                                        @Override
                                        public void onComplete(boolean success, Double o, String message) {
                                            if (success) {
                                                stocktakingViewModel.addStocktakingDetail(itemInfo, ExtFunc.round(o, GCFunc.getWeightRound()), isStocktakingQtyAutoAcc);
                                            }
                                        }

                                        // The callback is passed as a Parcelable: describeContents
                                        // returns 0 and writeToParcel writes nothing.
                                        @Override
                                        public int describeContents() {
                                            return 0;
                                        }

                                        @Override
                                        public void writeToParcel(Parcel parcel, int flags) {
                                        }
                                    }
                            )
                            .show(getChildFragmentManager(), null);
                } else {
                    WeightInputDialogFragment
                            .newInstance(
                                    itemInfo,
                                    new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                                        @Override
                                        public void onComplete(boolean success, SaleFlow o, String message) {
                                            if (success) {
                                                stocktakingViewModel.addStocktakingDetail(itemInfo, o.qty, isStocktakingQtyAutoAcc);
                                            }
                                        }

                                        @Override
                                        public int describeContents() {
                                            return 0;
                                        }

                                        @Override
                                        public void writeToParcel(Parcel parcel, int flags) {
                                        }
                                    }
                            )
                            .show(getChildFragmentManager(), null);
                }
            }
        }
    }

    /**
     * Runs only while visible. An empty field shows a prompt; otherwise the field is cleared
     * before the lookup, which is treated as a scan.
     */
    public void onScanSuccess() {
        if (!isVisible()) {
            return;
        }

        String barcode = binding.theFilterEditText.getText().toString();
        Log.debug("barcode: " + barcode);

        if (TextUtils.isEmpty(barcode)) {
            binding.theFilterEditText.setText("");
            ToastUtil.showToast(mActivity, "请输入查询条件");
        } else {
            binding.theFilterEditText.setText("");
            addSaleFlow(barcode, true);
        }
    }

    /**
     * Lookup order: exact code, then self-code. One self-code match is used; several are shown in
     * the item grid and the method stops; none falls through. A scan with nothing found shows an
     * alert; keypad entry searches up to 100 items and shows them, or shows the alert when there
     * are none.
     */
    private void addSaleFlow(final String barcode, boolean isScan) {
        navigationClear();

        ItemInfo itemInfo = DbBase.getItemInfo(barcode);
        if (itemInfo == null) {
            ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosWithSelfCode(barcode);
            if (itemInfos.size() == 1) {
                itemInfo = itemInfos.get(0);
            } else if (itemInfos.size() > 0) {
                stocktakingViewModel.setItemInfosF(itemInfos);
                return;
            }
        }
        if (itemInfo == null) {
            if (isScan) {
                SylalinAlertDialog.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
            } else {
                ArrayList<ItemInfo> itemInfos = DbBase.sk_getItemInfos(barcode, 100);
                if (itemInfos.size() == 0) {
                    SylalinAlertDialog.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
                } else {
                    stocktakingViewModel.setItemInfosF(itemInfos);
                }
            }
        } else {
            addSaleFlow(itemInfo);
        }
    }

    /**
     * Re-weighs an existing line. It returns silently if the item id no longer matches an item.
     * The live scale component is uninstalled while the dialog is open; the result replaces the
     * line's quantity instead of adding a line.
     */
    private void reReadSaleFlowWeight(final StocktakingDetail stocktakingDetail) {
        ItemInfo itemInfo = DbBase.getItemInfoWithId(stocktakingDetail.itemId);
        if (itemInfo == null) {
            return;
        }

        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
        }

        // Device 0 from the static device() opens the manual input dialog; any other value opens
        // the scale dialog. Both round with getWeightRound.
        if (WeightComponent.device() == 0) {
            WeightInputDialogFragment
                    .newInstance(
                            itemInfo,
                            new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                                @Override
                                public void onComplete(boolean success, SaleFlow saleFlow, String message) {
                                    if (success) {
                                        stocktakingViewModel.updateStocktakingDetailQty(stocktakingDetail, ExtFunc.round(saleFlow.qty, GCFunc.getWeightRound()));
                                    }
                                    // 准备重读重量
                                    if (GCFunc.isWeightViewEnable()) {
                                        // 500 ms after the dialog reports, whether it succeeded or
                                        // not, the same component instance is installed again, but
                                        // only when the weight view is enabled.
                                        mHandler.postDelayed(() -> {
                                            if (mWeightComponent != null) {
                                                mWeightComponent.install();
                                            }
                                        }, 500);
                                    }
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int flags) {
                                }
                            }
                    )
                    .show(getChildFragmentManager(), null);

        } else {
            WeightDialogFragment
                    .newInstance(
                            itemInfo.itemName,
                            itemInfo.unitName,
                            itemInfo.salePrice,
                            new AsyncCompleteBlockWithParcelable<Double>() {
                                @Override
                                public void onComplete(boolean success, Double o, String message) {
                                    if (success) {
                                        stocktakingViewModel.updateStocktakingDetailQty(stocktakingDetail, ExtFunc.round(o, GCFunc.getWeightRound()));
                                    }
                                    // 准备重读重量
                                    if (GCFunc.isWeightViewEnable()) {
                                        mHandler.postDelayed(() -> {
                                            if (mWeightComponent != null) {
                                                mWeightComponent.install();
                                            }
                                        }, 500);
                                    }
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int flags) {
                                }
                            }
                    )
                    .show(getChildFragmentManager(), null);
        }
    }

    /**
     * Sends action 6 to the second screen, forgets the saved price and zeroes the name, price and
     * amount labels.
     */
    private void resetWeightDisplay() {
        RxBusSecondScreenEvent rxBusSecondScreenEvent = new RxBusSecondScreenEvent();
        rxBusSecondScreenEvent.activity = mActivity;
        rxBusSecondScreenEvent.action = 6;
        RxBus.getInstance().post(rxBusSecondScreenEvent);

        mSaveWeightItemPrice = 0;
        binding.theWeightItemNameTextView.setText("");
        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(0));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(0));
    }

    /**
     * Price of the last pending weighed item. It is not cleared when that item is consumed, so
     * onReadWeight keeps using it for the price and amount of later readings.
     */
    private double mSaveWeightItemPrice;

    /**
     * Each scale command below does nothing when no component is installed.
     */
    private void onWeightSetTareAuto() {
        if (mWeightComponent != null) {
            mWeightComponent.setTareAuto();
        }
    }

    /**
     * Asks for a tare value and passes it to setTare only on success; the dialog's tag is its
     * class simple name.
     */
    private void onWeightSetTare() {
        ValueInputDialogFragmentEx dialogFragment = ValueInputDialogFragmentEx.newInstance(
                "数字去皮(单位：千克)",
                new AsyncCompleteBlockWithParcelable<Double>() {
                    @Override
                    public void onComplete(boolean success, Double weight, String message) {
                        if (success) {
                            if (mWeightComponent != null) {
                                mWeightComponent.setTare(weight);
                            }
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                }
        );
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    private void onWeightClrTare() {
        if (mWeightComponent != null) {
            mWeightComponent.clearTare();
        }
    }

    private void onWeightClrZero() {
        if (mWeightComponent != null) {
            mWeightComponent.setZero();
        }
    }

    /**
     * Replaces whatever the container holds, and the stack is reset to hold just this page.
     */
    public void navigationReplace(RxFragment fragment) {
        mCurrentFragment = fragment;
        mFragmentStack.clear();
        mFragmentStack.add(mCurrentFragment);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds the page above the current ones, hides each earlier page in its own transaction, then
     * pushes it.
     */
    public void navigationAdd(RxFragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();

        for (RxFragment frag : mFragmentStack) {
            getChildFragmentManager().beginTransaction().hide(frag).commitAllowingStateLoss();
        }
        mFragmentStack.add(fragment);
        mCurrentFragment = fragment;
    }

    /**
     * Returns null when no page is open, otherwise the last entry pushed.
     */
    public RxFragment getTopFragment() {
        if (mFragmentStack.size() == 0) {
            return null;
        }
        return mFragmentStack.get(mFragmentStack.size() - 1);
    }

    @Override
    public void onReadWeight(double weight, double tare, boolean isStable, boolean isZero) {
        // The labels are updated on every reading, whether or not an item is pending.
        binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(weight));
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(tare));
        binding.theStableTextView.setSelected(isStable);
        binding.theZeroTextView.setSelected(weight == 0);

        // Price and amount first come from the saved price, then are overwritten below when an
        // item is pending; at price 12.5 and weight 0.4 the amount shown is 5.0.
        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice * weight));

        if (mCurrentItemInfo != null) {
            mSaveWeightItemPrice = mCurrentItemInfo.salePrice;
            binding.theWeightItemNameTextView.setText(mCurrentItemInfo.itemName);
            binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice));
            binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice * weight));
            // Only a stable non-zero reading consumes the pending item, so one placement adds one
            // line. A stable negative weight drops the item without adding it.
            if (isStable && weight != 0) {
                // With zero ruled out above, this admits only positive weights: a stable 0.532
                // adds a line with quantity 0.532.
                if (weight >= 0) {
                    stocktakingViewModel.addStocktakingDetail(mCurrentItemInfo, weight, isStocktakingQtyAutoAcc);
                }

                mCurrentItemInfo = null;
            }
        }
    }

    /**
     * Scale errors are shown as a toast with the component's message.
     */
    @Override
    public void onReadError(String err) {
        ToastUtil.showToast(mActivity, err);
    }
}
