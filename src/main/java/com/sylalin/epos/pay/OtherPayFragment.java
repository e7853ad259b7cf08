/*
 * Shares its list with OtherPayWayDialogFragment through otherPayments(false), so member ways stay
 * in. It reports the tapped Payment through the completion block from its arguments and does not
 * close itself.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.databinding.FragmentOtherPaywayBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.LimitClickUtils;

import java.util.ArrayList;

/**
 * The "other" page of the docked pay panel: a grid of the pay ways without a page of their own;
 * the one tapped goes to the panel, which opens its dialog.
 */
public class OtherPayFragment extends Fragment {
    FragmentOtherPaywayBinding binding;
    /**
     * Read from the arguments in onCreateView; it stays null when there are no arguments, and then
     * taps do nothing.
     */
    private AsyncCompleteBlockWithParcelable<Payment> mCompleteBlock;
    private final ArrayList<Payment> mPayments = new ArrayList<>();

    public static OtherPayFragment newInstance(AsyncCompleteBlockWithParcelable<Payment> completeBlock) {
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        OtherPayFragment fragment = new OtherPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOtherPaywayBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mCompleteBlock = args.getParcelable("completeBlock");
        }
        // Cleared first because onCreateView runs again whenever the view is rebuilt, and the list
        // must not double.
        mPayments.clear();
        mPayments.addAll(OtherPayWayDialogFragment.otherPayments(false));
        ArrayList<String> names = new ArrayList<>();
        for (Payment payment : mPayments) {
            names.add(payment.name);
        }
        // The names are in the same order as mPayments, so a grid position indexes both.
        binding.theItemGridView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        binding.theItemGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps closer together than LimitClickUtils allows are dropped.
            if (LimitClickUtils.isFastClick()) {
                return;
            }
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(true, mPayments.get(position), null);
            }
        });
        return binding.getRoot();
    }
}
