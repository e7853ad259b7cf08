/*
 * Finds a customer's service item sheets, lets the user pick one, and books times used against it.
 * A search comes from the search box, the query button, or a member picked in the member search,
 * which fills the box and queries. Sheets are filtered to those still usable; one match is
 * selected at once, several are offered in a list. The chosen sheet is kept in mSheet, which
 * showSheet displays and onUse checks and updates. A salesman can be picked first; onUse sends the
 * count, salesman, memo and time, then shows the remaining times from the reply.
 */
package com.sylalin.epos.sale.StorageItem;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.databinding.DialogFragmentStorageItemUseBinding;
import com.sylalin.epos.sale.InputSaleManDialogFragment;
import com.sylalin.epos.vip.VipFuzzyQueryDialogFragment;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses a stored service item: finds the customer's service item sheets
 * (client/clientmemberservicemattersheet/query, by customer code, name, phone or sheet number,
 * or by the member picked), shows the one chosen with its times left and validity, and books the
 * times used (client/clientmemberservicemattersheet/use).
 */
public class StorageItemUseDialogFragment extends BaseDialogFragment {
    DialogFragmentStorageItemUseBinding binding;
    FragmentActivity mActivity;
    /**
     * Held so onDestroy can remove the observer; otherwise events would still reach a dismissed
     * dialog.
     */
    private Disposable mGlobalEvent;
    /**
     * Null until a query selects a sheet, and reset to null when a query finds none usable; onUse
     * refuses while it is null.
     */
    private JSONObject mSheet;
    /**
     * Null until a salesman is picked; onUse then sends SalesmanId 0 and an empty Salesman name.
     */
    private SaleMan mSaleMan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentStorageItemUseBinding.inflate(inflater);
        mActivity = getActivity();

        binding.theTitleTextView.setText("项目使用");
        binding.theSearchTextEditText.setHint("客户编码/电话/单号");
        binding.theUseQtyEditText.setText("1");
        // No return screen stands behind the refund button.
        binding.theRefundButton.setVisibility(View.GONE);
        // mSheet is still null here, so this clears every sheet field to empty text.
        showSheet();

        // A member picked in the member search (27) looks up that member's sheets.
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            // The instanceof check also filters out other event codes carrying other data.
            if (event.code == 27 && event.data instanceof MemberInfo) {
                MemberInfo member = (MemberInfo) event.data;
                binding.theSearchTextEditText.setText(member.code);
                // Puts the cursor after the member code.
                binding.theSearchTextEditText.setSelection(binding.theSearchTextEditText.getText().length());
                onQuery();
            }
        });

        binding.theSearchTextEditText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                onQuery();
            }
            return false;
        });
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> dismissAllowingStateLoss());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(binding.theVipButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQueryVip());
        RxView.clicks(binding.theSaleManButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onInputSaleMan());
        RxView.clicks(binding.theConfirmButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onUse());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setFrameRatio(0.618, 0.8);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the member-event observer.
        GlobalEvent.removeObserve(mGlobalEvent);
    }

    private void onQueryVip() {
        // The current search text seeds the member search.
        VipFuzzyQueryDialogFragment fragment = VipFuzzyQueryDialogFragment.newInstance(binding.theSearchTextEditText.getText().toString());
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onInputSaleMan() {
        InputSaleManDialogFragment fragment = InputSaleManDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<SaleMan>() {
            @Override
            public void onComplete(boolean success, SaleMan saleMan, String info) {
                // A failed pick leaves any earlier salesman in place.
                if (success) {
                    mSaleMan = saleMan;
                    binding.theSaleManEditText.setText(saleMan.code);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /** The sheets of the last five years that match; only those still usable are offered. */
    private void onQuery() {
        String key = binding.theSearchTextEditText.getText().toString().trim();
        // An empty or blank key sends no request and just focuses the box.
        if (TextUtils.isEmpty(key)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        JSONObject param = new JSONObject();
        try {
            Calendar calendar = Calendar.getInstance();
            // BeginDate is five years before today at 00:00:00 and EndDate is today at 23:59:59.
            calendar.add(Calendar.YEAR, -5);
            param.put("BeginDate", ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd") + " 00:00:00");
            param.put("EndDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd") + " 23:59:59");
            param.put("Query", key);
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
            ArrayList<JSONObject> usable = new ArrayList<>();
            JSONArray rows = resp.optJSONArray("Data");
            // A missing Data array skips the loop, giving an empty list and the "no usable items"
            // path.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null && isUsable(row)) {
                    usable.add(row);
                }
            }
            if (usable.isEmpty()) {
                // Clears the previously shown sheet so a failed search leaves no stale sheet to
                // use.
                mSheet = null;
                showSheet();
                SylalinAlertDialog.show(mActivity, "没有可以使用的服务项目", null);
            } else if (usable.size() == 1) {
                onSelectSheet(usable.get(0));
            } else {
                String[] names = new String[usable.size()];
                for (int i = 0; i < names.length; i++) {
                    JSONObject row = usable.get(i);
                    // Label: sheet number, plan name and remaining times ("不限" for sheets not sold
                    // by times).
                    names[i] = row.optString("SheetNo") + "  " + row.optString("MemberServiceMatterPlanName") + "  剩余：" + remainText(row);
                }
                // names was built in the order of usable, so the index clicked picks the matching
                // sheet.
                new AlertDialog.Builder(mActivity).setTitle("请选择服务项目")
                        .setItems(names, (dialog, which) -> onSelectSheet(usable.get(which)))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /** Times left (counted sheets) and not past its end date. */
    static boolean isUsable(JSONObject sheet) {
        // A sheet sold by times with RemainQty 0 is unusable; a sheet sold by amount skips this
        // check.
        if (isCounted(sheet) && sheet.optInt("RemainQty") <= 0) {
            return false;
        }
        String end = sheet.optString("ValidDateEnd");
        // Works because both sides start with yyyy-MM-dd, where string order is date order; an end
        // date of today is still usable, and so is one with a time part on today's date, since it
        // compares greater than the bare date.
        return TextUtils.isEmpty(end) || end.compareTo(ExtFunc.getDateStr(new Date(), "yyyy-MM-dd")) >= 0;
    }

    /** A sheet sold by times has SavingQty above 0; one sold by amount ("不限") has 0. */
    private static boolean isCounted(JSONObject sheet) {
        // A missing SavingQty reads as 0, so such a sheet counts as sold by amount.
        return sheet.optInt("SavingQty") > 0;
    }

    private static String remainText(JSONObject sheet) {
        return isCounted(sheet) ? String.valueOf(sheet.optInt("RemainQty")) : "不限";
    }

    private void onSelectSheet(JSONObject sheet) {
        mSheet = sheet;
        showSheet();
        // Each new selection resets the count to 1 and focuses it, with the cursor at the end.
        binding.theUseQtyEditText.setText("1");
        binding.theUseQtyEditText.requestFocus();
        binding.theUseQtyEditText.setSelection(binding.theUseQtyEditText.getText().length());
    }

    private void showSheet() {
        JSONObject s = mSheet;
        binding.theClientCodeTextView.setText(s == null ? "" : s.optString("ShopperCode"));
        binding.theClientNameTextView.setText(s == null ? "" : s.optString("ShopperName"));
        binding.thePhoneTextView.setText(s == null ? "" : s.optString("ShopperPhone"));
        binding.theItemTextView.setText(s == null ? "" : s.optString("MemberServiceMatterPlanName"));
        binding.theSheetNoTextView.setText(s == null ? "" : s.optString("SheetNo"));
        // An empty ValidDateEnd shows as "不限".
        binding.theValidTextView.setText(s == null ? "" : (TextUtils.isEmpty(s.optString("ValidDateEnd")) ? "不限" : s.optString("ValidDateEnd")));
        binding.theRemainQtyTextView.setText(s == null ? "" : remainText(s));
    }

    private void onUse() {
        if (mSheet == null) {
            SylalinAlertDialog.show(mActivity, "请先查询服务项目", null);
            return;
        }
        int useQty = ExtFunc.parseInt(binding.theUseQtyEditText.getText().toString());
        // Any count of 0 or below is refused before a request is sent.
        if (useQty <= 0) {
            SylalinAlertDialog.show(mActivity, "使用次数必须大于0", null);
            return;
        }
        // With RemainQty 3, a count of 4 is refused; sheets sold by amount have no upper bound
        // here.
        if (isCounted(mSheet) && useQty > mSheet.optInt("RemainQty")) {
            SylalinAlertDialog.show(mActivity, "使用次数不能大于剩余次数", null);
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("SheetNo", mSheet.optString("SheetNo"));
            param.put("UseQty", useQty);
            param.put("SalesmanId", mSaleMan == null ? 0 : mSaleMan.ID);
            param.put("Salesman", mSaleMan == null ? "" : mSaleMan.name);
            param.put("Memo", binding.theMemoEditText.getText().toString());
            // The operation time is the device clock, not the server's.
            param.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl("client/clientmemberservicemattersheet/use"), param, true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, "使用失败", msg);
                return;
            }
            JSONObject data = resp.optJSONObject("Data");
            try {
                if (data != null) {
                    // Writing the returned RemainQty into mSheet makes the display and the next
                    // count check use the new remainder; with no Data object the old value stays.
                    mSheet.put("RemainQty", data.optInt("RemainQty"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showSheet();
            // Only the memo is cleared; the sheet stays selected and the count is kept for another
            // use.
            binding.theMemoEditText.setText("");
            SylalinAlertDialog.show(mActivity, "使用成功", "剩余次数：" + remainText(mSheet));
        });
    }
}
