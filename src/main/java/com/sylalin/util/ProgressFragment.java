package com.sylalin.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.ProgressFragmentBinding;

/**
 * Busy box with a message: a spinner, or a 0-100 progress bar for downloads, and a cancel button
 * when it may be cancelled. The setters and dismissAllowingStateLoss may be called from any thread
 * and before the views exist.
 */
public class ProgressFragment extends BaseDialogFragment {
    private static final String TAG = "ProgressFragment";
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressFragmentBinding binding;
    private String mMessage;
    private boolean mShowProgress;
    private boolean mCancelable;
    private int mProgress;

    public ProgressFragment() {
    }

    /**
     * @param showProgress true shows a 0-100 progress bar (see setProgress) instead of a spinner
     * @param cancelable   true offers a cancel button and lets the back key close the box
     */
    public static ProgressFragment newInstance(String message, boolean showProgress, boolean cancelable) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("showProgress", showProgress);
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a spinner box that the user cannot close, and returns it so that the caller can
     * dismiss it. When the activity is gone the box is returned unshown.
     */
    public static ProgressFragment show(FragmentActivity activity, String message) {
        ProgressFragment fragment = newInstance(message, false, false);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return fragment;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        } else {
            fragment.show(manager, TAG);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = ProgressFragmentBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            if (mMessage == null) {
                mMessage = args.getString("message");
            }
            mShowProgress = args.getBoolean("showProgress");
            mCancelable = args.getBoolean("cancelable");
        }
        setCancelable(mCancelable);
    }

    @Override
    protected void initView(View v) {
        binding.theMessageTextView.setText(mMessage);
        binding.theProgressBar.setVisibility(mShowProgress ? View.GONE : View.VISIBLE);
        binding.theNumberProgressBar.setVisibility(mShowProgress ? View.VISIBLE : View.GONE);
        binding.theNumberProgressBar.setMax(100);
        binding.theNumberProgressBar.setProgress(mProgress);
        binding.theBottomLayout.setVisibility(mCancelable ? View.VISIBLE : View.GONE);
        binding.theCancelButton.setVisibility(mCancelable ? View.VISIBLE : View.GONE);
        binding.theCancelButton.setText("取消");
        binding.theCancelButton.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setMessage(String message) {
        runOnMain(() -> {
            mMessage = message;
            if (binding != null) {
                binding.theMessageTextView.setText(message);
            }
        });
    }

    /** Sets the progress bar, 0 to 100. */
    public void setProgress(int progress) {
        runOnMain(() -> {
            mProgress = Math.max(0, Math.min(100, progress));
            if (binding != null) {
                binding.theNumberProgressBar.setProgress(mProgress);
            }
        });
    }

    /** Closes the box; a box that was never shown is left alone. */
    @Override
    public void dismissAllowingStateLoss() {
        runOnMain(() -> {
            if (getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }
}
