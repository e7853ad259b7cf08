/*
 * Runs the coupon payment step of a sale. It starts from the sale's current member in the
 * activity-scoped SaleViewModel and lets the cashier replace that member by a VMVip lookup, typed
 * or read from an RF card. Each coupon code is checked against local bills and listed. Confirm
 * re-checks the code, rounds and caps the amount, closes the dialog and reports through the
 * completion block. The RF reader is stopped on every dismissal.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.dao.CouponInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogFragmentYhqPayBinding;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.rfcard.RFCardControl;
import com.sylalin.rfcard.RFCardReadService;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Pays part of the sale with a paper or member coupon: the coupon code is entered (the member,
 * looked up by code, card or phone, is optional), and the coupon's value, at most the amount
 * due, is taken. A code already booked by a bill of this till is refused.
 */
public class YHQPayDialogFragment extends PayAmountDialogFragment<DialogFragmentYhqPayBinding, YHQPayDialogFragment.YHQPayCompleteBlock>
        implements RFCardControl.RFCardDelegate {
    /** Parcelable so it can travel in the arguments. */
    public interface YHQPayCompleteBlock extends Parcelable {
        /**
         * Cancel reports false, 0 and two nulls; confirm reports true with the capped amount, a
         * member that may be null, and a coupon holding only its code.
         */
        void onComplete(boolean success, double paidAmount, MemberInfo memberInfo, CouponInfo couponInfo);
    }

    private SaleViewModel saleViewModel;
    /**
     * When true, a member found here is also set on the sale, but only if the sale has none yet.
     */
    private boolean mCalculatePrice;
    /**
     * Starts as the sale's member when the dialog opens, and is replaced by each successful
     * lookup.
     */
    private MemberInfo mMemberInfo;
    /**
     * Codes that passed the check in this dialog, without duplicates. The list view's adapter
     * wraps this list directly, and tapping a row copies the code back into the search field.
     */
    private final ArrayList<String> mCouponCodes = new ArrayList<>();

    public static YHQPayDialogFragment newInstance(double payAmount, boolean calcPrice, YHQPayCompleteBlock completeBlock) {
        Bundle args = payArguments(payAmount, completeBlock);
        // Read back in initData; without arguments the flag stays false.
        args.putBoolean("calculatePrice", calcPrice);
        YHQPayDialogFragment fragment = new YHQPayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    DialogFragmentYhqPayBinding inflate(LayoutInflater inflater) {
        return DialogFragmentYhqPayBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
        // Scoped to the activity, so this is the same view model the sale screen uses; it must
        // exist before the member is read below.
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            mCalculatePrice = args.getBoolean("calculatePrice");
        }
        mMemberInfo = saleViewModel.getMemberInfoLiveData().getValue();
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.618, 0.8);
        binding.theTitleTextView.setText("优惠券支付");
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        showMember();
        // Because the adapter shares mCouponCodes, onQueryCoupon adds to the list first and then
        // notifies the adapter.
        binding.theItemListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, mCouponCodes));
        binding.theItemListView.setOnItemClickListener((parent, view, position, id) ->
                binding.theSearchYhqEditText.setText(mCouponCodes.get(position)));
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(false, 0, null, null);
            }
        });
        RxView.clicks(binding.theConfirmTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onConfirm());
        RxView.clicks(binding.theQueryVipButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onQueryVip());
        RxView.clicks(binding.theQueryYhqButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onQueryCoupon());
        // This fragment is the card delegate, so the result arrives in onReadCardComplete.
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(a -> RFCardReadService.shareInstance().startReadCard(mActivity, this));
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Both cancel and confirm close through here, so the card reader never keeps running after
        // the dialog is gone.
        RFCardReadService.shareInstance().stop();
        super.dismissAllowingStateLoss();
    }

    private void showMember() {
        binding.theTipTextView.setText(mMemberInfo == null ? "未使用会员"
                : String.format("会员：%s %s", mMemberInfo.code, ExtFunc.setEmptyIfNull(mMemberInfo.name)));
    }

    private void onQueryVip() {
        String query = binding.theSearchVipEditText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            binding.theSearchVipEditText.requestFocus();
            return;
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        VMVip.queryVipInfo(query, (success, memberInfo, message) -> {
            // The progress dialog is closed first on both outcomes; on failure the previous member
            // stays.
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(mActivity, "会员查询失败", message);
                return;
            }
            mMemberInfo = memberInfo;
            // A member the sale already has is never replaced, though this payment still uses the
            // new member.
            if (mCalculatePrice && saleViewModel.getMemberInfoLiveData().getValue() == null) {
                saleViewModel.setMemberInfo(memberInfo);
            }
            showMember();
        });
    }

    /** Checks the coupon code and lists it; a code already used on this till is refused. */
    private boolean onQueryCoupon() {
        String code = binding.theSearchYhqEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            SylalinAlertDialog.show(mActivity, "请输入优惠券号", null);
            return false;
        }
        // A refused code is not added to the list.
        if (DbLocal.isBillWithPayCodeExists(code)) {
            SylalinAlertDialog.show(mActivity, "优惠券已使用", code);
            return false;
        }
        if (!mCouponCodes.contains(code)) {
            mCouponCodes.add(code);
            ((ArrayAdapter<?>) binding.theItemListView.getAdapter()).notifyDataSetChanged();
        }
        return true;
    }

    private void onConfirm() {
        if (!onQueryCoupon()) {
            return;
        }
        String amountText = binding.thePayAmountEditText.getText().toString();
        // Parsing comes before the empty check, but empty text is refused by the isEmpty test
        // anyway; the value is rounded to two decimals.
        double amount = ExtFunc.round(ExtFunc.parseDouble(amountText), 2);
        if (TextUtils.isEmpty(amountText) || amount <= 0) {
            SylalinAlertDialog.show(mActivity, "请输入优惠券金额", null);
            return;
        }
        // A coupon worth more than the amount due pays only the amount due.
        if (amount > mPayAmount) {
            // For example, with 8.50 due and 10 entered, 8.50 is paid.
            amount = ExtFunc.round(mPayAmount, 2);
        }
        CouponInfo couponInfo = new CouponInfo();
        // The same trimmed text that onQueryCoupon has just accepted.
        couponInfo.couponCode = binding.theSearchYhqEditText.getText().toString().trim();
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(true, amount, mMemberInfo, couponInfo);
        }
    }

    @Override
    public void onReadCardComplete(boolean success, String cardNo, String errorString) {
        // The read may finish after the dialog is hidden or dismissed; it is ignored then.
        if (!isVisible()) {
            return;
        }
        if (!success) {
            SylalinAlertDialog.show(mActivity, "读卡失败", errorString);
        } else {
            binding.theSearchVipEditText.setText(cardNo);
            // The reader stops after one good read; after a failed read it is left running, so the
            // cashier can present the card again.
            RFCardReadService.shareInstance().stop();
            // The card number goes through the same lookup as the query button.
            onQueryVip();
        }
    }
}
