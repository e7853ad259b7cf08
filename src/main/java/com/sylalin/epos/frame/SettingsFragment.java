package com.sylalin.epos.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylalin.epos.R;
import com.sylalin.epos.databinding.FragmentSettingsBinding;
import com.sylalin.epos.settings.LabelPrinterSettingFragment;
import com.sylalin.epos.settings.LabelSettingActivity;
import com.sylalin.epos.settings.PrinterSettingFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * The settings ("设置"): a list of the settings screens the app has. A settings page that is a
 * fragment opens in a panel below the list; one that is an activity opens on its own.
 */
public class SettingsFragment extends RxFragment {
    static final String PRINTER_SETTING = "打印机设置";
    static final String LABEL_PRINTER_SETTING = "标签打印机设置";
    static final String LABEL_SETTING = "标签格式设置";
    private static final String[] ENTRIES = {PRINTER_SETTING, LABEL_PRINTER_SETTING, LABEL_SETTING};

    private FragmentSettingsBinding binding;
    private FrameLayout mPageLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mPageLayout = null;
    }

    private void initView() {
        binding.theNoGrantTextView.setVisibility(View.GONE);
        binding.theItemListView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.simple_list_item_user, ENTRIES));
        binding.theItemListView.setOnItemClickListener((parent, view, position, id) -> onEntryClicked(ENTRIES[position]));

        // The panel that holds a fragment page sits under the list, in the column of the layout.
        mPageLayout = new FrameLayout(requireContext());
        mPageLayout.setId(View.generateViewId());
        LinearLayout column = (LinearLayout) binding.theItemListView.getParent();
        column.addView(mPageLayout, column.indexOfChild(binding.theItemListView) + 1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3f));
    }

    void onEntryClicked(String entry) {
        switch (entry) {
            case PRINTER_SETTING:
                showPage(new PrinterSettingFragment());
                break;
            case LABEL_PRINTER_SETTING:
                showPage(new LabelPrinterSettingFragment());
                break;
            case LABEL_SETTING:
                startActivity(new Intent(requireActivity(), LabelSettingActivity.class));
                break;
        }
    }

    /** Opens a settings page that is a fragment in the panel below the list. */
    private void showPage(Fragment page) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(mPageLayout.getId(), page, page.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
