package com.sylalin.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.epos.databinding.SylalinAlertDialogBinding;

/**
 * The app's alert boxes: a title, an optional message and one to three buttons. Each button
 * closes the box first and then runs its action (a null action only closes). The calls may come
 * from any thread; the box is shown on the main thread, and not at all once the activity is
 * finishing.
 */
public class SylalinAlertDialog {
    /** Result of showInputDialog: cancelled is false when the user confirmed the text. */
    public interface InputCompleteBlock {
        void onComplete(boolean cancelled, String text);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** A button's text and action; no Key means no button. */
    private static final class Key {
        final String text;
        final Runnable action;

        Key(String text, Runnable action) {
            this.text = text;
            this.action = action;
        }
    }

    private SylalinAlertDialog() {
    }

    /** A notice with one "确定" button that only closes it. */
    public static void show(Context context, String title, String message) {
        open(context, title, message, true, null, new Key("确定", null), null, null);
    }

    /** A notice with one button that closes it and runs onConfirm. */
    public static void confirm(Context context, String title, String message, String confirmText, Runnable onConfirm) {
        open(context, title, message, false, null, new Key(confirmText, onConfirm), null, null);
    }

    /** A yes/no question: the cancel button and the confirm button, each with its action. */
    public static void ask(Context context, String title, String message, String cancelText, Runnable onCancel,
                           String confirmText, Runnable onConfirm) {
        open(context, title, message, false, new Key(cancelText, onCancel), new Key(confirmText, onConfirm), null, null);
    }

    /** A choice between giving up (cancel button) and going on with an action (confirm button). */
    public static void choice(Context context, String title, String message, String cancelText, Runnable onCancel,
                              String confirmText, Runnable onConfirm) {
        open(context, title, message, false, new Key(cancelText, onCancel), new Key(confirmText, onConfirm), null, null);
    }

    /** Cancel plus two actions, in the order given. */
    public static void three(Context context, String title, String message, String cancelText, Runnable onCancel,
                             String firstText, Runnable onFirst, String secondText, Runnable onSecond) {
        open(context, title, message, false, new Key(cancelText, onCancel), new Key(firstText, onFirst),
                new Key(secondText, onSecond), null);
    }

    /**
     * A text box holding text, limited to maxLength characters (no limit when 0 or less), with
     * "取消" and "确定". The block gets (false, text) on confirm and (true, text) on cancel.
     */
    public static void showInputDialog(Context context, String title, String text, int maxLength,
                                       InputCompleteBlock completeBlock) {
        EditText[] input = new EditText[1];
        Key cancel = new Key("取消", () -> {
            if (completeBlock != null) {
                completeBlock.onComplete(true, input[0].getText().toString());
            }
        });
        Key confirm = new Key("确定", () -> {
            if (completeBlock != null) {
                completeBlock.onComplete(false, input[0].getText().toString());
            }
        });
        open(context, title, null, false, cancel, confirm, null, binding -> {
            EditText editText = new EditText(binding.getRoot().getContext());
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            editText.setText(text == null ? "" : text);
            editText.setSelection(editText.getText().length());
            LinearLayout root = binding.getRoot();
            root.addView(editText, root.indexOfChild(binding.theMessageTextView) + 1,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            input[0] = editText;
        });
    }

    private interface Extra {
        void addTo(SylalinAlertDialogBinding binding);
    }

    private static void open(Context context, String title, String message, boolean cancelable,
                             Key cancel, Key confirm, Key confirmEx, Extra extra) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(() -> open(context, title, message, cancelable, cancel, confirm, confirmEx, extra));
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            Log.debug("SylalinAlertDialog not shown, activity finishing: " + title);
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SylalinAlertDialogBinding binding = SylalinAlertDialogBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        binding.theAppInfoTextView.setVisibility(View.GONE);
        setText(binding.theTitleTextView, title);
        setText(binding.theMessageTextView, message);
        setKey(dialog, binding.theCancelButton, cancel);
        setKey(dialog, binding.theConfirmButton, confirm);
        setKey(dialog, binding.theConfirmButtonEx, confirmEx);
        binding.theSeparatorView.setVisibility(cancel != null && confirm != null ? View.VISIBLE : View.GONE);
        binding.theSeparatorViewEx.setVisibility(confirmEx != null ? View.VISIBLE : View.GONE);
        if (extra != null) {
            extra.addTo(binding);
        }

        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = (int) Math.min(dm.widthPixels * 0.9f, 480 * dm.density);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void setKey(Dialog dialog, Button button, Key key) {
        if (key == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(key.text);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (key.action != null) {
                key.action.run();
            }
        });
    }
}
