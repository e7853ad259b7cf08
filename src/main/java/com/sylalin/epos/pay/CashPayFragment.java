/*
 * Keeps the cash entry and the change display in step: each keypad press, delete, long press and
 * pay-flow update rewrites the entry and then calls updateSmallChangeDisplay. That method pushes
 * the parsed amount into PayViewModel and shows the change it holds. The keypad's isFirstInput
 * flag is shared state: showNeedPay sets it after prefilling, the first ordinary key or a delete
 * clears it, and a refused payment sets it again. The keypad's pay key and the confirm button both
 * lead to onCashPay, each with its own double-tap guard.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentCashPayBinding;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LimitClickUtils;
import com.sylalin.util.NumberKeyboardPay;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * The cash page of the docked pay panel: the cash tendered is entered on the pad (prefilled with
 * the amount due), the change is shown as it is typed, and paying books the cash and the change
 * in the shared PayViewModel; the panel settles once nothing is due.
 */
public class CashPayFragment extends Fragment {
    FragmentCashPayBinding binding;
    private FragmentActivity mActivity;
    private PayViewModel payViewModel;
    private SaleViewModel saleViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCashPayBinding.inflate(inflater, container, false);
        mActivity = requireActivity();
        // Both view models come from the activity, so the panel's other pages share the same pay
        // flows and sale.
        payViewModel = new ViewModelProvider(mActivity).get(PayViewModel.class);
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);

        ExtFunc.disableShowSoftInput(binding.theCashInputEditText);
        binding.theNumberKeyboard.setKeyboardListener(new NumberKeyboardPay.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String text) {
                // A quick amount always replaces the entry; another key replaces the prefilled
                // amount on its first press only.
                if (text.equals("20") || text.equals("50") || text.equals("100") || binding.theNumberKeyboard.isFirstInput) {
                    // Example: with 37.5 prefilled, key 5 gives 5 and then 0 gives 50, while the
                    // quick amount 50 gives 50 whatever was there.
                    binding.theCashInputEditText.setText("");
                    binding.theNumberKeyboard.isFirstInput = false;
                }
                binding.theCashInputEditText.setText(binding.theCashInputEditText.getText().append(text));
                binding.theCashInputEditText.setSelection(binding.theCashInputEditText.getText().length());
                updateSmallChangeDisplay();
            }

            @Override
            public void onPayButtonClicked() {
                // A second press within 500 ms is dropped, so one tap cannot book the cash twice.
                if (LimitClickUtils.isFastClick(500)) {
                    return;
                }
                onCashPay();
            }
        });
        // The on-screen confirm button reaches the same onCashPay, keeping only the first click in
        // each 600 ms window.
        RxView.clicks(binding.theCashConfirmButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCashPay());
        RxView.clicks(binding.theDeleteImageButton).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(unit -> {
            Editable editable = binding.theCashInputEditText.getText();
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
                binding.theCashInputEditText.setText(editable);
            }
            // Clearing the flag lets the next digit append to what is left instead of replacing
            // it.
            binding.theNumberKeyboard.isFirstInput = false;
            updateSmallChangeDisplay();
        });
        RxView.longClicks(binding.theDeleteImageButton).subscribe(unit -> {
            binding.theCashInputEditText.setText("");
            updateSmallChangeDisplay();
        });

        // Each change to the pay flows, including the one onCashPay books, resets the entry to the
        // new amount due.
        payViewModel.getPayFlows().observe(getViewLifecycleOwner(), payFlows -> showNeedPay());
        return binding.getRoot();
    }

    /** Prefills the entry with the amount due (0 when nothing positive is due). */
    private void showNeedPay() {
        double needPay = payViewModel.getCurrentNeedPayAmount();
        binding.theCashInputEditText.setText(needPay > 0 ? ExtFunc.formatDoubleValue(needPay) : "0");
        binding.theCashInputEditText.setSelection(binding.theCashInputEditText.getText().length());
        binding.theNumberKeyboard.isFirstInput = true;
        updateSmallChangeDisplay();
    }

    /**
     * Parses the entry with ExtFunc.parseDouble and stores it as the cash input in PayViewModel.
     * It then reads the current change value and shows it, or 0 when there is none.
     */
    private void updateSmallChangeDisplay() {
        double input = ExtFunc.parseDouble(binding.theCashInputEditText.getText().toString());
        payViewModel.setCashInput(input);
        PayViewModel.OddChg oddChg = payViewModel.getOddChg().getValue();
        binding.theOddChgTextView.setText(ExtFunc.formatDoubleValueEx(oddChg == null ? 0 : oddChg.chg));
    }

    private void onCashPay() {
        // The operator log is written before any check, so refused attempts are logged too.
        DbBase.addOperatorLog("现金付款");
        String cashStr = binding.theCashInputEditText.getText().toString();
        if (TextUtils.isEmpty(cashStr)) {
            SylalinAlertDialog.show(mActivity, "请输入付款金额", null);
            return;
        }
        double tendered = ExtFunc.parseDouble(cashStr);
        double needPay = payViewModel.getCurrentNeedPayAmount();
        // Rounded to two decimals. For example, 50 tendered for 37.5 due gives 12.5, and 20
        // tendered for 37.5 gives -17.5.
        double change = ExtFunc.round(tendered - needPay, 2);
        // Change of 100 or more is refused unless giving change is enabled.
        if (change >= 100 && !GCFunc.isGiveChange()) {
            SylalinAlertDialog.show(mActivity, "找零金额必须小于100", null);
            // The next typing replaces the refused amount.
            binding.theNumberKeyboard.isFirstInput = true;
            return;
        }
        // The cash pay way must be in the local data; without it nothing is booked.
        Payment payment = DbBase.getPayment("CAS");
        if (payment == null) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }
        // saleWay 1 marks a return; the sale bill is read straight from its LiveData, so it must
        // be set before paying.
        boolean isReturn = saleViewModel.getSaleBillLiveData().getValue().saleWay == 1;
        double realAmount = tendered;
        // A return pays back only what is owed; it gives no change row.
        if (isReturn && change > 0) {
            // Example: 25 entered against 20 due books 20 on a return, and on a sale books 25 with
            // a change row of 5.
            realAmount = needPay;
        }
        // A non-positive amount is booked as 0 and a negative change as none, so 10 entered
        // against 20 due books 10 with no change, leaving 10 due.
        payViewModel.addCashPayFlow(realAmount > 0 ? realAmount : 0, !isReturn && change > 0 ? change : 0, payment);
    }
}
