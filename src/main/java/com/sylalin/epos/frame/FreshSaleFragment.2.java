package com.sylalin.epos.frame;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.AI.AIClientEvent;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.sale.fresh.ItemInfoAdapter;
import com.sylalin.epos.sale.fresh.SaleFlowAdapter;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.FilterKeyboard;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.sylalin.util.LinearLayoutManagerWrapper;
import com.sylalin.util.Log;
import com.sylalin.weight.WeightComponent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {

    private FragmentActivity mActivity;

    private FragmentFreshSaleBinding binding;
    SaleViewModel saleViewModel;

    private ItemInfoAdapter mItemInfoAdapter;
    private CategoryPageAdapter mCategoryPageAdapter;
    private SaleFlowAdapter mSaleFlowAdapter;
    private final ArrayList<ItemInfo> mItemInfos;

    private boolean mIsAiEnable;
    private String mLfAiSid;
    private boolean mIsAiAutoStudy;
    private String mCurrentSearchText;

    // 0 不朗读
    // 1 仅朗读带有AI标识的商品
    // 2 朗读所有商品
    private int mTtsMode;

    private WeightComponent mWeightComponent;
    private boolean mIsContinuousWeighEnable;
    private final ArrayBlockingQueue<Boolean> mStableQueue;

    private void initItemInfo() {
        // The item grid has 4 columns.
        GridLayoutManagerWrapper layoutManagerWrapper = new GridLayoutManagerWrapper(mActivity, 4, GridLayoutManager.VERTICAL, false);
        binding.theItemInfoRecyclerView.setLayoutManager(layoutManagerWrapper);

        mItemInfoAdapter = new ItemInfoAdapter(mActivity, GCFunc.isFreshModeDisplayImage(), mItemInfos);
        // A tap adds the item to the sale, clears the filter, may speak the name depending on
        // mTtsMode, and then runs AI learning when it is enabled.
        mItemInfoAdapter.setListener((position, itemInfo) -> {
            Log.debug("选中了商品：" + itemInfo.itemName);

            // 添加到销售单
            addSaleFlow(itemInfo);
            // 清空搜索数据
            binding.theFilterEditText.setText("");

            if (mTtsMode == 2) {
                // 朗读所有的商品信息
                AJTextToSpeech.shareInstance().speak(itemInfo.itemName);
            } else if (mTtsMode == 1 && !TextUtils.isEmpty(itemInfo.aiSid)) {
                // 朗读已经有AI的商品信息
                AJTextToSpeech.shareInstance().speak(itemInfo.itemName);
            }

            if (mIsAiEnable) {
                // 进行AI学习
                binding.theAiMessageTextView.setText("");
                // A non-empty aiSid means the item was in the recognition result. Learning goes to
                // that sid with inTop "true". Otherwise it goes to the last stored sid (mLfAiSid)
                // with inTop "false".
                if (!TextUtils.isEmpty(itemInfo.aiSid)) {
                    // 用户有选择动作，将搜索到的商品，学习到该结果上
                    if (mIsAiAutoStudy) {
                        // A JSON failure is only printed, so the rest of the tap handling still
                        // runs.
                        try {
                            final JSONObject data = new JSONObject();
                            data.put("sid", itemInfo.aiSid);
                            data.put("itemId", String.valueOf(itemInfo.ID));
                            data.put("itemName", itemInfo.itemName);
                            data.put("weight", "0");
                            data.put("inTop", "true");
                            AIClientEvent.post(12, itemInfo, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After learning, the grid is refreshed. With the keyboard hidden, the
                    // selected category page is reloaded, and no page is loaded when no category
                    // is selected (index below 0). With the keyboard shown, the last search text
                    // is run again.
                    if (binding.theFilterKeyboard.getVisibility() != View.VISIBLE) {
                        final int index = mCategoryPageAdapter.getCurrentSelectIndex();
                        if (index >= 0) {
                            // 选择当前的品类
                            gotoPage(index);
                        }
                    } else {
                        saleViewModel.searchItemInfo(mCurrentSearchText);
                    }
                } else {
                    // 商品不在识别结果中，学习到最近一次识别结果上
                    // 先确保商品是称重商品
                    if (itemInfo.measureFlag.equalsIgnoreCase("Z") || itemInfo.measureFlag.equalsIgnoreCase("S")) {
                        // 能够进行学习
                        if (mIsAiAutoStudy && !mStableQueue.isEmpty() && !TextUtils.isEmpty(mLfAiSid)) {
                            // A post happens only when auto-study is on, at least one stable
                            // reading is queued and a last sid is stored. Otherwise the tap is not
                            // learned.
                            try {
                                final JSONObject data = new JSONObject();
                                data.put("sid", mLfAiSid);
                                data.put("itemId", String.valueOf(itemInfo.ID));
                                data.put("itemName", itemInfo.itemName);
                                data.put("weight", "0");
                                data.put("inTop", "false");
                                AIClientEvent.post(12, itemInfo, data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        binding.theItemInfoRecyclerView.setAdapter(mItemInfoAdapter);
    }

    private void initSaleFlow() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);
        binding.theSaleFlowRecyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        binding.theSaleFlowRecyclerView.addItemDecoration(dividerItemDecoration);

        mSaleFlowAdapter = new SaleFlowAdapter(mActivity, saleViewModel.getSaleBillLiveData().getValue(), saleViewModel.getSaleFlowLiveData().getValue());
        mSaleFlowAdapter.setListener(new SaleFlowAdapter.Listener() {
            @Override
            public void onRemoveSaleFlow(final int position, final SaleFlow saleFlow) {
                // 清除所有导航动作
                navigationClear();
                onDeleteSaleFlow(saleFlow);
            }

            @Override
            public void onSelectSaleFlow(int position, SaleFlow saleFlow) {
                // 只更新选中的索引，不刷新整个销售单
                saleViewModel.setCurrentSaleFlowIndexNotRefresh(position);
                mSaleFlowAdapter.setSelectedIndex(position);
                mSaleFlowAdapter.notifyDataSetChanged();

                showSaleFlowEditFragment(saleFlow);
            }
        });
        binding.theSaleFlowRecyclerView.setAdapter(mSaleFlowAdapter);
    }

    private void initWeight() {
        // When the weight view is off, no WeightComponent is created, so mWeightComponent stays
        // null.
        if (GCFunc.isWeightViewEnable()) {
            binding.weightArea.setVisibility(View.VISIBLE);

            mWeightComponent = new WeightComponent(mActivity, this);
            mWeightComponent.install();
            if (mWeightComponent.isIsKgToCatty()) {
                binding.tareLabel.setText("皮重(市斤)");
                binding.netLabel.setText("净重(市斤)");
            }

            final int device = mWeightComponent.getDevice();
            // Only these device codes show the stable mark, the tare display and the tare buttons.
            // Device 8 keeps the stable mark and tare display but hides the tare button row.
            if (device == 1 || device == 2 || device == 3 || device == 5 ||
                    device == 6 || device == 7 || device == 8) {
                if (device != 8) {
                    binding.theWeightTareLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.theWeightTareLayout.setVisibility(View.GONE);
                }

                // 称重设备支持才显示稳定标志
                binding.theStableLayout.setVisibility(View.VISIBLE);
                binding.theTareLayout.setVisibility(View.VISIBLE);
                // throttleFirst passes the first tap and drops any further taps within 600 ms, so
                // a quick double tap sends one scale command.
                RxView.clicks(binding.theWeightClrButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightClrZero());
                RxView.clicks(binding.theWeightClrTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightClrTare());
                RxView.clicks(binding.theWeightSetClrTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightSetTare());
                RxView.clicks(binding.theWeightTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightSetTareAuto());
            } else {
                // 不支持时隐藏去皮和稳定标志
                binding.theWeightTareLayout.setVisibility(View.GONE);
                // INVISIBLE keeps the space of the stable and tare displays, while the tare button
                // row collapses with GONE.
                binding.theStableLayout.setVisibility(View.INVISIBLE);
                binding.theTareLayout.setVisibility(View.INVISIBLE);
            }

            if (mIsContinuousWeighEnable) {
                binding.continuousWeighingStateTextView.setSelected(true);
            }
        } else {
            binding.weightArea.setVisibility(View.GONE);
        }
    }

    private void initMore() {
        // 列表和按钮不获取焦点，焦点保留在输入框上
        binding.theItemInfoRecyclerView.setFocusable(false);
        binding.theSaleFlowRecyclerView.setFocusable(false);
        binding.thePageNumberRecyclerView.setFocusable(false);
        binding.theCategoryRecyclerView.setFocusable(false);
        binding.theMoreActionButton.setFocusable(false);
        binding.continuousWeighingProgressView.setFocusable(false);

        binding.continuousWeighingNetTextView.setMinTextSize(16);

        if (GCFunc.isAllowPriceSale()) {
            String hint = binding.theFilterEditText.getHint().toString();
            hint += "/价格(0 ~ " + ExtFunc.formatDoubleValue(GCFunc.maxPriceSaleValue()) + ")";
            binding.theFilterEditText.setHint(hint);
        }

        binding.theFilterEditText.requestFocus();
        // Whenever the filter box loses focus it takes it back, so scanner input always lands
        // there.
        binding.theFilterEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                binding.theFilterEditText.requestFocus();
            }
        });
        binding.theFilterEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only hardware key-down events reach onScanSuccess. A null event (a soft-keyboard
            // action) is ignored, and checking ACTION_DOWN keeps one Enter press from firing
            // twice. Code 66 is KeyEvent.KEYCODE_ENTER. Returning false leaves the default
            // handling in place.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == 66) {
                    onScanSuccess();
                }
            }
            return false;
        });

        // The system keyboard never opens. Text only arrives through the attached FilterKeyboard
        // or through hardware key events.
        binding.theFilterEditText.setShowSoftInputOnFocus(false);
        binding.theFilterEditText.setInputType(InputType.TYPE_NULL);
        binding.theFilterKeyboard.attachEditText(binding.theFilterEditText);
        binding.theFilterKeyboard.setListener(new FilterKeyboard.Listener() {
            @Override
            public void onEnter() {
                String text = binding.theFilterEditText.getText().toString();
                // Enter on an empty box does nothing. Otherwise the typed text is added as a sale
                // line and the box is cleared.
                if (!TextUtils.isEmpty(text)) {
                    addSaleFlow(text, false);
                    binding.theFilterEditText.setText("");
                }
            }

            @Override
            public void onTextChanged() {
                // The text is kept so that a later item tap can rerun the same search.
                mCurrentSearchText = binding.theFilterEditText.getText().toString();
                saleViewModel.searchItemInfo(mCurrentSearchText);
            }
        });

        if (mIsContinuousWeighEnable) {
            binding.continuousWeighingLayout.setVisibility(View.VISIBLE);

            // The cast requires weighInfoLayout to sit in a RelativeLayout. The extra top margin
            // makes room for the continuous-weighing bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.weighInfoLayout.getLayoutParams();
            params.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.marginNormal);
            binding.weighInfoLayout.setLayoutParams(params);
        } else {
            binding.continuousWeighingLayout.setVisibility(View.GONE);
        }

        // The round button needs both the setting and a scale device (a device code other than 0).
        if (GCFunc.isWeighRoundEnable() && WeightComponent.device() != 0) {
            binding.weighRoundButton.setVisibility(View.VISIBLE);
        } else {
            binding.weighRoundButton.setVisibility(View.GONE);
        }

    }

}
