package com.sylalin.epos.sale.StorageItem;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.databinding.AdapterStorageSuitBinding;
import com.sylalin.epos.databinding.DialogFragmentStorageSuitPickerBinding;
import com.sylalin.epos.pojo.StorageSuit;
import com.sylalin.epos.pojo.StorageSuitDetail;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Picks the service package to sell from the tenant's packages
 * (client/clientmemberservicepackage/list, narrowed by the search text by code or name). The
 * package picked goes back as GlobalEvent 45 with the StorageSuit.
 */
public class StorageSuitPickerDialogFragment extends BaseDialogFragment {
    DialogFragmentStorageSuitPickerBinding binding;
    FragmentActivity mActivity;
    private final ArrayList<StorageSuit> mSuits = new ArrayList<>();
    private SuitAdapter mAdapter;
    private int mSelectIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentStorageSuitPickerBinding.inflate(inflater);
        mActivity = getActivity();

        binding.theTitleTextView.setText("选择项目套餐");
        binding.theSearchTextEditText.setHint("套餐编码/名称");
        mAdapter = new SuitAdapter(mActivity);
        binding.theItemRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.theItemRecyclerView.setAdapter(mAdapter);

        binding.theSearchTextEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onQuery();
            }
            return false;
        });
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> dismissAllowingStateLoss());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(binding.theConfirmTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onConfirm());

        onQuery();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setFrameRatio(0.7, 0.8);
        super.onResume();
    }

    private void onQuery() {
        JSONObject param = new JSONObject();
        try {
            param.put("Query", binding.theSearchTextEditText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl("client/clientmemberservicepackage/list"), param, true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, "查询项目套餐失败", msg);
                return;
            }
            try {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                ArrayList<StorageSuit> suits = gson.fromJson(resp.getJSONArray("Data").toString(), new TypeToken<ArrayList<StorageSuit>>() {
                }.getType());
                mSuits.clear();
                if (suits != null) {
                    for (StorageSuit suit : suits) {
                        // A package without details still opens with an empty list.
                        if (suit.detailItem == null) {
                            suit.detailItem = new ArrayList<StorageSuitDetail>();
                        }
                        mSuits.add(suit);
                    }
                }
                mSelectIndex = mSuits.size() == 1 ? 0 : -1;
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                SylalinAlertDialog.show(mActivity, "查询项目套餐失败", e.getLocalizedMessage());
            }
        });
    }

    private void onConfirm() {
        if (mSelectIndex < 0 || mSelectIndex >= mSuits.size()) {
            SylalinAlertDialog.show(mActivity, "请选择项目套餐", null);
            return;
        }
        StorageSuit suit = mSuits.get(mSelectIndex);
        dismissAllowingStateLoss();
        GlobalEvent.post(45, suit);
    }

    private class SuitAdapter extends RecyclerView.Adapter<SuitAdapter.Holder> {
        private final Context mContext;

        SuitAdapter(Context context) {
            mContext = context;
        }

        class Holder extends RecyclerView.ViewHolder {
            final AdapterStorageSuitBinding row;

            Holder(AdapterStorageSuitBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdapterStorageSuitBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            StorageSuit suit = mSuits.get(position);
            holder.row.theRowNoTextView.setText(String.valueOf(position + 1));
            holder.row.theNoTextView.setText(suit.code);
            holder.row.theNameTextView.setText(suit.name);
            // The type column counts the plans the package holds.
            holder.row.theTypeTextView.setText((suit.detailItem == null ? 0 : suit.detailItem.size()) + "个项目");
            holder.row.theAmountTextView.setText(ExtFunc.formatDoubleValue(suit.amount));
            holder.row.theContentLayout.setBackgroundColor(position == mSelectIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
            holder.row.theContentLayout.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectIndex = index;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mSuits.size();
        }
    }
}
