package com.sylalin.epos.stocktaking;

import android.content.Context;

import com.sylalin.epos.dao.StocktakingDetail;
import com.sylalin.epos.databinding.AdapterStocktakingDetailBinding;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The lines of a stocktaking or loss sheet: number, name, price and the counted quantity, with a
 * remove button. The selected line is highlighted. The list is the view model's own; the screen
 * notifies the adapter when it changes.
 */
public class StocktakingDetailAdapter extends SheetLineAdapter<StocktakingDetail> {
    public interface Listener extends SheetLineAdapter.Listener<StocktakingDetail> {
    }

    public StocktakingDetailAdapter(Context context, ArrayList<StocktakingDetail> stocktakingDetails) {
        super(context, stocktakingDetails);
    }

    @Override
    protected void bindLine(AdapterStocktakingDetailBinding binding, StocktakingDetail detail) {
        binding.theItemNameTextView.setText(ExtFunc.setEmptyIfNull(detail.itemName));
        binding.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(detail.price));
        binding.theQtyTextView.setText(ExtFunc.formatDoubleValue4(detail.checkQty));
    }
}
