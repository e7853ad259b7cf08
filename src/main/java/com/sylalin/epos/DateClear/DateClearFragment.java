/*
 * Drives a screen for building a list of items with their stock quantities and saving it. A shared
 * view model holds the categories, category pages, the visible item grid and the entered list, and
 * this fragment binds four RecyclerViews to those LiveData values and redraws them when they
 * change. Items reach the list by tapping a grid cell or by entering a code in the filter field,
 * which is resolved against the local database; each chosen item has its stock fetched over HTTP
 * before the view model adds it. Most wiring is deferred to an idle handler, and child fragments
 * in the container are tracked in a stack that many actions empty first.
 */
package com.sylalin.epos.DateClear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.baymax.util.ToastUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.common.LoadingState;
import com.sylalin.epos.dao.DateClearItem;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentDateClearBinding;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.sale.fresh.ItemCategoryAdapter;
import com.sylalin.epos.sale.fresh.ItemInfoAdapter;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.FilterKeyboard;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.sylalin.util.LinearLayoutManagerWrapper;
import com.sylalin.util.Log;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DateClearFragment extends RxFragment {
	FragmentDateClearBinding binding;
	/**
	 * Child fragments in the container, oldest first; getTopFragment returns the last entry and
	 * navigationClear removes them from last to first.
	 */
	public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
	DateClearViewModel dateClearViewModel;

	private CategoryPageAdapter mCategoryPageAdapter;
	private ItemInfoAdapter mItemInfoAdapter;
	private ItemCategoryAdapter mItemCategoryAdapter;
	private DateClearItemAdapter mDateClearItemAdapter;
	private Disposable mGlobalEvent;
	private Disposable mLoadingEvent;
	private Disposable mBackDisposable;
	private UserLoginInfo mUserLoginInfo;
	private FragmentActivity mActivity;
	private ProgressFragment mProgressFragment;
	/**
	 * Most recently replaced or added child; the back-press handler checks its visibility to
	 * choose between clearing children and posting global event 16.
	 */
	public RxFragment mCurrentFragment;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// onCreateView overwrites this with getActivity(), so both paths hold the host activity.
		mActivity = (FragmentActivity) context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		binding = FragmentDateClearBinding.inflate(inflater);
		mActivity = getActivity();
		// Scoped to the activity, so the view model and its LiveData outlive this view; init()
		// still runs on every view creation.
		dateClearViewModel = new ViewModelProvider(mActivity).get(DateClearViewModel.class);
		dateClearViewModel.init();
		mUserLoginInfo = DbBase.getUserLoginInfo();
		initProductInfo();
		// Runs once the main queue goes idle, after the root view has been returned; returning
		// false removes the handler so this setup runs once per onCreateView. The adapters must
		// exist before initObserver, whose observers touch them.
		Looper.myQueue().addIdleHandler(() -> {
			initCategory();
			initCategoryPage();
			initItemInfo();
			initSaleFlow();
			initObserver();
			initEvent();
			initMore();
			RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();//发第二屏的页面广播
			event.activity = mActivity;
			event.action = 0;
			RxBus.getInstance().post(event);
			return false;
		});

		return binding.getRoot();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The LiveData observers are bound to the view lifecycle owner and detach on their own;
		// these three event subscriptions are not, so they are released here.
		GlobalEvent.removeObserve(mGlobalEvent);
		LoadingState.removeObserve(mLoadingEvent);
		RxBus.getInstance().unregister(mBackDisposable);
	}

	private void initObserver() {
		// Any category change, including the first one set in initCategory, reloads page 0 of the
		// item grid.
		dateClearViewModel.getCurrentCategoryLiveData().observe(getViewLifecycleOwner(), category -> {
			dateClearViewModel.fetchItemInfoF(0);
		});
		// A new page list resets the selection to the first page and scrolls the page strip back
		// to the start.
		dateClearViewModel.getCategoryPageLiveData().observe(getViewLifecycleOwner(), categoryPages -> {
			Log.debug("总页数：" + categoryPages.size());
			mCategoryPageAdapter.setCurrentSelectIndex(0);
			mCategoryPageAdapter.notifyDataSetChanged();
			binding.thePageNumberRecyclerView.scrollToPosition(0);

		});
		dateClearViewModel.getItemInfoLiveData().observe(getViewLifecycleOwner(), itemInfos -> {
			try {
				// notifyDataSetChanged is not allowed during a layout pass, so in that case a
				// background thread waits for the pass to end and posts the refresh to the UI
				// thread, which checks again before refreshing.
				if (binding.theItemInfoRecyclerView.isComputingLayout()) {
					GCD.dispatch_async_in_thread(() -> {
						Log.debug("theItemInfoRecyclerView isComputingLayout");
						while (binding.theItemInfoRecyclerView.isComputingLayout()) ;
						mActivity.runOnUiThread(() -> {
							if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
								mItemInfoAdapter.notifyDataSetChanged();
								binding.theItemInfoRecyclerView.scrollToPosition(0);
							}
						});

					});
				} else {
					mItemInfoAdapter.notifyDataSetChanged();
					binding.theItemInfoRecyclerView.scrollToPosition(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		// The highlighted row and scroll position follow the view model's current index, and the
		// total quantity is recomputed on each list change.
		dateClearViewModel.getDateClearItemLiveData().observe(getViewLifecycleOwner(), dateClearItems -> {
			mDateClearItemAdapter.setSelectedIndex(dateClearViewModel.getCurrentSaleFlowIndex());
			mDateClearItemAdapter.notifyDataSetChanged();
			binding.theSaleFlowRecyclerView.scrollToPosition(dateClearViewModel.getCurrentSaleFlowIndex());
			updateInfoDisplay();
		});



		// Acts only while visible: code -1 shows a dialog with data as title and userInfo as
		// message, and code 14 removes all child fragments.
		mGlobalEvent = GlobalEvent.addObserve(globalEvent -> {
			if (isVisible()) {
				if (globalEvent.code == -1) {
					SylalinAlertDialog.show(mActivity, (String) globalEvent.data, (String) globalEvent.userInfo);
				} else if (globalEvent.code == 14) {
					navigationClear();
				}
			}
		});
		// Only loading states tagged with the view model's LOADING_MODEL count: 2 shows the
		// progress dialog, 1 and -1 dismiss it and show a success or failure alert, and other
		// codes are ignored.
		mLoadingEvent = LoadingState.addObserve(loadingState -> {
			if (isVisible() && loadingState.model == DateClearViewModel.LOADING_MODEL) {
				switch (loadingState.code) {
					case 1:
						if (mProgressFragment != null && mProgressFragment.isVisible()) {
							mProgressFragment.dismissAllowingStateLoss();
						}
						SylalinAlertDialog.show(mActivity, "提交成功", "日清数据已自动保存并审核成功");
						break;
					case -1:
						if (mProgressFragment != null && mProgressFragment.isVisible()) {
							mProgressFragment.dismissAllowingStateLoss();
						}
						SylalinAlertDialog.show(mActivity, "提交失败", loadingState.message);
						break;
					case 2:
						mProgressFragment = ProgressFragment.show(mActivity, "正在提交数据...");
						break;
				}
			}
		});
		//返回事件

		mBackDisposable = RxBus.getInstance().toObservable(RxBusBackPressedEvent.class).map(rxBusBackPressedEvent -> rxBusBackPressedEvent).subscribe(rxBusBackPressedEvent -> {
			// A back press first closes the child fragments when the current one is visible;
			// otherwise it posts global event 16, the same event the sale button posts.
			if (mCurrentFragment != null && mCurrentFragment.isVisible()) {
				navigationClear();
			} else {
				GlobalEvent.post(16, null);
			}
		});


	}

	private void initProductInfo() {
		// The version label prefix depends on the product type code; type 40 also swaps the exit
		// image, and any unlisted code falls into the final branch.
		int product_type = GCFunc.getProductType();
		if (product_type == 10) {
			binding.theEditionTextView.setText(String.format("%s%s", "星耀 v", "2.1.53"));

		} else if (product_type == 14) {
			binding.theEditionTextView.setText(String.format("%s%s", "星云 v", "2.1.53"));
		} else if (product_type == 16) {
			binding.theEditionTextView.setText(String.format("%s%s", "云选 v", "2.1.53"));
		} else if (product_type == 40) {
			binding.theExitTextView.setImageResource(R.mipmap.hk_logo_black);
			binding.theEditionTextView.setText(String.format("%s%s", "v", "2.1.53"));
		} else {
			binding.theEditionTextView.setText(String.format("%s%s", "标准版 v", "2.1.53"));
		}
		binding.theBranchNameTextView.setText("日清单");
	}

	private void initCategory() {
		GridLayoutManagerWrapper gridLayoutManagerWrapper = new GridLayoutManagerWrapper(mActivity, 2, RecyclerView.HORIZONTAL, false);
		binding.theCategoryRecyclerView.setLayoutManager(gridLayoutManagerWrapper);
		mItemCategoryAdapter = new ItemCategoryAdapter(mActivity, dateClearViewModel.getCategoryLiveData().getValue());
		// Selects the first category up front, so the category list must be non-empty here; later
		// taps replace the current category and so trigger the observer that reloads page 0.
		dateClearViewModel.setCurrentCategoryLiveData(dateClearViewModel.getCategoryLiveData().getValue().get(0));
		mItemCategoryAdapter.setListener((position, category) -> dateClearViewModel.setCurrentCategoryLiveData(category));
		binding.theCategoryRecyclerView.setAdapter(mItemCategoryAdapter);
	}

	private void initCategoryPage() {
		GridLayoutManagerWrapper gridLayoutManagerWrapperPage = new GridLayoutManagerWrapper(mActivity, 1, RecyclerView.HORIZONTAL, false);
		binding.thePageNumberRecyclerView.setLayoutManager(gridLayoutManagerWrapperPage);
		mCategoryPageAdapter = new CategoryPageAdapter(mActivity, dateClearViewModel.getCategoryPageLiveData().getValue());
		mCategoryPageAdapter.setListener(position -> {
			gotoPage(position);
		});
		binding.thePageNumberRecyclerView.setAdapter(mCategoryPageAdapter);
		binding.theLeftArrowButton.setFocusable(false);
		binding.theRightArrowButton.setFocusable(false);
		// The arrows move one page and stop at the ends. With 3 pages and page 2 selected, right
		// computes 3, which is not below 3, so nothing changes; left does nothing at index 0.
		binding.theLeftArrowButton.setOnClickListener(v -> {
			int index = mCategoryPageAdapter.getCurrentSelectIndex();
			if (index > 0) {
				index--;
				mCategoryPageAdapter.setCurrentSelectIndex(index);
				binding.thePageNumberRecyclerView.scrollToPosition(index);
				gotoPage(index);
			}
		});
		binding.theRightArrowButton.setOnClickListener(v -> {
			int index = mCategoryPageAdapter.getCurrentSelectIndex();
			index++;
			if (index < dateClearViewModel.getCategoryPageLiveData().getValue().size()) {
				mCategoryPageAdapter.setCurrentSelectIndex(index);
				binding.thePageNumberRecyclerView.scrollToPosition(index);
				gotoPage(index);
			}
		});
	}

	/**
	 * Asks the view model for the given zero-based page; the grid redraws through the item
	 * LiveData observer.
	 */
	private void gotoPage(int index) {
		Log.debug("转到页：" + index);
		dateClearViewModel.fetchItemInfoF(index);
	}

	private void initItemInfo() {
		GridLayoutManagerWrapper gridLayoutManagerWrapperItems = new GridLayoutManagerWrapper(mActivity, 4, RecyclerView.VERTICAL, false);
		binding.theItemInfoRecyclerView.setLayoutManager(gridLayoutManagerWrapperItems);
		mItemInfoAdapter = new ItemInfoAdapter(mActivity,
				false,
				dateClearViewModel.getItemInfoLiveData().getValue());
		// Tapping a grid item starts the stock lookup and add, and clears the filter text.
		mItemInfoAdapter.setListener((position, itemInfo) -> {
			Log.debug("选中了商品：" + itemInfo.itemName);
			addSaleFlow(itemInfo);
			binding.theFilterEditText.setText("");
		});
		binding.theItemInfoRecyclerView.setAdapter(mItemInfoAdapter);
	}

	/**
	 * 初始化销售流水
	 */
	private void initSaleFlow() {
		LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mActivity
				, RecyclerView.VERTICAL, false);
		binding.theSaleFlowRecyclerView.setLayoutManager(linearLayoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity,
				DividerItemDecoration.VERTICAL);
		binding.theSaleFlowRecyclerView.addItemDecoration(itemDecoration);
		mDateClearItemAdapter = new DateClearItemAdapter(mActivity, dateClearViewModel.getDateClearItemLiveData().getValue());
		mDateClearItemAdapter.setListener(new DateClearItemAdapter.Listener() {
			@Override
			public void onRemoveStocktakingDetail(int position, DateClearItem dateClearItem) {
				navigationClear();
				dateClearViewModel.removeDateClearItem(dateClearItem);
			}

			@Override
			public void onSelectStocktakingDetail(int position, DateClearItem dateClearItem) {
				// The index is stored without a LiveData refresh, so the adapter highlight is
				// updated directly here.
				dateClearViewModel.setCurrentSaleFlowIndexNotRefresh(position);
				mDateClearItemAdapter.setSelectedIndex(position);
				mDateClearItemAdapter.notifyDataSetChanged();
			}


		});
		binding.theSaleFlowRecyclerView.setAdapter(mDateClearItemAdapter);
	}

	private void initEvent() {
		// Toggles between the filter keyboard and the page strip; switching back to pages clears
		// the filter and reloads the selected page, skipped when no page is selected (index below
		// 0).
		RxView.clicks(binding.theChangeCategoryAreaButton).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(o -> {
			if (binding.theFilterKeyboard.getVisibility() == View.VISIBLE) {
				binding.theFilterKeyboard.setVisibility(View.GONE);
				binding.thePageNumberLayout.setVisibility(View.VISIBLE);
				binding.theChangeCategoryAreaButton.setText("abc");
				binding.theFilterEditText.setText("");
				int page =mCategoryPageAdapter.getCurrentSelectIndex();
				if(page>=0) {
					gotoPage(page);
				}
			} else {
				binding.theFilterKeyboard.setVisibility(View.VISIBLE);
				binding.thePageNumberLayout.setVisibility(View.GONE);
				binding.theChangeCategoryAreaButton.setText("类别");
			}
		});

		// Touching the filter field always brings up the filter keyboard; returning false lets the
		// field handle the touch normally.
		binding.theFilterEditText.setOnTouchListener((v, event) -> {
			binding.theFilterKeyboard.setVisibility(View.VISIBLE);
			binding.thePageNumberLayout.setVisibility(View.GONE);
			binding.theChangeCategoryAreaButton.setText("类别");
			return false;
		});


		// Each button ignores further clicks within 600 ms of an accepted one, so a double tap
		// does not clear or save twice.
		RxView.clicks(binding.theBillDeleteButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
			navigationClear();
			//清空销售流水
			dateClearViewModel.clearDateClearItems();
		});

		RxView.clicks(binding.theSaleButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
			GlobalEvent.post(16, null);
		});

		RxView.clicks(binding.theSaveButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
			navigationClear();
			// Progress and the outcome of saving come back through the LoadingState observer.
			dateClearViewModel.save();
		});
	}


	@SuppressLint("CheckResult")
	private void initMore() {
		binding.theItemInfoRecyclerView.setFocusable(false);
		binding.theSaleFlowRecyclerView.setFocusable(false);
		binding.thePageNumberRecyclerView.setFocusable(false);
		binding.theCategoryRecyclerView.setFocusable(false);
		binding.theSaleButton.setFocusable(false);
		binding.theSaveButton.setFocusable(false);
		binding.theFilterEditText.requestFocus();

		// The filter field keeps focus: whenever it loses it, it asks for it back, so hardware key
		// input keeps reaching it.
		binding.theFilterEditText.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				binding.theFilterEditText.requestFocus();
			}
		});
		// Only a key-down that is a search action or the Enter key triggers a lookup; a null
		// KeyEvent is ignored, and returning false keeps default handling.
		binding.theFilterEditText.setOnEditorActionListener((v, actionId, event) -> {
			if (event != null) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					onScanSuccess();

				}
			}
			return false;
		});
		// The system soft keyboard is suppressed and the input type cleared, so text arrives
		// through the attached FilterKeyboard or hardware keys.
		binding.theFilterEditText.setShowSoftInputOnFocus(false);
		binding.theFilterEditText.setInputType(InputType.TYPE_NULL);
		binding.theFilterKeyboard.attachEditText(binding.theFilterEditText);
		binding.theFilterKeyboard.setListener(new FilterKeyboard.Listener() {
			@Override
			public void onEnter() {
				// Enter on the on-screen keyboard resolves the text with directAdd false, so an
				// unknown code falls back to a broader search instead of an immediate alert.
				String sBarcode = binding.theFilterEditText.getText().toString();
				if (!TextUtils.isEmpty(sBarcode)) {
					addSaleFlow(sBarcode, false);
					binding.theFilterEditText.setText("");
				}
			}

			@Override
			public void onTextChanged() {
				String sFilter = binding.theFilterEditText.getText().toString();
				// Each non-empty change filters the grid; emptying the text leaves the grid as it
				// was.
				if (sFilter.length() > 0) {
					dateClearViewModel.searchItemInfo(sFilter);
				}
			}
		});
	}

	private void updateInfoDisplay() {
		ThreadLocal<ArrayList<DateClearItem>> threadLocal = new ThreadLocal<>();
		threadLocal.set(dateClearViewModel.getDateClearItemLiveData().getValue());
		// Sums qty over all entered items, so an empty list shows zero.
		double dQty = 0;
		for (DateClearItem item : threadLocal.get()) {
			dQty += item.qty;
		}
		binding.theTotalQtyTextView.setText(ExtFunc.formatDoubleValue4(dQty));
	}

	/**
	 * Removes each tracked child from the last index down, dropping it from the stack as it goes
	 * so lower indices stay valid; an exception stops the loop and is printed.
	 */
	public void navigationClear() {
		try {
			int nSize = mFragmentStack.size();
			int i;
			for (i = nSize - 1; i >= 0; i--) {
				getChildFragmentManager().beginTransaction().remove(mFragmentStack.get(i)).commitAllowingStateLoss();
				mFragmentStack.remove(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * synchronized plus the inQueryStock flag allow one stock lookup at a time; a call while one
	 * is pending returns at once. The flag is cleared in the HTTP callback, or here if building
	 * the request throws.
	 */
	private synchronized void addSaleFlow(ItemInfo itemInfo) {
		if (itemInfo == null) return;
		if (inQueryStock) return;
		inQueryStock = true;
		mProgressFragment = ProgressFragment.show(mActivity, "正在查询商品库存...");

		try {
			JSONObject postData = new JSONObject();
			postData.put("ItemId", itemInfo.ID);
			Http.asyncPost(ApplicationEx.fullUrl("client/ClientItems/GetStockQtyByItemId"),
					postData, true, (code, jsonObject, error) -> {
						mProgressFragment.dismissAllowingStateLoss();
						if (code != HttpResultCode.SUCCESS) {
							SylalinAlertDialog.show(mActivity, "增加日清商品失败", "查询商品库存失败："+error);
						} else {
							// Stock comes from the Data field, defaulting to 0; a false return
							// from addDateClearItem means the item was not added, and the alert
							// cites the 50-item limit.
							itemInfo.stockQty = jsonObject.optDouble("Data", 0);
							if(!dateClearViewModel.addDateClearItem(itemInfo)){
								SylalinAlertDialog.show(mActivity,"一单最多支持录入50个商品",null);
							}
						}
						inQueryStock = false;
					});
		} catch (Exception e) {
			e.printStackTrace();
			mProgressFragment.dismissAllowingStateLoss();
			inQueryStock = false;
		}
	}

	/**
	 * Set while a stock request is pending; written both by addSaleFlow and by its HTTP callback.
	 */
	private volatile boolean inQueryStock = false;

	/**
	 * Handles Enter from the filter field: empty input shows a toast, otherwise the field is
	 * cleared and the code is resolved with directAdd true.
	 */
	public void onScanSuccess() {
		if (!isVisible()) return;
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
	 * Resolves a code by exact item lookup, then self-code matches, then, only when directAdd is
	 * false, up to 100 search results. One self-code match is added directly; two or more fill the
	 * grid for the user to pick and return. An unknown code with directAdd true alerts at once.
	 */
	private void addSaleFlow(String filter, boolean directAdd) {
		navigationClear();
		ItemInfo itemInfo = DbBase.getItemInfo(filter);
		if (itemInfo == null) {
			ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosWithSelfCode(filter);
			if (itemInfos.size() == 1) {
				itemInfo = itemInfos.get(0);
			} else if (itemInfos.size() > 0) {
				dateClearViewModel.setItemInfosF(itemInfos);
				return;
			}
		}

		if (itemInfo == null) {
			if (directAdd) {
				SylalinAlertDialog.show(mActivity, "不存在编码为[" + filter + "]的商品", null);
			} else {
				ArrayList<ItemInfo> items = DbBase.sk_getItemInfos(filter, 100);
				if (items.size() == 0) {
					SylalinAlertDialog.show(mActivity, "不存在编码为[" + filter + "]的商品", null);
				} else {
					dateClearViewModel.setItemInfosF(items);
				}
			}

		} else {
			addSaleFlow(itemInfo);
		}
	}



	//fragment导航控制
	public void navigationReplace(RxFragment fragment) {
		// Replacing discards the old stack so it holds only the new fragment; the simple class
		// name serves as the fragment tag.
		mCurrentFragment = fragment;
		mFragmentStack.clear();
		mFragmentStack.add(mCurrentFragment);
		getChildFragmentManager().beginTransaction().replace(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
	}

	public void navigationAdd(RxFragment currentFragment) {
		// The new fragment is added on top and every earlier one is hidden, not removed, so
		// navigationClear later removes them all.
		getChildFragmentManager().beginTransaction().add(R.id.fragment_container_view, currentFragment, currentFragment.getClass().getSimpleName()).commitAllowingStateLoss();
		for (RxFragment fragment : mFragmentStack) {
			getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
		}
		mFragmentStack.add(currentFragment);
		mCurrentFragment = currentFragment;
	}

	public RxFragment getTopFragment() {
		// Returns the last pushed child, or null when none is tracked.
		if (mFragmentStack.size() == 0) {
			return null;
		}
		return mFragmentStack.get(mFragmentStack.size() - 1);
	}
}
