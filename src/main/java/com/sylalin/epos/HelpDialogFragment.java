package com.sylalin.epos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.databinding.DialogFragmentHelpBinding;

/**
 * Help of the login screen: the help page shipped in the app's assets, shown in a web view, and
 * a confirm button that closes it.
 */
public class HelpDialogFragment extends BaseDialogFragment {
    /** The help page in the app's assets. */
    static final String HELP_URL = "file:///android_asset/help.html";

    private DialogFragmentHelpBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentHelpBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        setFrameRatio(0.8, 0.85);
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theConfirmButton.setText("确定");
        binding.theConfirmButton.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.theHelpWebView.getSettings().setDefaultTextEncodingName("utf-8");
        binding.theHelpWebView.loadUrl(HELP_URL);
    }
}
