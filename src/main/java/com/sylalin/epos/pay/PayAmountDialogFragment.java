package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.BaseDialogFragment;

/**
 * Base of the pay dialogs that are given the amount due and a completion block in their
 * arguments ("payAmount", "completeBlock"). onCreateView inflates the layout, then runs
 * initData() and initView(View); a subclass that reads more arguments extends initData().
 */
abstract class PayAmountDialogFragment<B extends ViewBinding, C extends Parcelable> extends BaseDialogFragment {
    B binding;
    FragmentActivity mActivity;
    double mPayAmount;
    C mCompleteBlock;

    /** The arguments every such dialog reads; newInstance adds its own to them. */
    static Bundle payArguments(double payAmount, Parcelable completeBlock) {
        Bundle args = new Bundle();
        args.putDouble("payAmount", payAmount);
        args.putParcelable("completeBlock", completeBlock);
        return args;
    }

    /** Inflates the dialog's layout. */
    abstract B inflate(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = inflate(getLayoutInflater());
        mActivity = getActivity();
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mPayAmount = args.getDouble("payAmount");
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }
}
