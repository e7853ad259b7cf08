package com.sylalin.epos.sale.StorageItem;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * Shared body of the stored-service look-up dialogs: a search box, a query button, a list of rows of which one
 * is picked (highlighted; a single result is picked at once), and cancel / confirm. A subclass queries,
 * fills a row and says what confirm does with the row picked.
 */
abstract class PickListDialogFragment<T> extends BaseDialogFragment {
    FragmentActivity mActivity;
    private final ArrayList<T> mRows = new ArrayList<>();
    private RowAdapter mAdapter;
    private int mSelectIndex = -1;
    private EditText mSearchEditText;

    /** Runs the query for the search text; the result goes to {@link #showRows}. */
    abstract void onQuery();

    /** Confirms the row picked (see {@link #selectedRow()}). */
    abstract void onConfirm();

    /** Inflates one row. */
    abstract ViewBinding inflateRow(LayoutInflater inflater, ViewGroup parent);

    /** Fills one row and returns the view that shows the selection and takes the click. */
    abstract View bindRow(ViewBinding row, T data, int position);

    /** Wires the dialog's views; called by the subclass from onCreateView. */
    void setupViews(TextView title, String titleText, EditText searchText, String hint, RecyclerView list,
                    View cancel, View query, View confirm) {
        mActivity = getActivity();
        mSearchEditText = searchText;
        title.setText(titleText);
        searchText.setHint(hint);
        mAdapter = new RowAdapter(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(mAdapter);

        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                onQuery();
            }
            return false;
        });
        RxView.clicks(cancel).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> dismissAllowingStateLoss());
        RxView.clicks(query).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onConfirm());
    }

    @Override
    public void onResume() {
        setFrameRatio(0.7, 0.8);
        super.onResume();
    }

    /** The search text, trimmed. */
    String searchText() {
        return mSearchEditText.getText().toString().trim();
    }

    /** The query parameters of the search text. */
    JSONObject searchParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("Query", searchText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Posts param to the server path (relative to the base URL) behind a progress dialog and hands
     * the reply's Data array, read as a list of the given type, to result. A failed request or an
     * unreadable reply is shown under failTitle.
     */
    <R> void queryList(String path, JSONObject param, TypeToken<ArrayList<R>> type, String failTitle,
                       Consumer<ArrayList<R>> result) {
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        Http.asyncPost(ApplicationEx.fullUrl(path), param, true, (code, resp, msg) -> {
            progress.dismissAllowingStateLoss();
            if (code != HttpResultCode.SUCCESS) {
                SylalinAlertDialog.show(mActivity, failTitle, msg);
                return;
            }
            try {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                result.accept(gson.fromJson(resp.getJSONArray("Data").toString(), type.getType()));
            } catch (Exception e) {
                e.printStackTrace();
                SylalinAlertDialog.show(mActivity, failTitle, e.getLocalizedMessage());
            }
        });
    }

    /** Shows the rows found (none if null); a single row is picked at once. */
    void showRows(List<T> rows) {
        mRows.clear();
        if (rows != null) {
            mRows.addAll(rows);
        }
        mSelectIndex = mRows.size() == 1 ? 0 : -1;
        mAdapter.notifyDataSetChanged();
    }

    boolean hasNoRows() {
        return mRows.isEmpty();
    }

    /** The row picked, or null if none is. */
    T selectedRow() {
        return mSelectIndex < 0 || mSelectIndex >= mRows.size() ? null : mRows.get(mSelectIndex);
    }

    private class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        private final Context mContext;

        RowAdapter(Context context) {
            mContext = context;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ViewBinding row;

            Holder(ViewBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(inflateRow(LayoutInflater.from(mContext), parent));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            View content = bindRow(holder.row, mRows.get(position), position);
            content.setBackgroundColor(position == mSelectIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
            content.setOnClickListener(v -> {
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
            return mRows.size();
        }
    }
}
