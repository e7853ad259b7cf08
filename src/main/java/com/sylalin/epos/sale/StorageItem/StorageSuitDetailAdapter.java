/*
 * Lists the service plans of a package, one row per StorageSuitDetail, showing the plan name and
 * its times and leaving the other columns blank. It keeps the list reference it is given, so rows
 * follow that list's contents once the adapter is notified of changes.
 */
package com.sylalin.epos.sale.StorageItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.databinding.AdapterStorageSuitDetailBinding;
import com.sylalin.epos.pojo.StorageSuitDetail;

import java.util.ArrayList;

/**
 * The service plans of the package being sold, with the times each grants.
 */
public class StorageSuitDetailAdapter extends RecyclerView.Adapter<StorageSuitDetailAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<StorageSuitDetail> mDetails;

    public StorageSuitDetailAdapter(Context context, ArrayList<StorageSuitDetail> details) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        mDetails = details == null ? new ArrayList<>() : details;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterStorageSuitDetailBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StorageSuitDetail detail = mDetails.get(position);
        AdapterStorageSuitDetailBinding b = holder.binding;
        b.tvName.setText(detail.name);
        // A qty of 0 or less reads "不限"; 2 reads "2".
        b.tvQty.setText(detail.qty > 0 ? String.valueOf(detail.qty) : "不限");
        // The package names only the plan and its times; the other columns stay empty.
        b.tvType.setText("");
        b.tvAmount.setText("");
        b.tvValidDate.setText("");
        b.tvValidQty.setText("");
    }

    @Override
    public int getItemCount() {
        return mDetails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so each bind reaches the row's views without looking them up again.
         */
        final AdapterStorageSuitDetailBinding binding;

        ViewHolder(AdapterStorageSuitDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
