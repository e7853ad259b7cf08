package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.dao.WxShopCouponInfo;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogFragmentWsdyhqPayBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Pays part of the sale with a coupon of the tenant's WeChat shop: the coupon code and its value
 * (at most the amount due) are entered; the coupon is written off on the server when the bill is
 * uploaded (VMTransaction), which refuses a used, expired or other-shop coupon.
 */
public class WsdYHQPayDialogFragment extends PayAmountDialogFragment<DialogFragmentWsdyhqPayBinding,
        WsdYHQPayDialogFragment.WsdYHQPayCompleteBlock> {
    /** Parcelable so it can travel in the arguments. */
    public interface WsdYHQPayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double paidAmount, WxShopCouponInfo couponInfo);
    }

    public static WsdYHQPayDialogFragment newInstance(double payAmount, boolean calcPrice, WsdYHQPayCompleteBlock completeBlock) {
        Bundle args = payArguments(payAmount, completeBlock);
        args.putBoolean("calculatePrice", calcPrice);
        WsdYHQPayDialogFragment fragment = new WsdYHQPayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    DialogFragmentWsdyhqPayBinding inflate(LayoutInflater inflater) {
        return DialogFragmentWsdyhqPayBinding.inflate(inflater);
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.6);
        binding.theTitleTextView.setText("微商店优惠券");
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        RxView.clicks(binding.theClearImageView).subscribe(a -> {
            binding.theSearchYhqEditText.setText("");
            binding.theCouponNameTextView.setText("");
        });
        RxView.clicks(binding.theQueryYhqButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onCheckCode());
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(false, 0, null);
            }
        });
        RxView.clicks(binding.theConfirmTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onConfirm());
    }

    /** The code must be given and not already booked on this till. */
    private boolean onCheckCode() {
        String code = binding.theSearchYhqEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            SylalinAlertDialog.show(mActivity, "请输入优惠券号", null);
            return false;
        }
        if (DbLocal.isBillWithPayCodeExists(code)) {
            SylalinAlertDialog.show(mActivity, "优惠券已使用", code);
            return false;
        }
        binding.theCouponNameTextView.setText("微商店优惠券 " + code);
        return true;
    }

    private void onConfirm() {
        if (!onCheckCode()) {
            return;
        }
        String amountText = binding.thePayAmountEditText.getText().toString();
        double amount = ExtFunc.round(ExtFunc.parseDouble(amountText), 2);
        if (TextUtils.isEmpty(amountText) || amount <= 0) {
            SylalinAlertDialog.show(mActivity, "请输入优惠券金额", null);
            return;
        }
        if (amount > mPayAmount) {
            amount = ExtFunc.round(mPayAmount, 2);
        }
        String code = binding.theSearchYhqEditText.getText().toString().trim();
        WxShopCouponInfo couponInfo = new WxShopCouponInfo();
        couponInfo.code = code;
        // Numeric coupon codes are the coupon's id as the shop issues it.
        couponInfo.Id = ExtFunc.isNumber(code) ? (long) ExtFunc.parseDouble(code) : 0;
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(true, amount, couponInfo);
        }
    }
}
