package com.sylalin.epos.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylalin.epos.databinding.FragmentMoreFunBinding;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Shows the more-functions screen (the "more" entry of the main screen): the layout of its
 * binding. It has no logic of its own.
 */
public class MoreFunFragment extends RxFragment {
    private FragmentMoreFunBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMoreFunBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
