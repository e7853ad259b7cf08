package com.sylalin.AI;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.DialogFragmentAiStudyBinding;

import org.json.JSONObject;

/**
 * The AI study dialog of the produce sale screen: in study mode a tapped item is not sold but
 * shown here, and "study" asks the recognition service to learn what lies on the scale as this
 * item (AIClientEvent 12). Closing it posts GlobalEvent 65534, so the sale screen knows it is gone.
 */
public class LongFlyAiStudyDialogFragment extends BaseDialogFragment {
    private DialogFragmentAiStudyBinding binding;
    private ItemInfo mItemInfo;

    public static LongFlyAiStudyDialogFragment newInstance(ItemInfo itemInfo) {
        LongFlyAiStudyDialogFragment fragment = new LongFlyAiStudyDialogFragment();
        fragment.mItemInfo = itemInfo;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentAiStudyBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("AI学习");
        binding.theItemTextView.setText(mItemInfo == null ? "" : mItemInfo.itemCode + " " + mItemInfo.itemName);
        binding.theStudyButton.setText("学习");
        binding.theDeleteButton.setVisibility(View.GONE);
        binding.theImageRecyclerView.setVisibility(View.GONE);
        binding.theExitTextView.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.theStudyButton.setOnClickListener(view -> onStudy());
    }

    private void onStudy() {
        if (mItemInfo == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("sid", "");
            data.put("itemId", String.valueOf(mItemInfo.ID));
            data.put("itemName", mItemInfo.itemName);
            data.put("weight", "0");
            data.put("inTop", "false");
            AIClientEvent.post(12, mItemInfo, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        GlobalEvent.post(65534, null);
    }
}
