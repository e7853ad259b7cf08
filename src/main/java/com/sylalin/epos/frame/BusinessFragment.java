package com.sylalin.epos.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylalin.epos.databinding.FragmentBusinessBinding;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Shows the business screen (the "生意" entry of the navigation bar): the layout of its
 * binding. It has no logic of its own.
 */
public class BusinessFragment extends RxFragment {
    private FragmentBusinessBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBusinessBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
