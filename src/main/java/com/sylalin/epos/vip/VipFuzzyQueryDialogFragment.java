/*
 * Runs a member look-up and lets the user choose among the results. When the dialog is built with
 * a query argument, the search box is filled and the query runs at once. onQuery shows a progress
 * dialog and calls VMVip.queryVipInfo. Its callback clears mMembers and fills it with at most one
 * member, which it selects. mMembers and mSelected are shared with the inner MemberAdapter, which
 * reads them to draw and highlight rows and writes mSelected on a tap. onConfirm checks the
 * selection, closes the dialog and then posts the member.
 */
package com.sylalin.epos.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.databinding.AdapterVipFuzzyQueryBinding;
import com.sylalin.epos.databinding.DialogFragmentVipFuzzyQueryBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Member look-up for the stored-service screens: the query (code, card number or phone) is looked
 * up in the member archive and the members found are listed; the chosen one is reported with
 * GlobalEvent 27.
 */
public class VipFuzzyQueryDialogFragment extends BaseDialogFragment {
    private DialogFragmentVipFuzzyQueryBinding binding;
    private final ArrayList<MemberInfo> mMembers = new ArrayList<>();
    /**
     * Index into mMembers of the chosen member, or -1 when none is chosen. It is reset on every
     * query.
     */
    private int mSelected = -1;
    private MemberAdapter mAdapter;

    public static VipFuzzyQueryDialogFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("query", query);
        VipFuzzyQueryDialogFragment fragment = new VipFuzzyQueryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentVipFuzzyQueryBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("会员查询");
        mAdapter = new MemberAdapter();
        binding.theRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.theRecyclerView.setAdapter(mAdapter);
        binding.theQueryButton.setOnClickListener(view -> onQuery());
        binding.theCancelTextView.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.theConfirmTextView.setOnClickListener(view -> onConfirm());
        // Without arguments, for example when the dialog is created without newInstance, the
        // dialog opens empty and waits for the query button.
        String query = getArguments() == null ? null : getArguments().getString("query");
        if (!TextUtils.isEmpty(query)) {
            binding.theSearchTextEditText.setText(query);
            // The query passed in runs straight away, so the caller's search shows results without
            // a second tap.
            onQuery();
        }
    }

    void onQuery() {
        String query = binding.theSearchTextEditText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        FragmentActivity activity = getActivity();
        // The activity is captured once here and reused in the callback to show the failure alert.
        ProgressFragment progressFragment = ProgressFragment.show(activity, "请稍候...");
        VMVip.queryVipInfo(query, (success, memberInfo, message) -> {
            progressFragment.dismissAllowingStateLoss();
            // Each result replaces the previous list. A member that is found is selected
            // immediately, so Confirm works without tapping the row.
            mMembers.clear();
            mSelected = -1;
            if (success && memberInfo != null) {
                mMembers.add(memberInfo);
                mSelected = 0;
            } else {
                // After a failure the list stays empty and mSelected stays -1, so a later Confirm
                // asks the user to choose a member.
                SylalinAlertDialog.show(activity, "会员查询失败", message);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    void onConfirm() {
        // This also rejects an index left over from a list that has since been cleared or shrunk.
        if (mSelected < 0 || mSelected >= mMembers.size()) {
            SylalinAlertDialog.show(getActivity(), "请选择会员", null);
            return;
        }
        // The member is read before the dialog is dismissed, and the event then carries that
        // object.
        MemberInfo memberInfo = mMembers.get(mSelected);
        dismissAllowingStateLoss();
        GlobalEvent.post(27, memberInfo);
    }

    /**
     * An inner, non-static class that reads the fragment's mMembers and mSelected directly. They
     * must be updated before notifyDataSetChanged is called.
     */
    private class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final AdapterVipFuzzyQueryBinding row;

            Holder(AdapterVipFuzzyQueryBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdapterVipFuzzyQueryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MemberInfo m = mMembers.get(position);
            holder.row.codeTextVeiw.setText(ExtFunc.setEmptyIfNull(m.code));
            holder.row.cardNoTextView.setText(ExtFunc.setEmptyIfNull(m.cardNo));
            holder.row.nameTextView.setText(ExtFunc.setEmptyIfNull(m.name));
            holder.row.phoneTextView.setText(ExtFunc.setEmptyIfNull(m.phone));
            holder.row.sexTextView.setText(ExtFunc.setEmptyIfNull(m.sex));
            holder.itemView.setBackgroundColor(position == mSelected ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(view -> {
                // getAdapterPosition can return NO_POSITION (-1) while the list is changing. That
                // leaves no member selected, and onConfirm's range check handles it.
                mSelected = holder.getAdapterPosition();
                // The whole list is redrawn because the previously highlighted row is not tracked.
                // The list holds at most one member.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mMembers.size();
        }
    }
}
