package com.sylalin.epos.sale;

import com.sylalin.epos.R;

/**
 * The preorder dialog the fresh sale screen opens for a bill with rows (GlobalEvent 51). It has
 * no logic of its own.
 */
public class PreorderDialogFragment extends TitledLayoutDialogFragment {
    public PreorderDialogFragment() {
        super(R.layout.dialog_fragment_preorder, "预订");
    }
}
