/*
 * Shows a given layout as a dialog and wires only its title and its cancel view. The constructor
 * keeps the layout id and the title, and onCreateView inflates the layout and hands it to
 * initView. The layout must hold TextViews with the ids theTitleTextView and theCancelTextView,
 * because initView looks both up and casts them.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;

/**
 * A dialog that is only its layout: the title set on its theTitleTextView, closed by its
 * theCancelTextView.
 */
public class TitledLayoutDialogFragment extends BaseDialogFragment {
    private final int mLayout;
    private final String mTitle;

    protected TitledLayoutDialogFragment(int layout, String title) {
        mLayout = layout;
        mTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        View root = inflater.inflate(mLayout, container, false);
        initView(root);
        return root;
    }

    @Override
    protected void initView(View v) {
        ((TextView) v.findViewById(R.id.theTitleTextView)).setText(mTitle);
        TextView cancel = v.findViewById(R.id.theCancelTextView);
        // The cancel text is set here, replacing whatever the layout holds.
        cancel.setText("取消");
        cancel.setOnClickListener(view -> dismissAllowingStateLoss());
    }
}
