/*
 * newInstance stores the charge flag and the completion block in the arguments. onCreateView sets
 * the theme and inflates; initData then reads the arguments and builds the list, and initView
 * shows it. A tap closes the dialog and reports the chosen Payment as a success, while cancel
 * closes it and reports failure with no payment. OtherPayFragment also uses otherPayments for its
 * grid.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentOtherPaywayBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.LimitClickUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists the pay ways that have no button of their own (DbBase.getOtherPayments) and hands the one
 * picked to the caller. For a member top-up (isCharge) the ways that pay from the member's own
 * account or coupons are left out.
 */
public class OtherPayWayDialogFragment extends BaseDialogFragment {
    /** Ways that pay a sale from the member's account, score or coupons: no use for a top-up. */
    private static final String[] MEMBER_WAYS = {"SAV", "SCO", "YHJ", "WSDYHQ"};

    DialogFragmentOtherPaywayBinding binding;
    private AsyncCompleteBlockWithParcelable<Payment> mCompleteBlock;
    private boolean mIsCharge;
    private final ArrayList<Payment> mPayments = new ArrayList<>();

    /**
     * Defaults to a sale, which keeps the member ways.
     */
    public static OtherPayWayDialogFragment newInstance(AsyncCompleteBlockWithParcelable<Payment> completeBlock) {
        return newInstance(false, completeBlock);
    }

    public static OtherPayWayDialogFragment newInstance(boolean isCharge, AsyncCompleteBlockWithParcelable<Payment> completeBlock) {
        Bundle args = new Bundle();
        args.putBoolean("isCharge", isCharge);
        args.putParcelable("completeBlock", completeBlock);
        OtherPayWayDialogFragment fragment = new OtherPayWayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The other ways, without the member ways when isCharge. */
    static ArrayList<Payment> otherPayments(boolean isCharge) {
        // Keeps the order of DbBase.getOtherPayments and matches codes case-insensitively. For
        // example, with codes sav and CHQ a top-up keeps only CHQ and a sale keeps both.
        ArrayList<Payment> payments = new ArrayList<>();
        for (Payment payment : DbBase.getOtherPayments()) {
            boolean memberWay = false;
            for (String code : MEMBER_WAYS) {
                if (code.equalsIgnoreCase(payment.code)) {
                    memberWay = true;
                    break;
                }
            }
            // A payment is dropped only when it is a member way and the list is for a charge.
            if (!(isCharge && memberWay)) {
                payments.add(payment);
            }
        }
        return payments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentOtherPaywayBinding.inflate(getLayoutInflater());
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // Without arguments the dialog acts as a sale with no block, so a tap only closes it.
        Bundle args = getArguments();
        if (args != null) {
            mIsCharge = args.getBoolean("isCharge");
            mCompleteBlock = args.getParcelable("completeBlock");
        }
        // Cleared so a rebuilt view does not list the ways twice.
        mPayments.clear();
        mPayments.addAll(otherPayments(mIsCharge));
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.8);
        binding.theTitleTextView.setText("其它支付方式");
        ArrayList<String> names = new ArrayList<>();
        for (Payment payment : mPayments) {
            names.add(payment.name);
        }
        binding.theItemListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // Position indexes mPayments because the names were added in the same order.
        binding.theItemListView.setOnItemClickListener((parent, view, position, id) -> {
            if (LimitClickUtils.isFastClick()) {
                return;
            }
            // Dismissed before the block is called, on both the pick and the cancel path.
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(true, mPayments.get(position), null);
            }
        });
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(false, null, null);
            }
        });
    }
}
