package com.sylalin.epos.frame;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;
import com.baymax.util.ToastUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.DiscountDialogFragment;
import com.sylalin.epos.sale.SaleUtil;
import com.sylalin.epos.sale.fresh.SaleFlowAdapter;
import com.sylalin.epos.sale.fresh.SaleFlowEditFragment;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sylalin.weight.WeightComponent;
import com.sylalin.weight.WeightDialogFragment;
import com.sylalin.weight.WeightInputDialogFragment;
import com.sylalin.weight.WeightRoundDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Sale screen for weighed goods. It receives scale readings as a WeightComponent.ReadListener and
 * handles gift, discount, bargaining, reweighing and tare actions on the selected line.
 */
public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {
    private FragmentFreshSaleBinding binding;

    private FragmentActivity mActivity;

    /**
     * Bound to the main looper, so posted scale reinstalls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SaleFlowAdapter mSaleFlowAdapter;

    SaleViewModel saleViewModel;

    // 电子秤
    private WeightComponent mWeightComponent;
    /**
     * Rounding setting applied to every weight written back to a line.
     */
    private int weighRound;

    private double mSaveWeightItemPrice;

    /**
     * Switches the gift and bargaining eligibility flags and enables operator exception logging.
     */
    private boolean mIsXyEdition;

    /**
     * May be null; the logging code uses 0 as posId in that case.
     */
    private final ClientInfo mClientInfo;


    private void onWeighRoundSaleFlow() {
        int index = this.saleViewModel.getCurrentSaleFlowIndex();
        // An index of -1 or one past the end means no line is selected, so rounding is refused.
        if (index < 0 || index >= ((ArrayList) this.saleViewModel.getSaleFlowLiveData().getValue()).size()) {
            SylalinAlertDialog.show(this.mActivity, "请选择一个商品再使用凑整功能", null);
            return;
        }
        SaleFlow saleFlow = (SaleFlow) ((ArrayList) this.saleViewModel.getSaleFlowLiveData().getValue()).get(index);
        // Only lines with freshBit 1 are weighed goods and can be rounded.
        if (saleFlow.freshBit != 1) {
            SylalinAlertDialog.show(this.mActivity, "当前商品不是称重商品", null);
            return;
        }
        if (this.mWeightComponent != null) {
            this.mWeightComponent.uninstall();
        }

        // The dialog opens at least 500 ms after the scale is uninstalled. The wait runs on a
        // worker thread so the main thread is not blocked, and the dialog is shown back on the
        // main thread. The scale is not reinstalled here.
        GCD.dispatch_async_in_thread(() -> {
            try {
                TimeUnit.MILLISECONDS.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            GCD.dispatch_async_in_main_thread(() -> {
                WeightRoundDialogFragment dialogFragment = WeightRoundDialogFragment.newInstance(saleFlow);
                dialogFragment.show(this.getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
            });
        });
    }

    /**
     * 打开销售流水编辑界面
     *
     * @param saleFlow 当前销售流水
     */
    private void showSaleFlowEditFragment(SaleFlow saleFlow) {
        SaleFlowEditFragment fragment = SaleFlowEditFragment.newInstance(saleFlow);
        this.navigationReplace(fragment);
    }

    /**
     * 赠送：赠送商品的折扣类型为 5
     * <p>
     * 已使用次卡且有会员的商品不能赠送；已赠送的商品取消赠送；商品不可赠送时提示返回；
     * 操作员有赠送权限则直接赠送，否则请他人授权后赠送
     *
     * @param saleFlow 当前销售流水
     */
    private void onPresent(final SaleFlow saleFlow) {
        DbBase.addOperatorLog("赠送");

        // A count-card line (type 6) is blocked only while a member is attached. Without a member
        // it falls through to the other checks.
        if (saleFlow.discountType == 6 && this.saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(this.mActivity, "已使用次卡的商品不能赠送", "请先取消会员");
            return;
        }

        // Pressing gift on a line that is already a gift cancels it, and this needs no permission
        // check.
        if (saleFlow.discountType == 5) {
            this.saleViewModel.cancelSaleFlowPresent(saleFlow);
            return;
        }

        // The Xy edition uses the allowGive flag, and other editions reuse discountAble, so a
        // non-discountable line can be given away in the Xy edition.
        if (this.mIsXyEdition ? !saleFlow.allowGive : !saleFlow.discountAble) {
            SylalinAlertDialog.show(this.mActivity, "商品不可赠送", null);
            return;
        }

        if (this.saleViewModel.getOperator() == null) {
            SylalinAlertDialog.show(this.mActivity, "操作员权限验证失败，请重新登录", null);
            return;
        }
        // Grant bit 8192 is the gift right. Without it, another operator must authorize, and only
        // a successful authorization applies the gift.
        if (!this.saleViewModel.getOperator().hasGrant(8192)) {
            SylalinAlertDialog.choice(this.mActivity, "你没有赠送权限", "请选择他人授权", "取消", null, "授权",
                    () -> SaleUtil.onEmpower(FreshSaleFragment.this.mActivity, "赠送授权", 8192,
                            new AsyncCompleteBlockWithParcelable<Operator>() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                // Writes nothing, so no callback state is carried in the parcel.
                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                }

                                @Override
                                public void onComplete(boolean success, Operator object, String message) {
                                    if (success) {
                                        FreshSaleFragment.this.saleViewModel.saleFlowPresent(saleFlow);
                                        ToastUtil.showToast(FreshSaleFragment.this.mActivity, "赠送成功");
                                    }
                                }
                            }));
        } else {
            this.saleViewModel.saleFlowPresent(saleFlow);
            ToastUtil.showToast(this.mActivity, "赠送成功");
        }
    }


    /**
     * 折扣流程（参考赠送流程）
     * <p>
     * 已使用次卡且有会员的商品、已赠送商品、不可折扣商品提示返回
     * --> 有折扣权限时打开折扣界面，否则请他人授权后打开
     * --> 折扣完成后单品折扣，Xy 版本记录操作员异常日志
     *
     * @param saleFlow 当前销售流水
     */
    private void onDiscount(SaleFlow saleFlow) {
        DbBase.addOperatorLog("折扣");
        if (saleFlow.discountType == 6 && this.saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(this.mActivity, "已使用次卡的商品不能折扣", "请先取消会员");
            return;
        }

        if (saleFlow.discountType == 5) {
            SylalinAlertDialog.show(mActivity, "已赠送商品不能折扣", null);
            return;
        }

        if (!saleFlow.discountAble) {
            SylalinAlertDialog.show(mActivity, "商品不可折扣", null);
            return;
        }

        // 实际操作员
        final Operator[] operator = {this.saleViewModel.getOperator()};

        // The lambda reads operator[0] only when execute() runs, so after authorization the dialog
        // opens with the authorizing operator rather than the logged-in one. Building the task
        // does not show the dialog; only execute() does.
        final DispatchTask task = () -> DiscountDialogFragment.newInstance(operator[0], FreshSaleFragment.this.mSaleFlowAdapter.getSelectedIndex(), new AsyncCompleteBlockWithParcelable<Integer>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onComplete(boolean success, Integer object, String message) {
                if (success) {
                    double oldPrice = saleFlow.price;
                    FreshSaleFragment.this.saleViewModel.discountOne(saleFlow, object);
                    double newPrice = saleFlow.price;

                    if (FreshSaleFragment.this.mIsXyEdition) {
                        // Xy 版本记录折扣日志
                        DbLog.addOperatorExceptionLog(FreshSaleFragment.this.saleViewModel.getOperator().ID,
                                FreshSaleFragment.this.saleViewModel.getOperator().code, "单品折扣", 0,
                                (oldPrice - newPrice) * saleFlow.qty,
                                FreshSaleFragment.this.mClientInfo == null ? 0 : mClientInfo.posId,
                                "商品<" + saleFlow.itemName + ">折扣<" + object + ">，价格"
                                        + ExtFunc.formatDoubleValue(oldPrice) + "-->"
                                        + ExtFunc.formatDoubleValue(newPrice));
                    }

                    ToastUtil.showToast(FreshSaleFragment.this.mActivity, "折扣成功");
                }
            }
        }).show(this.getChildFragmentManager(), null);

        if (operator[0] == null) {
            SylalinAlertDialog.show(mActivity, "操作员权限验证失败，请重新登录", null);
            return;
        }

        // Grant bit 2 is the discount right. If authorization is cancelled or fails, no dialog is
        // opened.
        if (!operator[0].hasGrant(2)) {
            SylalinAlertDialog.choice(mActivity, "你没有折扣权限", "请选择他人授权", "取消", null, "授权",
                    () -> SaleUtil.onEmpower(FreshSaleFragment.this.mActivity, "折扣授权", 2,
                            new AsyncCompleteBlockWithParcelable<Operator>() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                }

                                @Override
                                public void onComplete(boolean success, Operator object, String message) {
                                    if (success) {
                                        // The authorizer replaces the operator before the task
                                        // runs, so the dialog gets the authorizing operator's
                                        // rights.
                                        operator[0] = object;
                                        task.execute();
                                    }
                                }
                            }));
        } else {
            task.execute();
        }
    }

    /**
     * 参考折扣
     *
     * @param saleFlow 当前销售流水
     */
    private void onBargainning(SaleFlow saleFlow) {
        DbBase.addOperatorLog("议价");
        if (saleFlow.discountType == 6 && this.saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(this.mActivity, "已使用次卡的商品不能议价", "请先取消会员");
            return;
        }

        if (saleFlow.discountType == 5) {
            SylalinAlertDialog.show(mActivity, "已赠送商品不能议价", null);
            return;
        }

        // The Xy edition checks allowChangePrice, and other editions reuse discountAble.
        if (this.mIsXyEdition ? !saleFlow.allowChangePrice : !saleFlow.discountAble) {
            SylalinAlertDialog.show(this.mActivity, "商品不可议价", null);
            return;
        }

        final Operator[] operator = {this.saleViewModel.getOperator()};

        // 要执行的任务
        final DispatchTask task = () -> BargainningDialogFragment.newInstance(operator[0], FreshSaleFragment.this.mSaleFlowAdapter.getSelectedIndex(), new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onComplete(boolean success, Double inputPrice, String message) {
                if (success) {
                    // 编码为 99999999 的商品同时改写原价
                    if (saleFlow.itemCode.equalsIgnoreCase("99999999")) {
                        // This runs before barginningOne, so that call already sees the new
                        // original price. Other item codes keep their original price.
                        saleFlow.originalPrice = inputPrice;
                    }

                    double oldPrice = saleFlow.price;
                    FreshSaleFragment.this.saleViewModel.barginningOne(saleFlow, inputPrice);
                    double newPrice = saleFlow.price;

                    if (FreshSaleFragment.this.mIsXyEdition) {
                        // Xy 版本记录议价日志
                        DbLog.addOperatorExceptionLog(FreshSaleFragment.this.saleViewModel.getOperator().ID,
                                FreshSaleFragment.this.saleViewModel.getOperator().code, "单品议价", 0,
                                (oldPrice - newPrice) * saleFlow.qty, FreshSaleFragment.this.mClientInfo == null ? 0 : mClientInfo.posId,
                                "修改商品<" + saleFlow.itemName + ">的价格，" + ExtFunc.formatDoubleValue(oldPrice)
                                        + "-->" + ExtFunc.formatDoubleValue(newPrice));
                    }
                    ToastUtil.showToast(mActivity, "议价成功");
                }
            }
        }).show(this.getChildFragmentManager(), null);

        if (operator[0] == null) {
            SylalinAlertDialog.show(mActivity, "操作员权限验证失败，请重新登录", null);
            return;
        }
        // Grant bit 1 is the bargaining right.
        if (!operator[0].hasGrant(1)) {
            SylalinAlertDialog.choice(mActivity, "你没有议价权限", "请选择他人授权", "取消", null, "授权",
                    () -> SaleUtil.onEmpower(FreshSaleFragment.this.mActivity, "议价授权", 1, new AsyncCompleteBlockWithParcelable<Operator>() {
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                        }

                        @Override
                        public void onComplete(boolean success, Operator object, String message) {
                            if (success) {
                                operator[0] = object;
                                task.execute();
                            }
                        }
                    }));
        } else {
            task.execute();
        }
    }



    /**
     * 重新称重（或手工输入重量），并写回当前销售流水的数量
     *
     * @param saleFlow 当前销售流水
     */
    private void reReadSaleFlowWeight(final SaleFlow saleFlow) {
        final ItemInfo theItem = DbBase.getItemInfoWithId(saleFlow.itemId);
        // If the item is no longer in the database, nothing happens and the scale is left running.
        if (theItem == null) {
            return;
        }

        // 关闭电子秤自动读取
        if (this.mWeightComponent != null) {
            this.mWeightComponent.uninstall();
        }

        // A non-zero device means a scale is connected, so the weight is read from it. Otherwise
        // it is entered by hand.
        if (WeightComponent.device() != 0) {
            WeightDialogFragment dialogFragment = WeightDialogFragment.newInstance(theItem.itemName, theItem.unitName, theItem.salePrice,
                    new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }

                @Override
                public void onComplete(boolean success, Double object, String message) {
                    if (success) {
                        // The weight is rounded with weighRound before it replaces the line's
                        // quantity. Nothing is changed on cancel.
                        FreshSaleFragment.this.setSaleFlowQty(saleFlow, ExtFunc.round(object, FreshSaleFragment.this.weighRound));
                    }
                    // The scale is reinstalled 500 ms later whether the dialog succeeded or was
                    // cancelled, but only when the weight view is enabled. It was uninstalled
                    // above.
                    if (GCFunc.isWeightViewEnable()) {
                        FreshSaleFragment.this.mHandler.postDelayed(() -> {
                            if (FreshSaleFragment.this.mWeightComponent != null) {
                                FreshSaleFragment.this.mWeightComponent.install();
                            }
                        }, 500);
                    }
                }
            });
            dialogFragment.show(this.getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        } else {
            // 没有电子秤时手工输入重量
            WeightInputDialogFragment.newInstance(theItem, new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }

                @Override
                public void onComplete(boolean success, SaleFlow object, String message) {
                    if (success) {
                        // The manual dialog returns a SaleFlow, and only its qty is used.
                        FreshSaleFragment.this.setSaleFlowQty(saleFlow, ExtFunc.round(object.qty, FreshSaleFragment.this.weighRound));
                    }
                    if (GCFunc.isWeightViewEnable()) {
                        FreshSaleFragment.this.mHandler.postDelayed(() -> {
                            if (FreshSaleFragment.this.mWeightComponent != null) {
                                FreshSaleFragment.this.mWeightComponent.install();
                            }
                        }, 500);
                    }
                }
            }).show(this.getChildFragmentManager(), null);
        }
    }

    /**
     * 重置电子秤显示
     */
    private void resetWeightDisplay() {
        RxBusSecondScreenEvent secondScreenEvent = new RxBusSecondScreenEvent();
        secondScreenEvent.activity = mActivity;
        secondScreenEvent.action = 6;
        RxBus.getInstance().post(secondScreenEvent);

        // The saved price is cleared along with the labels, so a later reading starts from zero.
        mSaveWeightItemPrice = 0.0;
        this.binding.theWeightItemNameTextView.setText("");
        this.binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(0.0));
        this.binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(0.0));
    }

    /**
     * 自动去皮
     */
    private void onWeightSetTareAuto() {
        if (this.mWeightComponent != null) {
            this.mWeightComponent.setTareAuto();
        }
    }

    /**
     * 数字去皮
     */
    private void onWeightSetTare() {
        ValueInputDialogFragmentEx dialogFragment = ValueInputDialogFragmentEx.newInstance("数字去皮(单位：千克)",
                new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onComplete(boolean success, Double object, String message) {
                if (success) {
                    // When no scale component exists, the entered tare is discarded.
                    if (FreshSaleFragment.this.mWeightComponent != null) {
                        FreshSaleFragment.this.mWeightComponent.setTare(object);
                    }
                }
            }
        });
        dialogFragment.show(this.getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * 清除皮重
     */
    private void onWeightClrTare() {
        if (this.mWeightComponent != null) {
            this.mWeightComponent.clearTare();
        }
    }

    /**
     * 清零重量
     */
    private void onWeightClrZero() {
        if (this.mWeightComponent != null) {
            this.mWeightComponent.setZero();
        }
    }

}
