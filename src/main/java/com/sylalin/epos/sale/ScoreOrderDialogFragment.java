package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.DialogFragmentScoreOrderBinding;

/**
 * The score order dialog the fresh edition opens from its more-functions panel (GlobalEvent 47): the layout of its binding, closed by its cancel action. No first-commit logic belongs to
 * it alone.
 */
public class ScoreOrderDialogFragment extends BaseDialogFragment {
    private DialogFragmentScoreOrderBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentScoreOrderBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("积分订单");
        binding.theCancelTextView.setText("取消");
        binding.theCancelTextView.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
