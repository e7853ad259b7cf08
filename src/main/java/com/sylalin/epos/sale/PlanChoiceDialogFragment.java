package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

import java.util.ArrayList;

/**
 * Base of the dialogs where the cashier chooses among the promotions or gifts the bill reaches.
 * Confirm reports the choice (possibly empty), cancel reports failure; both close the dialog.
 */
abstract class PlanChoiceDialogFragment<B extends ViewBinding, T> extends BaseDialogFragment {
    B binding;
    AsyncCompleteBlockWithParcelable<ArrayList<T>> mCompleteBlock;

    abstract B inflate(LayoutInflater inflater, ViewGroup container);

    /** What confirm reports. */
    abstract ArrayList<T> chosen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = inflate(inflater, container);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    void initButtons(View cancelButton, View confirmButton) {
        cancelButton.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, new ArrayList<>(), null);
        });
        confirmButton.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(true, chosen(), null);
        });
    }
}
