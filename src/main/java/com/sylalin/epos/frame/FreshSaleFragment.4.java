package com.sylalin.epos.frame;

import static com.sylalin.util.ExtFunc.formatDoubleValue4;
import static com.sylalin.util.ExtFunc.formatDoubleValueEx;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.AI.AIClientEvent;
import com.sylalin.AI.AIServerEvent;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.LDPresentationActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.VipPayDialogFragmentEx;
import com.sylalin.epos.pojo.ShiFangResult;
import com.sylalin.epos.pojo.TemplatePosPage;
import com.sylalin.epos.pojo.sku.Good;
import com.sylalin.epos.pojo.sku.Member;
import com.sylalin.epos.pojo.sku.Trade;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.vm.ABCPProvider;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.PosinLedCustomerDisplayUtils;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.weight.WeightComponent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class FreshSaleFragment
        extends RxFragment
        implements WeightComponent.ReadListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable mTimeDisplayRunnable;
    private FragmentFreshSaleBinding binding;
    SaleViewModel saleViewModel;
    private FragmentActivity mActivity;
    private BaseDialogFragment mPayDialogFragment;
    private BaseDialogFragment mAiStudyDialogFragment;
    private CategoryPageAdapter mCategoryPageAdapter;
    //联网
    private NetworkChangeReceiver mNetworkChangeReceiver;
    //AI识别事件
    private Disposable mAiServerEvent;
    private boolean mIsAiStudyMode;
    private boolean mInPayProgress;
    //AI采样等
    private boolean mAiRegSuccess;
    private String mLfAiSid;
    private int mAiFailureTime;
    private boolean mAiCanReTry;
    private double mCurrentWeight;

    private VipPayDialogFragmentEx mVipPayDialogFragment;
    private MobilePayDialogFragment mMobilePayDialogFragment;
    private RxBusSecondScreenEvent scWeightEvent;
    private Trade mTrade;
    private Member mMember;
    private ArrayList<Good> mGoods;

    private void initService() {
        // mTimeDisplayRunnable must be assigned before this runs; its first run comes one second
        // later.
        mHandler.postDelayed(mTimeDisplayRunnable, 1000);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        mNetworkChangeReceiver.setNetworkChangeListener(aBoolean -> {
            if (aBoolean) {
                // On reconnect in the ali channel, the provider is initialised if that has not
                // happened yet.
                if (ApplicationEx.sChannel.equalsIgnoreCase("ali") && !ABCPProvider.isInit()) {
                    ABCPProvider.init(mActivity.getApplicationContext());
                }

                binding.theNetworkStateImageView.setImageResource(R.mipmap.wifi);
            } else {
                binding.theNetworkStateImageView.setImageResource(R.mipmap.wifi_off);
            }
        });
        // The receiver is registered on the activity, so it stays active until it is unregistered
        // on that same activity.
        mActivity.registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void initEvent() {
        //结算
        RxView.clicks(binding.thePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Pay state and earlier dialog references are cleared before each pay attempt. The
            // mobile pay button passes "" instead of null.
            mInPayProgress = false;
            mMobilePayDialogFragment = null;
            mVipPayDialogFragment = null;
            mPayDialogFragment = null;
            onPay(null);
        });
        //删除单据
        RxView.clicks(binding.theBillDeleteButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onDeleteBill());

        //会员
        RxView.clicks(binding.theVipButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onInputVip());
        //称重四舍五入销售
        RxView.clicks(binding.weighRoundButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit ->
                onWeighRoundSaleFlow());

        //页码类别abc之间切换
        RxView.clicks(binding.theChangeCategoryAreaButton).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // This toggles between the filter keyboard and the page numbers. Leaving the filter
            // clears the text and returns to the selected category page; a negative index means
            // none is selected.
            if (binding.theFilterKeyboard.getVisibility() == View.VISIBLE) {
                binding.theFilterKeyboard.setVisibility(View.GONE);
                binding.thePageNumberLayout.setVisibility(View.VISIBLE);
                binding.theChangeCategoryAreaButton.setText("abc");

                binding.theFilterEditText.setText("");
                int selectIndex = mCategoryPageAdapter.getCurrentSelectIndex();

                if (selectIndex >= 0)
                    gotoPage(selectIndex);
            } else {
                binding.theFilterKeyboard.setVisibility(View.VISIBLE);
                binding.thePageNumberLayout.setVisibility(View.GONE);
                binding.theChangeCategoryAreaButton.setText("类别");
            }
        });

        binding.theFilterEditText.setOnTouchListener((v, event) -> {
            binding.theFilterKeyboard.setVisibility(View.VISIBLE);
            binding.thePageNumberLayout.setVisibility(View.GONE);
            binding.theChangeCategoryAreaButton.setText("类别");

            // Returning false leaves the touch unconsumed, so the edit text still handles it
            // normally.
            return false;
        });

        //营业员
        RxView.clicks(binding.theSaleManButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit ->
                onInputSaleMan());
        //改变收银方式
        RxView.clicks(binding.theRefundButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onChangeSaleWay());
        //挂单
        RxView.clicks(binding.theSuspendButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // onSuspendBill runs on every path. The memo prompt appears only when the bill has
            // flows and the memo setting is on.
            if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                if (GCFunc.isShowSuspendMemoView()) {
                    SylalinAlertDialog.showInputDialog(mActivity, "请输入挂单备注",
                            saleViewModel.getSaleBillLiveData().getValue().memo, 160, (ok, memo) -> {
                                if (!ok) {
                                    saleViewModel.setMemo(memo);
                                }

                                onSuspendBill();
                            });
                } else {
                    onSuspendBill();
                }
            } else {
                onSuspendBill();
            }
        });
        //更多功能
        RxView.clicks(binding.theMoreActionButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onShowMoreFunc());
        //自动学习模式切换
        RxView.clicks(binding.theAIModeButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onChangeAIMode());
        //扫码支付
        if (ApplicationEx.sChannel.equalsIgnoreCase("ali")) {
            RxView.clicks(binding.theMobilePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onPay(""));
        } else {
            binding.theMobilePayButton.setVisibility(View.GONE);
        }
    }

    private void initAI() {
        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI正在初始化..."));

        // Removing the previous observer first keeps repeated initAI calls from handling each AI
        // event twice.
        if (mAiServerEvent != null) {
            AIServerEvent.removeObserve(mAiServerEvent);
        }

        mAiServerEvent = AIServerEvent.addObserve(event -> {
            // Events are ignored while the fragment is hidden or in study mode.
            if (isVisible() && !mIsAiStudyMode) {
                if (event.code == 19 || event.code == 65535) {
                    // Item lookup runs only with a positive weight and while the study dialog is
                    // not showing.
                    if (event.result && mCurrentWeight > 0) {
                        if (mAiStudyDialogFragment == null || !mAiStudyDialogFragment.isVisible()) {
                            int rows;
                            if (event.code == 19) {
                                // For code 19 the data is the id string and userInfo is a JSON
                                // array string. For code 65535 the data is a ShiFangResult.
                                mLfAiSid = (String) event.data;
                                rows = saleViewModel.searchItemInfoAI((String) event.userInfo,
                                        (String) event.data);
                            } else {
                                mLfAiSid = ((ShiFangResult) event.data).requestId;
                                rows = saleViewModel.searchItemInfoAISf((ShiFangResult) event.data);
                            }

                            if (rows > 0) {
                                GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("已从AI识别结果中查询到商品，标识：" + mLfAiSid));
                                mAiRegSuccess = true;
                                mAiFailureTime = 0;

                                if (event.code == 19) {
                                    // The first nested array in userInfo is found; its second
                                    // element is read as the match probability.
                                    JSONArray jsonArray = new JSONArray((String) event.userInfo);

                                    int index = -1;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (jsonArray.get(i) instanceof JSONArray) {
                                            index = i;
                                            break;
                                        }
                                    }

                                    if (index >= 0) {
                                        if (jsonArray.getJSONArray(index).length() > 1) {
                                            double pro = jsonArray.getJSONArray(index).getDouble(1);
                                            // A probability below 0.9 triggers one re-request,
                                            // then mAiCanReTry is cleared so no further retry
                                            // happens until it is set again.
                                            if (pro < 0.9) {
                                                if (mAiCanReTry) {
                                                    mAiCanReTry = false;
                                                    Log.debug("识别率小于0.9，启动重新识别...");
                                                    //重新识别
                                                    AIClientEvent.post(5, null);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (event.code == 65535) {
                                    if (((ShiFangResult) event.data).matchResults.size() > 0) {
                                        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI识别有结果返回，但查询不到商品，标识：" + mLfAiSid));

                                        // Together with the increment below, a result that matches
                                        // no item adds 3 to the failure count, while other misses
                                        // add 1.
                                        mAiFailureTime += 2;
                                    } else {
                                        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI识别无结果返回，标识：" + mLfAiSid));
                                    }
                                } else {
                                    GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("未能从AI识别结果中查询到商品，标识：" + mLfAiSid));
                                }
                                mAiRegSuccess = false;

                                ++mAiFailureTime;
                            }
                        }
                    } else {
                        // A successful event at zero weight does nothing; only a failed event
                        // counts as a failure.
                        if (!event.result) {
                            mAiRegSuccess = false;
                            ++mAiFailureTime;

                            GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText((CharSequence) event.data));
                        }
                    }
                } else {
                    if (event.code == 12) {
                        Log.debug((String) event.data);
                    } else if (event.code == 20) {
                        if (event.result) {
                            GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI初始化成功"));
                            mAiRegSuccess = false;
                            mAiFailureTime = 0;

                            // After a successful init, the success flag and failure count are
                            // reset and the first request is posted.
                            AIClientEvent.post(5, null);
                        } else {
                            GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText((CharSequence) event.data));
                        }
                    } else if (event.code == 0) {
                        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI正在初始化..."));
                    } else if (event.code == 25 || event.code == 26 ||
                            event.code == 28 || event.code == 27) {
                        GCD.dispatch_async_in_main_thread(() -> {
                            String message = (String) event.data;
                            if (!TextUtils.isEmpty(message)) {
                                binding.theAiMessageTextView.setText(message);
                            }
                        });
                    }
                }
            }
        });
    }

    private void updateBillStatus() {
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill != null) {
            binding.theBillNoTextView.setText(saleBill.billNo);
            // saleWay 0 is a sale; any other value is shown as a refund.
            if (saleBill.saleWay == 0) {
                binding.theSaleStatusTextView.setTextColor(Color.parseColor("#2F88F4"));
                binding.theSaleStatusTextView.setText("[销售]");
                binding.theRefundButton.setText("退货");
            } else {
                binding.theSaleStatusTextView.setTextColor(Color.parseColor("#FFF76260"));
                binding.theSaleStatusTextView.setText("[退货]");
                binding.theRefundButton.setText("取消退货");
            }
        }
    }

    private void updateMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null) {
            // The member category is loaded once from the database and kept on the object for
            // later calls.
            if (memberInfo.category == null) {
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
            }
            binding.theVipButton.setText(String.format("会员(%s)", memberInfo.code));
        } else {
            binding.theVipButton.setText("会员");
        }
    }

    private void updateSaleMan() {
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        // The bill is assumed non-null here, unlike in updateBillStatus.
        if (saleBill.saleManId > 0) {
            binding.theSaleManButton.setText(String.format("营业员(%s)", saleBill.saleManName));
        } else {
            binding.theSaleManButton.setText("营业员");
        }
    }

    //更新销售信息
    private void updateTotalInfoView() {
        //更新"整单取消(N个商品)"
        binding.theBillDeleteButton.setText(String.format("整单取消(%s个商品)",
                formatDoubleValue4(DbSale.getBillItemQty(saleViewModel.getSaleBillLiveData().getValue().billNo))));
        //更新应付金额
        String totalAmount = (saleViewModel.getSaleBillLiveData().getValue().saleWay == 0 ? "￥" : "￥-")
                + formatDoubleValueEx(DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo));
        binding.theTotalAmountTextView.setText(totalAmount);

        // A normal total refresh does not force the second-screen update.
        updateSecondScreenDisplay(false);
    }

    /**
     * Every exception in this method is swallowed by the empty catch, so a failed second-screen or
     * LED update never reaches the caller.
     */
    private void updateSecondScreenDisplay(boolean interception) {
        try {
            SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();

            if (ExtFunc.hasSecondScreen(mActivity) || ABCPProvider.isInit()) {
                // A LANDI device with a second screen uses its presentation activity. All other
                // cases go through RxBus with action 2, and the ali template is handled as well.
                if (Build.BRAND.contains("LANDI") && ExtFunc.hasSecondScreen(mActivity)) {
                    LDPresentationActivity.postSaleFlowDisplayEvent(saleBill,
                            saleViewModel.getSaleFlowLiveData().getValue());
                } else {
                    double totalAmount = DbSale.getBillSrcTotalAmount(saleBill.billNo);
                    double promotionAmount = DbSale.getBillPromotionAmount(saleBill.billNo);
                    // Amount due is the source total minus the promotion, e.g. 100 - 12.5 = 87.5.
                    double needPayAmount = totalAmount - promotionAmount;

                    RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
                    event.activity = mActivity;
                    event.action = 2;
                    event.saleBill = saleBill;
                    event.totalAmt = totalAmount;
                    event.promotionAmt = promotionAmount;
                    event.needPayAmt = needPayAmount;

                    event.saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                    event.force = interception;

                    RxBus.getInstance().post(event);

                    if (ApplicationEx.sChannel.equalsIgnoreCase("ali") && ABCPProvider.isInit()) {
                        if (mTrade == null) {
                            mTrade = new Trade();
                        } else {
                            // The same Trade and Member objects are reused; reset clears values
                            // left from the previous bill before they are filled again.
                            mTrade.reset();
                        }
                        mTrade.totalAmount = formatDoubleValueEx(totalAmount);
                        mTrade.totalDiscount = formatDoubleValueEx(promotionAmount);
                        mTrade.actualAmount = formatDoubleValueEx(needPayAmount);

                        JSONObject jsonItem = new JSONObject();
                        jsonItem.put("trade", JSON.toJSON(mTrade));

                        // The member block is added only while a member is attached, so the
                        // template shows no member otherwise.
                        if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
                            if (mMember == null) {
                                mMember = new Member();
                            } else {
                                mMember.reset();
                            }
                            MemberInfo memberInfo = saleViewModel.getMemberInfoLiveData().getValue();
                            mMember.no = memberInfo.code;
                            mMember.phoneNo = memberInfo.phone;
                            mMember.point = formatDoubleValueEx(memberInfo.remainScore);
                            mMember.balance = formatDoubleValueEx(ExtFunc.parseDouble(memberInfo.savingRemainAmt));

                            jsonItem.put("member", JSON.toJSON(mMember));
                        }

                        // mGoods is cleared and refilled on every call, so it must already exist;
                        // otherwise the catch below hides the failure and the template is not
                        // shown.
                        mGoods.clear();
                        ArrayList<SaleFlow> saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                        if (saleFlows != null) {
                            Good good;
                            for (SaleFlow flow : saleFlows) {
                                good = new Good();
                                good.name = flow.itemName;
                                // Original price and original line total are sent only when the
                                // price differs exactly (a double comparison) from originalPrice.
                                // Example: originalPrice 10, price 8, qty 1.5 gives price 10,
                                // finPrice 15, actualPrice 8.
                                if (flow.price != flow.originalPrice) {
                                    good.price = formatDoubleValueEx(flow.originalPrice);
                                    good.finPrice = formatDoubleValueEx(flow.originalPrice * flow.qty);
                                }
                                good.actualPrice = formatDoubleValueEx(flow.price);
                                good.finActualPrice = formatDoubleValueEx(flow.amount);

                                good.number = formatDoubleValue4(flow.qty);

                                mGoods.add(good);
                            }
                        }

                        jsonItem.put("goods", JSON.toJSON(mGoods));

                        ABCPProvider.startTemplatePos(TemplatePosPage.sku, "show",
                                jsonItem.toString(), null);
                    }
                }
            }

            // The POSIN LED total is updated independently of the second-screen branch above and
            // recomputes the same due amount.
            if (Build.MANUFACTURER.equalsIgnoreCase("POSIN")) {//行业收银机
                double totalAmount = DbSale.getBillSrcTotalAmount(saleBill.billNo);
                double promotionAmount = DbSale.getBillPromotionAmount(saleBill.billNo);
                PosinLedCustomerDisplayUtils.ledDisplayTotal(ExtFunc.formatDoubleValue(totalAmount - promotionAmount));
            }
        } catch (Exception e) {
        }
    }

    private void updateScWeightDisplay(ItemInfo itemInfo, double weight, boolean isStable, double savedPrice) {
        // The event object is reused, so a repeat post is skipped only when item (by reference),
        // weight and stability all match. A change in savedPrice alone does not trigger a new
        // post.
        if (scWeightEvent != null && scWeightEvent.itemInfo == itemInfo &&
                scWeightEvent.weight == weight && scWeightEvent.isStable == isStable) return;

        if (scWeightEvent == null) {
            scWeightEvent = new RxBusSecondScreenEvent();
        }

        scWeightEvent.activity = mActivity;
        scWeightEvent.action = 5;
        scWeightEvent.itemInfo = itemInfo;
        scWeightEvent.weight = weight;
        scWeightEvent.isStable = isStable;
        scWeightEvent.saveItemPrice = savedPrice;

        RxBus.getInstance().post(scWeightEvent);
    }
}
