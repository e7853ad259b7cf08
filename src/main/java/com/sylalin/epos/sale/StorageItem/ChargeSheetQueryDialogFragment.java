package com.sylalin.epos.sale.StorageItem;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared body of the charge-sheet look-ups (service items and service packages): queries the sheets sold in the
 * last year by customer code, name, phone or sheet number, and posts the customer of the sheet picked as
 * GlobalEvent 41. A subclass names the service, the row layout and the register it posts.
 */
abstract class ChargeSheetQueryDialogFragment extends PickListDialogFragment<JSONObject> {
    /** Server path of the query, relative to the base URL. */
    abstract String queryPath();

    /** The register posted with GlobalEvent 41 for the sheet picked. */
    abstract Object registerOf(JSONObject sheet);

    void setupViews(TextView title, String titleText, EditText searchText, RecyclerView list,
                    View cancel, View query, View confirm) {
        setupViews(title, titleText, searchText, "客户编码/姓名/电话/单号", list, cancel, query, confirm);
    }

    @Override
    void onQuery() {
        JSONObject param = new JSONObject();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            param.put("BeginDate", ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd") + " 00:00:00");
            param.put("EndDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd") + " 23:59:59");
            param.put("Query", searchText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl(queryPath()), param, true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, "查询失败", msg);
                return;
            }
            ArrayList<JSONObject> sheets = new ArrayList<>();
            JSONArray rows = resp.optJSONArray("Data");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    sheets.add(row);
                }
            }
            showRows(sheets);
            if (hasNoRows()) {
                SylalinAlertDialog.show(mActivity, "没有找到充值记录", null);
            }
        });
    }

    @Override
    void onConfirm() {
        JSONObject sheet = selectedRow();
        if (sheet == null) {
            SylalinAlertDialog.show(mActivity, "请选择一条充值记录", null);
            return;
        }
        Object register = registerOf(sheet);
        dismissAllowingStateLoss();
        GlobalEvent.post(41, register);
    }
}
