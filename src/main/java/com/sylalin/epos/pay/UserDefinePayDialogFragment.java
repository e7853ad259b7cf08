/*
 * Asks for the amount and a voucher number or note for a tenant-defined pay way. newInstance adds
 * the way's name to the common pay arguments, initData reads it back after super.initData,
 * initView shows it as the title and hands the amount, memo and button views to initVoucherView,
 * and complete passes the result on to the caller's block.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.sylalin.epos.databinding.DialogFragmentUserDefinePayBinding;
import com.sylalin.util.ExtFunc;

/**
 * Payment by a way the tenant defined (voucher, coupon book, ...): the cashier enters the amount
 * taken (at most the amount due) and the voucher number or a note.
 */
public class UserDefinePayDialogFragment extends VoucherPayDialogFragment<DialogFragmentUserDefinePayBinding,
        UserDefinePayDialogFragment.UserDefinePayCompleteBlock> {
    /** Parcelable so it can travel in the arguments. */
    public interface UserDefinePayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double paidAmount, String voucherNo);
    }

    private String mPaymentName;

    public static UserDefinePayDialogFragment newInstance(String paymentName, double payAmount, UserDefinePayCompleteBlock completeBlock) {
        Bundle args = payArguments(payAmount, completeBlock);
        // Stored in the arguments, so the name is restored with the fragment and read again in
        // initData.
        args.putString("paymentName", paymentName);
        UserDefinePayDialogFragment fragment = new UserDefinePayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    DialogFragmentUserDefinePayBinding inflate(LayoutInflater inflater) {
        return DialogFragmentUserDefinePayBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            mPaymentName = args.getString("paymentName");
        }
    }

    @Override
    protected void initView(View v) {
        // A missing name gives an empty title.
        binding.theTitleTextView.setText(ExtFunc.setEmptyIfNull(mPaymentName));
        initVoucherView(binding.theAmountTextView, binding.theAmountEditText, binding.theMemoEditText,
                binding.theCancelTextView, binding.theConfirmTextView);
    }

    @Override
    void complete(boolean success, double paidAmount, String voucherNo) {
        // With no block, the result goes nowhere.
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(success, paidAmount, voucherNo);
        }
    }
}
