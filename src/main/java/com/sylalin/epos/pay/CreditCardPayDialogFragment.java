package com.sylalin.epos.pay;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.sylalin.epos.databinding.DialogFragmentCreditCardPayBinding;

/**
 * Bank card payment taken on a separate card terminal: the cashier enters the amount charged
 * there (at most the amount due) and the voucher (reference) number of the card slip.
 */
public class CreditCardPayDialogFragment extends VoucherPayDialogFragment<DialogFragmentCreditCardPayBinding,
        CreditCardPayDialogFragment.CreditCardPayCompleteBlock> {
    /** Parcelable so it can travel in the arguments. */
    public interface CreditCardPayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double paidAmount, String voucherNo);
    }

    public static CreditCardPayDialogFragment newInstance(double payAmount, CreditCardPayCompleteBlock completeBlock) {
        CreditCardPayDialogFragment fragment = new CreditCardPayDialogFragment();
        fragment.setArguments(payArguments(payAmount, completeBlock));
        return fragment;
    }

    @Override
    DialogFragmentCreditCardPayBinding inflate(LayoutInflater inflater) {
        return DialogFragmentCreditCardPayBinding.inflate(inflater);
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("银行卡支付");
        initVoucherView(binding.theAmountTextView, binding.theAmountEditText, binding.theMemoEditText,
                binding.theCancelTextView, binding.theConfirmTextView);
    }

    @Override
    void complete(boolean success, double paidAmount, String voucherNo) {
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(success, paidAmount, voucherNo);
        }
    }
}
