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

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.StorageItemChargeRegister;
import com.sylalin.epos.databinding.AdapterStorageItemChargeRegisterBinding;
import com.sylalin.epos.databinding.DialogfragmentStorageItemChargeQueryBinding;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up the service item sheets sold in the last year
 * (client/clientmemberservicemattersheet/query, by customer code, name, phone or sheet number).
 * The customer of the sheet picked goes back as GlobalEvent 41 with a StorageItemChargeRegister,
 * so that a customer charges again without typing.
 */
public class StorageItemChargeQueryDialogFragment extends BaseDialogFragment {
    DialogfragmentStorageItemChargeQueryBinding binding;
    FragmentActivity mActivity;
    private final ArrayList<JSONObject> mSheets = new ArrayList<>();
    private SheetAdapter mAdapter;
    private int mSelectIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogfragmentStorageItemChargeQueryBinding.inflate(inflater);
        mActivity = getActivity();

        binding.theTitleTextView.setText("项目充值查询");
        binding.theSearchTextEditText.setHint("客户编码/姓名/电话/单号");
        mAdapter = new SheetAdapter(mActivity);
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
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            param.put("BeginDate", ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd") + " 00:00:00");
            param.put("EndDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd") + " 23:59:59");
            param.put("Query", binding.theSearchTextEditText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl("client/clientmemberservicemattersheet/query"), param, true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, "查询失败", msg);
                return;
            }
            mSheets.clear();
            JSONArray rows = resp.optJSONArray("Data");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    mSheets.add(row);
                }
            }
            mSelectIndex = mSheets.size() == 1 ? 0 : -1;
            mAdapter.notifyDataSetChanged();
            if (mSheets.isEmpty()) {
                SylalinAlertDialog.show(mActivity, "没有找到充值记录", null);
            }
        });
    }

    private void onConfirm() {
        if (mSelectIndex < 0 || mSelectIndex >= mSheets.size()) {
            SylalinAlertDialog.show(mActivity, "请选择一条充值记录", null);
            return;
        }
        JSONObject sheet = mSheets.get(mSelectIndex);
        StorageItemChargeRegister register = new StorageItemChargeRegister();
        register.memberId = sheet.optInt("MemberId");
        register.shopperCode = sheet.optString("ShopperCode");
        register.shopperName = sheet.optString("ShopperName");
        register.shopperPhone = sheet.optString("ShopperPhone");
        dismissAllowingStateLoss();
        GlobalEvent.post(41, register);
    }

    private class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.Holder> {
        private final Context mContext;

        SheetAdapter(Context context) {
            mContext = context;
        }

        class Holder extends RecyclerView.ViewHolder {
            final AdapterStorageItemChargeRegisterBinding row;

            Holder(AdapterStorageItemChargeRegisterBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdapterStorageItemChargeRegisterBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            JSONObject sheet = mSheets.get(position);
            holder.row.theBillNoTextView.setText(sheet.optString("SheetNo"));
            holder.row.theClientCodeTextView.setText(sheet.optString("ShopperCode"));
            holder.row.theClientNameTextView.setText(sheet.optString("ShopperName"));
            holder.row.thePhoneTextView.setText(sheet.optString("ShopperPhone"));
            holder.row.theItemNameTextView.setText(sheet.optString("MemberServiceMatterPlanName"));
            holder.row.theItemTypeTextView.setText(sheet.optString("TypeName"));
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
            return mSheets.size();
        }
    }
}
