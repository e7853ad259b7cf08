/*
 * Runs a screen for printing labels for prepackaged goods. The user picks a category page, filters
 * the list or scans a code, and the chosen item becomes the first entry of a list held by
 * PrepackagedViewModel, which also does the printing. The fragment observes the view model's
 * LiveData to refresh the item grid, the page strip and that list, and it forwards clicks to the
 * view model. When the weight view is enabled, the fragment is the scale's read listener: each
 * reading updates the weight panel and, once stable, adds the item waiting to be weighed. With AI
 * enabled, the same readings also send recognition requests, and the results come back through
 * AIServerEvent. Most view wiring waits for a main-looper idle handler, the event observers are
 * removed in onDestroyView, and a small child-fragment stack hosts overlay screens such as the
 * template picker.
 */
package com.sylalin.epos.prepackaged;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcel;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baymax.util.ToastUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.AI.AIClientEvent;
import com.sylalin.AI.AIServerEvent;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.PrepackageItem;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentPrepackagedPrintBinding;
import com.sylalin.epos.pojo.ShiFangResult;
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
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sylalin.weight.WeightComponent;
import com.sylalin.weight.WeightDialogFragment;
import com.sylalin.weight.WeightInputDialogFragment;
import com.sylalin.weight.WeightRoundDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WeightComponent.ReadListener, so onReadWeight and onReadError receive scale callbacks
 * while mWeightComponent is installed.
 */
public class PrepackagedFragment extends RxFragment implements WeightComponent.ReadListener {
    /**
     * Child fragments added to fragment_container_view, in order. navigationReplace resets the
     * list to one entry, navigationAdd appends an entry and hides the earlier ones, and
     * navigationClear removes every entry from the top down.
     */
    public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
    /**
     * Last fragment passed to navigationReplace or navigationAdd. navigationClear does not reset
     * it, so the back-press handler also checks isVisible before treating it as open.
     */
    public RxFragment mCurrentFragment;
    FragmentPrepackagedPrintBinding binding;
    /**
     * Obtained from the activity's ViewModelProvider, so its lists and LiveData outlive this
     * fragment's view.
     */
    PrepackagedViewModel prepackagedViewModel;
    private FragmentActivity mActivity;
    private ItemCategoryAdapter mItemCategoryAdapter;
    private CategoryPageAdapter mCategoryPageAdapter;
    /**
     * Main-looper handler, used only to reinstall the scale 500 ms after a weighing dialog or a
     * code-18 event.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The same list instance is handed to mItemInfoAdapter. The item observer replaces its
     * contents in place, so every change must be followed by adapter notifications.
     */
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    private ItemInfoAdapter mItemInfoAdapter;
    private PrepackagedAdapter mPrepackagedItemAdapter;
    private WeightComponent mWeightComponent;
    /**
     * Item waiting to be weighed while the weight view is enabled. The next stable reading in
     * onReadWeight consumes it and sets it back to null.
     */
    private ItemInfo mCurrentItemInfo;
    /**
     * Unit price shown in the weight panel. It is kept after mCurrentItemInfo is cleared, so the
     * amount keeps following the scale until resetWeightDisplay sets it to 0.
     */
    private double mSaveWeightItemPrice;
    private Disposable mGlobalEvent;
    private Disposable mBackDisposable;

    private UserLoginInfo mUserLoginInfo;

    /**
     * Computed once in onCreateView from the channel and the feature flags.
     */
    private boolean mIsAiEnable = false;
    /**
     * True while the next load on the scale may trigger a recognition request. It is cleared when
     * a request is sent and set again when the weight falls below 0.01 or the fragment resumes.
     */
    private boolean mIsAiRecognizeAble = true;
    private final int STABLE_QUEUE_LEN = 3;
    /**
     * Holds at most the last three stable flags from onReadWeight. The item click only checks that
     * it is non-empty, meaning readings have arrived since it was last cleared, before posting a
     * learning sample.
     */
    private final ArrayBlockingQueue<Boolean> mStableQueue = new ArrayBlockingQueue<>(STABLE_QUEUE_LEN);
    /**
     * Session id of the most recent recognition result. It is sent with learning samples for items
     * that did not come from recognition.
     */
    private String mLfAiSid = "";
    /**
     * Latest scale weight, tracked only while AI is enabled. Recognition results are ignored
     * unless it is above zero.
     */
    private double mCurrentWeight = 0;
    /**
     * Weight of the previous stable reading, kept in instance state. A recreated view compares new
     * stable readings against it instead of against 0, so it does not request recognition again
     * for the same load.
     */
    private double mLastStableWeight = 0;
    /**
     * mAiRegSuccess and mAiFailureTime let stable readings keep re-requesting after empty results,
     * up to 10 consecutive failures.
     */
    private boolean mAiRegSuccess = false;
    private int mAiFailureTime = 0;
    /**
     * Allows one low-score retry per load. It is re-armed when the weight drops to zero or below.
     */
    private boolean mAiCanReTry = true;
    private Disposable mAiServerEvent;
    private boolean mIsAiAutoStudy = false;


    /**
     * Casting the context requires the host to be a FragmentActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context _context) {
        super.onAttach(_context);
        mActivity = (FragmentActivity) _context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in both onViewStateRestored and onCreateView.
        outState.putDouble("lastStableWeight", mLastStableWeight);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            mLastStableWeight = savedInstanceState.getDouble("lastStableWeight");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored here as well as in onViewStateRestored. Both read the same key, so the value
        // ends up the same whichever runs.
        if (savedInstanceState != null)
            mLastStableWeight = savedInstanceState.getDouble("lastStableWeight");

        binding = FragmentPrepackagedPrintBinding.inflate(inflater);
        mActivity = getActivity();

        // Scoped to the activity rather than the fragment. init() runs on every view creation,
        // before any of the init steps below read the view model's LiveData values.
        prepackagedViewModel = new ViewModelProvider(mActivity).get(PrepackagedViewModel.class);

        prepackagedViewModel.init();
        mUserLoginInfo = DbBase.getUserLoginInfo();

        initProductInfo();

        // AI needs a specific channel value (compared case-insensitively), at least one of the two
        // recognition flags, and the weight view.
        mIsAiEnable = (ApplicationEx.sChannel.equalsIgnoreCase("longfly")
                && (GCFunc.isAIEnable() || GCFunc.isSfAiEnable()))
                && GCFunc.isWeightViewEnable();
        if (mIsAiEnable)
            mIsAiAutoStudy = GCFunc.isAiAutoStudy();

        // The remaining setup runs when the main thread's message queue goes idle, after this
        // method has returned the root view. The lambda returns false, so the handler is removed
        // after one run. The adapters are built before initObserver because the observers call
        // notify on them, and the scale is installed only after the views it updates are wired.
        MessageQueue queue = Looper.myQueue();
        queue.addIdleHandler(() -> {
            initCategory();
            initCategoryPage();
            initItemInfo();
            initSaleFlow();
            initObserver();
            initWeight();
            initEvent();
            initMore();

            // Posts a second-screen event with action 0. resetWeightDisplay uses action 6 on the
            // same bus.
            RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
            event.activity = mActivity;
            event.action = 0;
            RxBus.getInstance().post(event);

            // mIsAiEnable already includes the weight-view flag, so this re-reads that flag at
            // idle time before subscribing to recognition results.
            if (mIsAiEnable && GCFunc.isWeightViewEnable())
                initAI();

            return false;
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms recognition and drops stale readings and the old session id, so the first load
        // after returning starts a new request and no old id goes out with a learning sample.
        mIsAiRecognizeAble = true;
        mStableQueue.clear();
        mLfAiSid = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uninstalling stops scale callbacks into a binding that is being destroyed. Setting the
        // field to null makes any pending 500 ms reinstall Runnable skip its work.
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
            mWeightComponent = null;
        }
        // Drops the global-event and back-press subscriptions. The AI observer exists only if
        // initAI ran.
        GlobalEvent.removeObserve(mGlobalEvent);
        RxBus.getInstance().unregister(mBackDisposable);
        if (mAiServerEvent != null) {
            AIServerEvent.removeObserve(mAiServerEvent);
            mAiServerEvent = null;
        }
    }

    private void initObserver() {
        // Any category change reloads the first page (index 0) of that category's items.
        prepackagedViewModel.getCurrentCategoryLiveData().observe(getViewLifecycleOwner(), category -> {
            prepackagedViewModel.fetchItemInfoF(0);
        });
        // A new page list resets the page selection and the strip's scroll position to the first
        // page.
        prepackagedViewModel.getCategoryPageLiveData().observe(getViewLifecycleOwner(), pageCollection -> {
            Log.debug("总页数：" + pageCollection.size());

            mCategoryPageAdapter.setCurrentSelectIndex(0);
            mCategoryPageAdapter.notifyDataSetChanged();
            binding.thePageNumberRecyclerView.scrollToPosition(0);
        });
        // Swaps the grid contents. RecyclerView rejects adapter notifications while it is
        // computing a layout, so the update is either applied now or deferred until that pass
        // ends.
        prepackagedViewModel.getItemInfoLiveData().observe(getViewLifecycleOwner(), itemInfoCollection -> {
            try {
                if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                    // Example: 12 items shown and 5 arrive. Rows 0 to 11 are reported removed,
                    // then rows 0 to 4 are reported inserted.
                    int oldSize = mItemInfos.size();
                    mItemInfos.clear();
                    mItemInfos.addAll(itemInfoCollection);
                    // The old count is read before clear(), so the removal covers exactly the rows
                    // shown before the new list is inserted.
                    mItemInfoAdapter.notifyItemRangeRemoved(0, oldSize);
                    mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                    binding.theItemInfoRecyclerView.scrollToPosition(0);
                } else {
                    // Deferred path. A background thread spins until the layout pass ends, then
                    // posts the swap to the UI thread. That Runnable checks again and skips the
                    // update if a new layout pass has begun by then.
                    GCD.dispatch_async_in_thread(() -> {
                        Log.debug("theItemInfoRecyclerView isComputingLayout");
                        // wait until the layout pass has finished before updating the list
                        while (binding.theItemInfoRecyclerView.isComputingLayout()) {

                        }

                        mActivity.runOnUiThread(() -> {
                            if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                                int oldSize = mItemInfos.size();
                                mItemInfos.clear();
                                mItemInfos.addAll(itemInfoCollection);
                                mItemInfoAdapter.notifyItemRangeRemoved(0, oldSize);
                                mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                                binding.theItemInfoRecyclerView.scrollToPosition(0);
                            }
                        });
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        // The view model keeps the active entry at index 0. The quantity and print-count fields
        // always show that entry, and the action bar is hidden but keeps its space while the list
        // is empty.
        prepackagedViewModel.getPrepackagedItemLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
            mPrepackagedItemAdapter.notifyDataSetChanged();
            // Scrolls to the index the view model reports as current, not simply to the top.
            binding.theSaleFlowRecyclerView.scrollToPosition(prepackagedViewModel.getCurrentSaleFlowIndex());

            // The total is recomputed on every list change, including when the list becomes empty.
            updateInfoDisplay();
            if (saleFlows.size() == 0) {
                binding.itemActionLayout.setVisibility(View.INVISIBLE);
                return;
            }

            binding.itemActionLayout.setVisibility(View.VISIBLE);

            binding.theItemQtyEditText.setText(ExtFunc.formatDoubleValue4(saleFlows.get(0).qty));
            binding.thePrintQtyEditText.setText(ExtFunc.formatDoubleValue(saleFlows.get(0).labelPrintNum));
        });
        // Global events are handled only while this fragment is visible. Code -1 shows an alert
        // built from data and userInfo, codes 14, 18 and 22 close any overlay (22 only when data
        // is non-null), and 22 also reloads label formats.
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            if (!isVisible())
                return;
            if (event.code == -1) {
                SylalinAlertDialog.show(mActivity, (String) event.data, (String) event.userInfo);
            } else if (event.code == 14) {
                navigationClear();
            } else if (event.code == 22) {
                if (event.data != null) {
                    navigationClear();
                }

                // Code 22 reloads the current template's label formats and paper size into the
                // list adapter and redraws every row.
                if (mPrepackagedItemAdapter != null) {
                    String templateName = GCFunc.getCurrentPrepackagedTemplateName();
                    mPrepackagedItemAdapter.setFormats(DbBase.getPrepackageLabelFormat(templateName));
                    mPrepackagedItemAdapter.setPaperWidth(GCFunc.getPrepackagedPaperWidth(templateName));
                    mPrepackagedItemAdapter.setPaperHeight(GCFunc.getPrepackagedPaperHeight(templateName));
                    mPrepackagedItemAdapter.notifyDataSetChanged();
                }
            } else if (event.code == 18) {
                // Code 18 carries a PrepackageItem in data and a map with "amount" and "weight"
                // keys in userInfo. The amount and the quantity (from "weight") are copied onto
                // the item before it is written back.
                navigationClear();
                HashMap<String, Double> attr = (HashMap<String, Double>) event.userInfo;
                PrepackageItem item = (PrepackageItem) event.data;
                item.amount = attr.get("amount");
                item.qty = attr.get("weight");

                prepackagedViewModel.updatePrepackageItem(item);

                // The scale is reinstalled after the same 500 ms delay used after the re-weigh
                // dialogs.
                if (GCFunc.isWeightViewEnable()) {
                    mHandler.postDelayed(() -> {
                        if (mWeightComponent != null) {
                            mWeightComponent.install();
                        }
                    }, 500);
                }
            }
        });
        // Back press closes a visible overlay. With no overlay, it posts global code 16, the same
        // event the sale button sends.
        mBackDisposable = RxBus.getInstance().toObservable(RxBusBackPressedEvent.class).
                map(event -> event).
                subscribe(event -> {
                    if (mCurrentFragment != null && mCurrentFragment.isVisible())
                        navigationClear();
                    else
                        GlobalEvent.post(16, null);
                });
    }

    private void initProductInfo() {
        // Picks the edition label from the product type, with a fixed version string. Type 40 also
        // swaps the logo image, and any other type gets the default label.
        int type = GCFunc.getProductType();
        if (type == 10)
            binding.theEditionTextView.setText(String.format("%s%s", "星耀 v", "2.1.53"));
        else if (type == 14)
            binding.theEditionTextView.setText(String.format("%s%s", "星云 v", "2.1.53"));
        else if (type == 16)
            binding.theEditionTextView.setText(String.format("%s%s", "云选 v", "2.1.53"));
        else if (type == 40) {
            binding.theExitTextView.setImageResource(R.mipmap.hk_logo_black);

            binding.theEditionTextView.setText(String.format("%s%s", "v", "2.1.53"));
        } else
            binding.theEditionTextView.setText(String.format("%s%s", "标准版 v", "2.1.53"));
        // The branch-name field shows a fixed title for this screen.
        binding.theBranchNameTextView.setText("预包装打印");
    }

    private void initCategory() {
        // Categories are laid out two rows high and scroll horizontally.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(mActivity, 2,
                RecyclerView.HORIZONTAL, false);
        binding.theCategoryRecyclerView.setLayoutManager(layoutManager);

        mItemCategoryAdapter = new ItemCategoryAdapter(mActivity,
                prepackagedViewModel.getCategoryLiveData().getValue());
        // Requires the category LiveData to already hold at least one category; a null or empty
        // list throws here. initObserver is registered later, and LiveData delivers this latest
        // value to it then, which fetches page 0.
        prepackagedViewModel.setCurrentCategoryLiveData(
                prepackagedViewModel.getCategoryLiveData().getValue().get(0));
        mItemCategoryAdapter.setListener((_position, _category) -> {
            prepackagedViewModel.setCurrentCategoryLiveData(_category);
        });
        binding.theCategoryRecyclerView.setAdapter(mItemCategoryAdapter);
    }

    private void initCategoryPage() {
        // Page numbers are zero-based, in a single horizontal row.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(mActivity, 1,
                RecyclerView.HORIZONTAL, false);
        binding.thePageNumberRecyclerView.setLayoutManager(layoutManager);
        mCategoryPageAdapter = new CategoryPageAdapter(mActivity,
                prepackagedViewModel.getCategoryPageLiveData().getValue());
        mCategoryPageAdapter.setListener(_pageNo -> {
            gotoPage(_pageNo);
        });
        binding.thePageNumberRecyclerView.setAdapter(mCategoryPageAdapter);

        // The arrows are not focusable, so tapping them leaves focus on the filter field, which
        // initMore keeps focused.
        binding.theLeftArrowButton.setFocusable(false);
        binding.theRightArrowButton.setFocusable(false);
        binding.theLeftArrowButton.setOnClickListener(_view -> {
            int pageNo = mCategoryPageAdapter.getCurrentSelectIndex();
            // Does nothing on the first page.
            if (pageNo > 0) {
                pageNo--;

                mCategoryPageAdapter.setCurrentSelectIndex(pageNo);
                binding.thePageNumberRecyclerView.scrollToPosition(pageNo);

                gotoPage(pageNo);
            }
        });
        binding.theRightArrowButton.setOnClickListener(_view -> {
            int pageNo = mCategoryPageAdapter.getCurrentSelectIndex();
            pageNo++;
            // Example: with 3 pages and index 2 selected, pageNo becomes 3. That is not below 3,
            // so nothing changes.
            if (pageNo < prepackagedViewModel.getCategoryPageLiveData().getValue().size()) {
                mCategoryPageAdapter.setCurrentSelectIndex(pageNo);
                binding.thePageNumberRecyclerView.scrollToPosition(pageNo);

                gotoPage(pageNo);
            }
        });
    }

    /**
     * Loads the requested page. The result reaches the grid through the item LiveData observer,
     * not through a return value.
     */
    private void gotoPage(int _pageNo) {
        Log.debug("转到页：" + _pageNo);

        prepackagedViewModel.fetchItemInfoF(_pageNo);
    }

    private void initItemInfo() {
        // Items are shown in four columns that scroll vertically.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(mActivity, 4,
                RecyclerView.VERTICAL, false);
        binding.theItemInfoRecyclerView.setLayoutManager(layoutManager);
        mItemInfoAdapter = new ItemInfoAdapter(mActivity, false, mItemInfos);
        // A tapped item is added to the list and the filter is cleared. With AI on, the tap can
        // also send a learning sample.
        mItemInfoAdapter.setListener((_position, _itemInfo) -> {
            Log.debug("选中了商品：" + _itemInfo.itemName);
            addSaleFlow(_itemInfo);
            binding.theFilterEditText.setText("");

            if (mIsAiEnable) {
                // The item came from a recognition result because it carries an aiSid. With
                // auto-study on, its own sid is posted as a code-12 sample with inTop "true". The
                // grid then goes back from recognition results to the current category page, the
                // same way the category toggle and a cleared scale do.
                if (!TextUtils.isEmpty(_itemInfo.aiSid)) {
                    if (mIsAiAutoStudy) {
                        try {
                            JSONObject aiInfo = new JSONObject();
                            aiInfo.put("sid", _itemInfo.aiSid);
                            aiInfo.put("itemId", String.valueOf(_itemInfo.ID));
                            aiInfo.put("itemName", _itemInfo.itemName);
                            aiInfo.put("weight", "0");
                            aiInfo.put("inTop", "true");

                            AIClientEvent.post(12, "", aiInfo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    binding.theFilterKeyboard.setVisibility(View.GONE);
                    binding.thePageNumberLayout.setVisibility(View.VISIBLE);
                    binding.theChangeCategoryAreaButton.setText("abc");
                    binding.theFilterEditText.setText("");

                    int pageNo = mCategoryPageAdapter.getCurrentSelectIndex();
                    if (pageNo >= 0)
                        gotoPage(pageNo);
                } else {
                    // Other weighed ("Z") or "S" items are posted as code-12 samples with the last
                    // session id and inTop "false". This happens only if the scale has reported
                    // readings since the stable queue was last cleared.
                    if ((_itemInfo.measureFlag.equalsIgnoreCase("Z")
                            || _itemInfo.measureFlag.equalsIgnoreCase("S")) && mIsAiAutoStudy) {
                        if (!mStableQueue.isEmpty()) {
                            try {
                                JSONObject aiInfo = new JSONObject();
                                aiInfo.put("sid", mLfAiSid);
                                aiInfo.put("itemId", String.valueOf(_itemInfo.ID));
                                aiInfo.put("itemName", _itemInfo.itemName);
                                aiInfo.put("weight", "0");
                                aiInfo.put("inTop", "false");

                                AIClientEvent.post(12, "", aiInfo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        binding.theItemInfoRecyclerView.setAdapter(mItemInfoAdapter);
    }

    private void initSaleFlow() {
        // Vertical list of prepackaged entries. The adapter gets the view model's current list
        // value, and the observer refreshes it with notifyDataSetChanged.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);
        binding.theSaleFlowRecyclerView.setLayoutManager(layoutManager);
        mPrepackagedItemAdapter = new PrepackagedAdapter(mActivity,
                prepackagedViewModel.getPrepackagedItemLiveData().getValue());
        binding.theSaleFlowRecyclerView.setAdapter(mPrepackagedItemAdapter);
    }

    private void initWeight() {
        // The scale panel and component exist only when the weight view is enabled. Otherwise
        // mWeightComponent stays null, and every scale action below checks for that.
        if (GCFunc.isWeightViewEnable()) {
            binding.weightArea.setVisibility(View.VISIBLE);
            mWeightComponent = new WeightComponent(mActivity, this);
            mWeightComponent.install();

            // For this unit mode, the labels switch to the traditional weight unit.
            if (mWeightComponent.isIsKgToCatty()) {
                binding.tareLabel.setText("皮重(市斤)");
                binding.netLabel.setText("净重(市斤)");
            }

            int device = mWeightComponent.getDevice();
            // Only device codes 1, 2, 3, 5, 6 and 7 get the zero and tare controls. For other
            // codes the tare row is GONE, while the stable and tare indicators stay INVISIBLE so
            // the layout keeps their space.
            if (device == 1 || device == 2 || device == 3 || device == 5 || device == 6 || device == 7) {
                binding.theWeightTareLayout.setVisibility(View.VISIBLE);
                binding.theStableLayout.setVisibility(View.VISIBLE);
                binding.theTareLayout.setVisibility(View.VISIBLE);

                // throttleFirst passes the first click and drops further clicks within 600 ms, so
                // a double tap sends one scale command.
                RxView.clicks(binding.theWeightClrButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                        subscribe(temp -> {
                            onWeightClrZero();
                        });
                RxView.clicks(binding.theWeightClrTareButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                        subscribe(temp -> {
                            onWeightClrTare();
                        });
                RxView.clicks(binding.theWeightSetClrTareButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                        subscribe(temp -> {
                            onWeightSetTare();
                        });
                RxView.clicks(binding.theWeightTareButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                        subscribe(temp -> {
                            onWeightSetTareAuto();
                        });
            } else {
                binding.theWeightTareLayout.setVisibility(View.GONE);
                binding.theStableLayout.setVisibility(View.INVISIBLE);
                binding.theTareLayout.setVisibility(View.INVISIBLE);
            }
        } else
            binding.weightArea.setVisibility(View.GONE);
    }

    private void initEvent() {
        // Switches between the filter keyboard and the page strip. Going back to the page strip
        // clears the filter and reloads the selected page, which replaces any search results in
        // the grid.
        RxView.clicks(binding.theChangeCategoryAreaButton).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(temp -> {
            if (binding.theFilterKeyboard.getVisibility() == View.VISIBLE) {
                binding.theFilterKeyboard.setVisibility(View.GONE);
                binding.thePageNumberLayout.setVisibility(View.VISIBLE);
                binding.theChangeCategoryAreaButton.setText("abc");
                binding.theFilterEditText.setText("");

                int pageNo = mCategoryPageAdapter.getCurrentSelectIndex();
                if (pageNo >= 0)
                    gotoPage(pageNo);
            } else {
                binding.theFilterKeyboard.setVisibility(View.VISIBLE);
                binding.thePageNumberLayout.setVisibility(View.GONE);
                binding.theChangeCategoryAreaButton.setText("类别");
            }
        });
        // Touching the filter field opens the filter keyboard. Returning false lets the field
        // handle the touch as usual.
        binding.theFilterEditText.setOnTouchListener((v, event) -> {
            // 商品列表切换成虚拟键盘
            binding.theFilterKeyboard.setVisibility(View.VISIBLE);
            binding.thePageNumberLayout.setVisibility(View.GONE);
            binding.theChangeCategoryAreaButton.setText("类别");
            return false;
        });

        // Both delete buttons close any overlay and empty the whole prepackaged list.
        RxView.clicks(binding.theBillDeleteButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();
                    prepackagedViewModel.clearPrepackagedItems();
                });
        RxView.clicks(binding.theDeleteButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();

                    prepackagedViewModel.clearPrepackagedItems();
                });
        RxView.clicks(binding.theSaleButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    GlobalEvent.post(16, null);
                });
        // The template screen replaces anything in the overlay container, so it becomes the only
        // stack entry.
        RxView.clicks(binding.theFormatButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();

                    navigationReplace(new PrepackagedPrintTemplateFragment());
                });
        // Closes overlays first, then hands printing to the view model with the activity as
        // context.
        RxView.clicks(binding.thePrintButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();

                    prepackagedViewModel.print(mActivity);
                });

        RxView.clicks(binding.theItemQtyEditText).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();
                    prepackagedViewModel.print(mActivity);
                });

        // Opens the quantity dialog for the first list entry; nothing happens when the list is
        // empty.
        RxView.clicks(binding.theItemQtyEditText).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();
                    if (prepackagedViewModel.getPrepackagedItemLiveData().getValue().size() > 0)
                        setPrepackagedItemQty(prepackagedViewModel.getPrepackagedItemLiveData().getValue().get(0));
                });

        // Re-weighs the first list entry, if there is one.
        RxView.clicks(binding.theReWeightButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    navigationClear();
                    if (prepackagedViewModel.getPrepackagedItemLiveData().getValue().size() > 0)
                        reReadPrepackageItemWeight(prepackagedViewModel.getPrepackagedItemLiveData().getValue().get(0));
                });

        // These two buttons are not throttled, so each tap changes the first entry's label count
        // by exactly one.
        RxView.clicks(binding.theAddPrintQtyButton).subscribe(temp -> {
            navigationClear();
            if (prepackagedViewModel.getPrepackagedItemLiveData().getValue().size() > 0) {
                PrepackageItem item = prepackagedViewModel.getPrepackagedItemLiveData().getValue().get(0);
                int newValue = item.labelPrintNum + 1;
                prepackagedViewModel.updatePrepackageItemLabelPrintNum(item, newValue);
            }
        });
        RxView.clicks(binding.theDecPrintQtyButton).subscribe(temp -> {
            navigationClear();
            if (prepackagedViewModel.getPrepackagedItemLiveData().getValue().size() > 0) {
                PrepackageItem item = prepackagedViewModel.getPrepackagedItemLiveData().getValue().get(0);
                int newValue = item.labelPrintNum - 1;
                prepackagedViewModel.updatePrepackageItemLabelPrintNum(item, newValue);
            }
        });

        // Opens the weigh-round dialog for the first entry, after the checks in
        // onWeighRoundSaleFlow.
        RxView.clicks(binding.weighRoundButton).throttleFirst(600, TimeUnit.MILLISECONDS).
                subscribe(temp -> {
                    onWeighRoundSaleFlow();
                });
    }

    private void initMore() {
        // Lists and buttons are not focusable, so focus cannot move away from the filter field.
        binding.theItemInfoRecyclerView.setFocusable(false);
        binding.theSaleFlowRecyclerView.setFocusable(false);
        binding.thePageNumberRecyclerView.setFocusable(false);
        binding.theCategoryRecyclerView.setFocusable(false);
        binding.theSaleButton.setFocusable(false);
        binding.theFormatButton.setFocusable(false);
        binding.thePrintButton.setFocusable(false);

        binding.theFilterEditText.requestFocus();
        // Whenever the filter field loses focus it requests focus again, so typed key events
        // always reach it.
        binding.theFilterEditText.setOnFocusChangeListener((_view, _hasFocus) -> {
            if (!_hasFocus)
                binding.theFilterEditText.requestFocus();

        });
        binding.theFilterEditText.setOnEditorActionListener((_view, _actionId, _event) -> {
            // Only key-down events are handled, so one Enter press triggers a single lookup.
            // Soft-keyboard actions without a KeyEvent (_event is null) are ignored, and returning
            // false leaves default handling in place.
            if (_event != null && _event.getAction() == KeyEvent.ACTION_DOWN) {
                if (_actionId == EditorInfo.IME_ACTION_SEARCH || _event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onScanSuccess();
                }
            }
            return false;
        });

        // The system soft keyboard is suppressed, and on-screen input comes from theFilterKeyboard
        // attached below.
        binding.theFilterEditText.setShowSoftInputOnFocus(false);
        binding.theFilterEditText.setInputType(InputType.TYPE_NULL);
        binding.theFilterKeyboard.attachEditText(binding.theFilterEditText);
        binding.theFilterKeyboard.setListener(new FilterKeyboard.Listener() {
            @Override
            public void onEnter() {
                // Enter on the filter keyboard uses the typed-text path (_isBarCode false), so a
                // miss falls back to a fuzzy search instead of an alert.
                String filter = binding.theFilterEditText.getText().toString();
                if (!TextUtils.isEmpty(filter)) {
                    addSaleFlow(filter, false);
                    binding.theFilterEditText.setText("");
                }
            }

            @Override
            public void onTextChanged() {
                // Each non-empty edit runs a search. Clearing the text does not, so the grid keeps
                // the last results until a page is reloaded.
                String filter = binding.theFilterEditText.getText().toString();
                if (filter.length() > 0)
                    prepackagedViewModel.searchItemInfo(filter);
            }
        });

        // The weigh-round button appears only when that feature is enabled and the device code is
        // non-zero.
        if (GCFunc.isWeighRoundEnable() && (WeightComponent.device() != 0))
            binding.weighRoundButton.setVisibility(View.VISIBLE);
        else
            binding.weighRoundButton.setVisibility(View.GONE);
    }

    private void initAI() {
        // Removes any earlier subscription first, so repeated calls leave exactly one observer.
        if (mAiServerEvent != null) {
            AIServerEvent.removeObserve(mAiServerEvent);
            mAiServerEvent = null;
        }
        mAiServerEvent = AIServerEvent.addObserve(event -> {
            if (!isVisible())
                return;
            // Codes 19 and 65535 carry recognition results in two formats. They are used only when
            // the event reports success and something is still on the scale (mCurrentWeight > 0).
            if (event.code == 19 ||
                    event.code == 65535) {
                if (event.result && mCurrentWeight > 0) {
                    int resultCount = 0;
                    if (event.code == 19) {
                        // Code 19: data is the session id and userInfo a JSON text of results.
                        // Code 65535: data is a ShiFangResult whose requestId becomes the session
                        // id. Each search returns how many matching items it found.
                        mLfAiSid = (String) event.data;
                        resultCount = prepackagedViewModel.searchItemInfoAI((String) event.userInfo,
                                (String) event.data);
                    } else {
                        mLfAiSid = ((ShiFangResult) event.data).requestId;
                        resultCount = prepackagedViewModel.searchItemInfoAISf((ShiFangResult) event.data);
                    }
                    // Any match resets the failure count. No match counts as a failure, and
                    // onReadWeight stops re-requesting after 10 failures.
                    if (resultCount > 0) {
                        mAiRegSuccess = true;
                        mAiFailureTime = 0;

                        if (event.code == 19) {
                            // Only the first nested array is examined (the loop breaks after it).
                            // If its second value is below 0.9, one more request is sent for this
                            // load. Example: a first element of ["a", 0.85] triggers a retry, and
                            // mAiCanReTry stays false until the weight returns to zero or below.
                            JSONArray recognizeResult = new JSONArray((String) event.userInfo);
                            for (int i = 0; i < recognizeResult.length(); i++) {
                                Object item = recognizeResult.get(i);
                                if (item instanceof JSONArray) {
                                    if (recognizeResult.getJSONArray(i).length() > 1 &&
                                            recognizeResult.getJSONArray(i).getDouble(1) < 0.9 &&
                                            mAiCanReTry) {
                                        mAiCanReTry = false;
                                        Log.debug("识别率小于0.9，启动重新识别...");
                                        AIClientEvent.post(5, null);
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        mAiRegSuccess = false;
                        mAiFailureTime++;
                    }
                }
            } else if (event.code == 12) {
                Log.debug((String) event.data);
            }
        });
    }

    /**
     * Shows the total number of labels to print, summed over all entries. Example: entries with
     * counts 2 and 3 show 5.
     */
    private void updateInfoDisplay() {
        ThreadLocal<ArrayList<PrepackageItem>> saleFlowsPrepackageItem = new ThreadLocal<>();
        saleFlowsPrepackageItem.set(prepackagedViewModel.getPrepackagedItemLiveData().getValue());

        double totalQty = 0;
        for (PrepackageItem pi : saleFlowsPrepackageItem.get())
            totalQty = totalQty + pi.labelPrintNum;

        binding.theTotalQtyTextView.setText(ExtFunc.formatDoubleValue4(totalQty));
    }

    /**
     * Removes overlays from the top down. Removing by index from the end keeps the remaining
     * indices valid. commitAllowingStateLoss allows removal even after state has been saved, and
     * any exception is only printed.
     */
    public void navigationClear() {
        try {
            for (int i = mFragmentStack.size() - 1; i >= 0; --i) {
                getChildFragmentManager().beginTransaction().remove(mFragmentStack.get(i)).commitAllowingStateLoss();
                mFragmentStack.remove(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null is ignored. Weighed items ("Z") go through weighing, and all others are added with a
     * quantity of 1.
     */
    private void addSaleFlow(ItemInfo _itemInfo) {
        if (_itemInfo == null)
            return;

        if (_itemInfo.measureFlag.equalsIgnoreCase("Z"))
            addWeightSaleFlow(_itemInfo);
        else
            prepackagedViewModel.addPrepackageItem(_itemInfo, 1);
    }

    private void addWeightSaleFlow(final ItemInfo _itemInfo) {
        // With the weight view enabled, the item is only remembered; the next stable reading in
        // onReadWeight adds it with that weight.
        if (GCFunc.isWeightViewEnable()) {
            mCurrentItemInfo = _itemInfo;
        } else {
            int scale = GCFunc.getWeightScale();
            // Without the weight view, a weighing dialog is used when a weighing device is set or
            // the weight scale setting is 3. Its value is rounded with getWeightRound. Otherwise a
            // manual-entry dialog supplies a SaleFlow whose qty is added without extra rounding.
            if (GCFunc.isWeightDevice() || scale == 3) {
                WeightDialogFragment.newInstance(_itemInfo.itemName, _itemInfo.unitName, _itemInfo.salePrice,
                                new AsyncCompleteBlockWithParcelable<Double>() {
                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(@NonNull Parcel parcel, int i) {

                                    }

                                    @Override
                                    public void onComplete(boolean _success, Double _value, String _msg) {
                                        if (_success)
                                            prepackagedViewModel.addPrepackageItem(_itemInfo, ExtFunc.round(_value, GCFunc.getWeightRound()));
                                    }
                                }).
                        show(getChildFragmentManager(), null);
            } else
                WeightInputDialogFragment.newInstance(_itemInfo,
                                new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(@NonNull Parcel parcel, int i) {

                                    }

                                    @Override
                                    public void onComplete(boolean _success, SaleFlow _value, String _msg) {
                                        if (_success)
                                            prepackagedViewModel.addPrepackageItem(_itemInfo, _value.qty);
                                    }
                                }).
                        show(getChildFragmentManager(), null);
        }
    }

    public void onScanSuccess() {
        // Ignored while hidden. The field is cleared in both branches, so the next entry starts
        // empty.
        if (!isVisible())
            return;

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
     * Lookup order: exact code first, then self code. One self-code match is used directly;
     * several are shown in the grid for the user to choose, and the method returns. Example: a
     * code with two self-code matches fills the grid and adds nothing.
     */
    private void addSaleFlow(String _barcode, boolean _isBarCode) {
        navigationClear();

        ItemInfo itemInfo = DbBase.getItemInfo(_barcode);
        if (itemInfo == null) {
            ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosWithSelfCode(_barcode);
            if (itemInfos.size() == 1) {
                itemInfo = itemInfos.get(0);
            } else if (itemInfos.size() > 0) {
                prepackagedViewModel.setItemInfosF(itemInfos);
                return;
            }
        }

        // Nothing found. A scanned code shows a not-found alert, while typed text runs a fuzzy
        // search capped at 100 results, showing them in the grid or the same alert when empty.
        if (itemInfo == null) {
            if (_isBarCode)
                SylalinAlertDialog.show(mActivity, "不存在编码为[" + _barcode + "]的商品", null);
            else {
                ArrayList<ItemInfo> itemInfos = DbBase.sk_getItemInfos(_barcode, 100);
                if (itemInfos.size() == 0)
                    SylalinAlertDialog.show(mActivity, "不存在编码为[" + _barcode + "]的商品", null);
                else {
                    prepackagedViewModel.setItemInfosF(itemInfos);
                }
            }

        } else
            addSaleFlow(itemInfo);
    }

    /**
     * Sets the first entry's quantity from a number dialog. The value is rounded with the weight
     * rounding setting, and a cancel or null value leaves the entry unchanged.
     */
    private void setPrepackagedItemQty(PrepackageItem prepackageItem) {
        ValueInputDialogFragmentEx valueInputDialogFragmentEx = ValueInputDialogFragmentEx.newInstance("商品数量", new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {

            }

            @Override
            public void onComplete(boolean _success, Double _value, String _message) {
                if (_success && _value != null) {
                    prepackagedViewModel.updatePrepackageItemQty(prepackageItem, ExtFunc.round(_value, GCFunc.getWeightRound()));
                }
            }
        });
        valueInputDialogFragmentEx.show(getChildFragmentManager(), valueInputDialogFragmentEx.getClass().getSimpleName());
    }

    private void reReadPrepackageItemWeight(PrepackageItem prepackageItem) {
        // Looks the entry's item up again by ID. A missing item returns silently, and any item
        // whose flag is not exactly "Z" gets an alert.
        ItemInfo itemInfo = DbBase.getItemInfoWithId(prepackageItem.ID);
        if (itemInfo == null)
            return;
        if (!itemInfo.measureFlag.equals("Z")) {
            SylalinAlertDialog.show(mActivity, "当前商品不是称重商品", null);
            return;
        }

        // The scale component is uninstalled before the weighing dialog opens. Both dialogs
        // reinstall it 500 ms after they complete, whether or not they succeeded, but only when
        // the weight view is enabled.
        if (mWeightComponent != null)
            mWeightComponent.uninstall();
        // A non-zero device code reads the weight through WeightDialogFragment. Code 0 falls back
        // to manual entry. Both results are rounded the same way.
        if (WeightComponent.device() != 0) {
            WeightDialogFragment.newInstance(itemInfo.itemName, itemInfo.unitName, itemInfo.salePrice,
                            new AsyncCompleteBlockWithParcelable<Double>() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(@NonNull Parcel parcel, int i) {

                                }

                                @Override
                                public void onComplete(boolean _success, Double _value, String _message) {
                                    if (_success) {
                                        prepackagedViewModel.updatePrepackageItemQty(prepackageItem, ExtFunc.round(_value, GCFunc.getWeightRound()));
                                    }

                                    if (GCFunc.isWeightViewEnable()) {
                                        mHandler.postDelayed(() -> {
                                            if (mWeightComponent != null) {
                                                mWeightComponent.install();
                                            }
                                        }, 500);
                                    }
                                }
                            }).
                    show(getChildFragmentManager(), null);
        } else {
            WeightInputDialogFragment.newInstance(itemInfo,
                            new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(@NonNull Parcel parcel, int i) {

                                }

                                @Override
                                public void onComplete(boolean _success, SaleFlow _value, String _message) {
                                    if (_success) {
                                        prepackagedViewModel.updatePrepackageItemQty(prepackageItem, ExtFunc.round(_value.qty, GCFunc.getWeightRound()));
                                    }

                                    if (GCFunc.isWeightViewEnable()) {
                                        mHandler.postDelayed(() -> {
                                            if (mWeightComponent != null) {
                                                mWeightComponent.install();
                                            }
                                        }, 500);
                                    }
                                }
                            }).
                    show(getChildFragmentManager(), null);
        }

    }

    /**
     * Posts second-screen action 6 and clears the weight panel's item name, price and amount.
     */
    private void resetWeightDisplay() {
        RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
        event.activity = mActivity;
        event.action = 6;
        RxBus.getInstance().post(event);

        mSaveWeightItemPrice = 0;
        binding.theWeightItemNameTextView.setText("");
        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(0));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(0));
    }

    /**
     * Scale commands below are no-ops when no scale component was created.
     */
    private void onWeightSetTareAuto() {
        if (mWeightComponent != null) {
            mWeightComponent.setTareAuto();
        }
    }

    private void onWeightSetTare() {
        // The dialog's value is passed to setTare unchanged. Its title names kilograms as the
        // unit.
        ValueInputDialogFragmentEx valueInputDialogFragmentEx = ValueInputDialogFragmentEx.newInstance("数字去皮(单位：千克)",
                new AsyncCompleteBlockWithParcelable<Double>() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(@NonNull Parcel parcel, int i) {

                    }

                    @Override
                    public void onComplete(boolean _success, Double _value, String _message) {
                        if (_success && mWeightComponent != null)
                            mWeightComponent.setTare(_value);
                    }
                });
        valueInputDialogFragmentEx.show(getChildFragmentManager(), valueInputDialogFragmentEx.getClass().getSimpleName());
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
     * replace() removes every fragment currently added to the container, so resetting the list to
     * this single fragment keeps it in step.
     */
    public void navigationReplace(RxFragment _fragment) {
        mCurrentFragment = _fragment;
        mFragmentStack.clear();
        mFragmentStack.add(mCurrentFragment);
        getChildFragmentManager().beginTransaction().
                replace(R.id.fragment_container_view, _fragment, _fragment.getClass().getSimpleName()).
                commitAllowingStateLoss();
    }

    /**
     * Adds the new fragment on top and hides each earlier one, using one transaction per hide.
     */
    public void navigationAdd(RxFragment _fragment) {
        getChildFragmentManager().beginTransaction().
                add(R.id.fragment_container_view, _fragment, _fragment.getClass().getSimpleName()).
                commitAllowingStateLoss();

        for (RxFragment item : mFragmentStack)
            getChildFragmentManager().beginTransaction().hide(item).commitAllowingStateLoss();

        mFragmentStack.add(_fragment);
        mCurrentFragment = _fragment;
    }

    public RxFragment getTopFragment() {
        // Returns null when no overlay is open.
        if (mFragmentStack.size() == 0)
            return null;

        return mFragmentStack.get(mFragmentStack.size() - 1);
    }

    @Override
    public void onReadWeight(final double _weight, double _tare, boolean _stable, boolean _zero) {
        // Readings are ignored while hidden, which also keeps the weight panel from updating.
        if (!isVisible())
            return;

        if (mIsAiEnable) {
            mCurrentWeight = _weight;

            // Below 0.01, the load counts as removed: recognition is re-armed and the stable queue
            // is emptied.
            if (_weight < 0.01) {
                mIsAiRecognizeAble = true;
                mStableQueue.clear();
            }

            // At zero or below, a low-score retry is allowed again. The grid goes back to the
            // current category page only if every listed item is a recognition result; an empty
            // list also counts.
            if (_weight <= 0) {
                mAiCanReTry = true;
                if (mCategoryPageAdapter != null) {
                    // go back to the page view only when every listed item is an AI result
                    boolean needReturn = true;
                    for (ItemInfo info : mItemInfos) {
                        if (TextUtils.isEmpty(info.aiSid)) {
                            needReturn = false;
                            break;
                        }
                    }

                    if (needReturn) {
                        binding.theFilterKeyboard.setVisibility(View.GONE);
                        binding.thePageNumberLayout.setVisibility(View.VISIBLE);
                        binding.theChangeCategoryAreaButton.setText("abc");
                        binding.theFilterEditText.setText("");

                        int pageNo = mCategoryPageAdapter.getCurrentSelectIndex();
                        if (pageNo >= 0)
                            gotoPage(pageNo);
                    }
                }
            } else if (mIsAiRecognizeAble && _weight > 0.01) {
                mIsAiRecognizeAble = false;
                AIClientEvent.post(5, null);
            } else {
                // Later stable readings send a new request when the weight moved by more than 0.01
                // since the last stable reading (for example, 0.30 then 0.50). At the same weight,
                // they retry only after an empty result and while there are fewer than 10
                // failures. Readings from 0 up to 0.01 also arrive here, because the previous
                // branch needs more than 0.01.
                if (_stable) {
                    if (Math.abs(_weight - mLastStableWeight) > 0.01) {
                        Log.debug("重量已稳定，发送识别命令");
                        mStableQueue.clear();
                        mIsAiRecognizeAble = false;
                        AIClientEvent.post(5, null);
                    } else if (!mAiRegSuccess && mAiFailureTime < 10 && _weight > 0.01) {
                        AIClientEvent.post(5, null);
                    }
                    mLastStableWeight = _weight;
                }

                // Drops the oldest flag when the queue is full, so offer never fails and the queue
                // keeps the last three readings from this branch.
                if (mStableQueue.size() >= STABLE_QUEUE_LEN)
                    mStableQueue.poll();

                mStableQueue.offer(_stable);
            }
        }

        binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(_weight));
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(_tare));
        binding.theStableTextView.setSelected(_stable);
        // The zero indicator lights only for an exact 0 reading.
        binding.theZeroTextView.setSelected(_weight == 0);

        // Amount is unit price times weight. Example: price 12.00 with 0.5 on the scale shows
        // 6.00.
        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice * _weight));

        if (mCurrentItemInfo != null) {
            mSaveWeightItemPrice = mCurrentItemInfo.salePrice;

            binding.theWeightItemNameTextView.setText(mCurrentItemInfo.itemName);
            binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice));
            binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice * _weight));

            // The first stable reading finishes the pending item. A positive weight adds it
            // unrounded; zero or negative shows a prompt and clears the panel. Both cases drop the
            // pending item, so the user must pick it again.
            if (_stable) {
                if (_weight > 0.0) {
                    prepackagedViewModel.addPrepackageItem(mCurrentItemInfo, _weight);
                } else {
                    ToastUtil.showToast(mActivity, "请放置商品");
                    resetWeightDisplay();
                }

                mCurrentItemInfo = null;
            }
        }
    }

    private void onWeighRoundSaleFlow() {
        // Requires a non-empty list and a first entry whose flag is exactly "Z".
        if (prepackagedViewModel.getPrepackagedItemLiveData().getValue().size() <= 0) {
            SylalinAlertDialog.show(mActivity, "未选择商品", null);
            return;
        }

        PrepackageItem prepackageItem = prepackagedViewModel.getPrepackagedItemLiveData().getValue().get(0);
        if (!prepackageItem.measureFlag.equals("Z")) {
            SylalinAlertDialog.show(mActivity, "当前商品不是称重商品", null);
            return;
        }
        WeightRoundDialogFragment.newInstance(prepackageItem).
                show(getChildFragmentManager(), null);
    }

    @Override
    public void onReadError(String _msg) {
        // Scale read errors are shown only as a toast; the weight panel keeps its last values.
        ToastUtil.showToast(mActivity, _msg);
    }
}
