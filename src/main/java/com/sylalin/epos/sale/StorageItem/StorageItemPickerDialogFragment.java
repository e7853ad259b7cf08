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
import com.sylalin.epos.databinding.AdapterStorageItemBinding;
import com.sylalin.epos.databinding.DialogfragmentStorageItemPickerBinding;
import com.sylalin.epos.pojo.Node;
import com.sylalin.epos.pojo.StorageItem;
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
 * Picks the service plan to sell: the tenant's plans (client/clientmemberservicematterplan/list,
 * narrowed by the search text) with their service types
 * (client/clientmemberservicemattertype/list). The plan picked goes back as GlobalEvent 40:
 * data = the StorageItem, userInfo = the service types (ArrayList of Node).
 */
public class StorageItemPickerDialogFragment extends BaseDialogFragment {
    DialogfragmentStorageItemPickerBinding binding;
    FragmentActivity mActivity;
    private final ArrayList<StorageItem> mItems = new ArrayList<>();
    private ArrayList<Node> mServiceTypes = new ArrayList<>();
    private ItemAdapter mAdapter;
    private int mSelectIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogfragmentStorageItemPickerBinding.inflate(inflater);
        mActivity = getActivity();

        binding.theTitleTextView.setText("选择项目方案");
        binding.theSearchTextEditText.setHint("项目名称");
        mAdapter = new ItemAdapter(mActivity);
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

        queryServiceTypes();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setFrameRatio(0.7, 0.8);
        super.onResume();
    }

    /** The service types first (the plans name theirs), then the plans. */
    private void queryServiceTypes() {
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl("client/clientmemberservicemattertype/list"), new JSONObject(), true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, "获取服务类型失败", msg);
                return;
            }
            try {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                ArrayList<Node> types = gson.fromJson(resp.getJSONArray("Data").toString(), new TypeToken<ArrayList<Node>>() {
                }.getType());
                mServiceTypes = types == null ? new ArrayList<>() : types;
            } catch (Exception e) {
                e.printStackTrace();
                SylalinAlertDialog.show(mActivity, "获取服务类型失败", e.getLocalizedMessage());
                return;
            }
            onQuery();
        });
    }

    private void onQuery() {
        JSONObject param = new JSONObject();
        try {
            param.put("Query", binding.theSearchTextEditText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl("client/clientmemberservicematterplan/list"), param, true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, "查询项目方案失败", msg);
                return;
            }
            try {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                ArrayList<StorageItem> items = gson.fromJson(resp.getJSONArray("Data").toString(), new TypeToken<ArrayList<StorageItem>>() {
                }.getType());
                mItems.clear();
                if (items != null) {
                    mItems.addAll(items);
                }
                mSelectIndex = mItems.size() == 1 ? 0 : -1;
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                SylalinAlertDialog.show(mActivity, "查询项目方案失败", e.getLocalizedMessage());
            }
        });
    }

    private void onConfirm() {
        if (mSelectIndex < 0 || mSelectIndex >= mItems.size()) {
            SylalinAlertDialog.show(mActivity, "请选择项目方案", null);
            return;
        }
        StorageItem item = mItems.get(mSelectIndex);
        dismissAllowingStateLoss();
        GlobalEvent.post(40, item, mServiceTypes);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        private final Context mContext;

        ItemAdapter(Context context) {
            mContext = context;
        }

        class Holder extends RecyclerView.ViewHolder {
            final AdapterStorageItemBinding row;

            Holder(AdapterStorageItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdapterStorageItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            StorageItem item = mItems.get(position);
            holder.row.theNoTextView.setText(String.valueOf(position + 1));
            holder.row.theNameTextView.setText(item.name);
            holder.row.theTypeTextView.setText(item.typeName);
            holder.row.theTimesTextView.setText(item.remainQty > 0 ? String.valueOf(item.remainQty) : "不限");
            holder.row.theAmountTextView.setText(ExtFunc.formatDoubleValue(item.remainAmount));
            holder.row.theValidDaysTextView.setText(item.defaultValidityDays > 0 ? item.defaultValidityDays + "天" : "不限");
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
            return mItems.size();
        }
    }
}
