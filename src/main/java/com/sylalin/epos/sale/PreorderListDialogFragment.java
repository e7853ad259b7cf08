package com.sylalin.epos.sale;

import com.sylalin.epos.R;

/**
 * The preorder list the fresh sale screen opens for an empty bill (GlobalEvent 51). It has no
 * logic of its own.
 */
public class PreorderListDialogFragment extends TitledLayoutDialogFragment {
    public PreorderListDialogFragment() {
        super(R.layout.dialog_fragment_preorder_list, "预订单");
    }
}
