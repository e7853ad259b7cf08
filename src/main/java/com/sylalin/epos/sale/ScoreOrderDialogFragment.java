package com.sylalin.epos.sale;

import com.sylalin.epos.R;

/**
 * The score order dialog the fresh edition opens from its more-functions panel (GlobalEvent 47). It has
 * no logic of its own.
 */
public class ScoreOrderDialogFragment extends TitledLayoutDialogFragment {
    public ScoreOrderDialogFragment() {
        super(R.layout.dialog_fragment_score_order, "积分订单");
    }
}
