package com.sylalin.epos.pay;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.GeneralInputKeyboard;
import com.sylalin.util.LimitClickUtils;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;

/**
 * Input of a pay code or voucher number on the on-screen keypad: the system keyboard stays
 * hidden, the keypad's digits are appended, delete removes the last character and the keypad's
 * confirm (guarded against a double tap) runs onConfirm.
 */
final class PayCodeKeypad {
    private PayCodeKeypad() {
    }

    /** deleteClicks are the clicks of the delete button, throttled as the screen wants them. */
    static void wire(EditText inputEditText, GeneralInputKeyboard keyboard, Observable<Unit> deleteClicks, Runnable onConfirm) {
        ExtFunc.disableShowSoftInput(inputEditText);
        keyboard.setKeyboardListener(new GeneralInputKeyboard.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                inputEditText.setText(inputEditText.getText().append(number));
                inputEditText.setSelection(inputEditText.getText().length());
            }

            @Override
            public void onConfirmButtonClicked() {
                if (LimitClickUtils.isFastClick()) {
                    return;
                }
                onConfirm.run();
            }
        });
        deleteClicks.subscribe(unit -> {
            Editable editable = inputEditText.getText();
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
                inputEditText.setText(editable);
                inputEditText.setSelection(editable.length());
            }
        });
    }

    /** As wire, and a scanner's enter key also runs onConfirm, and a long press of delete clears the input. */
    static void wireScanInput(EditText inputEditText, GeneralInputKeyboard keyboard, View deleteButton,
                              Observable<Unit> deleteClicks, Runnable onConfirm) {
        inputEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onConfirm.run();
            }
            return false;
        });
        wire(inputEditText, keyboard, deleteClicks, onConfirm);
        RxView.longClicks(deleteButton).subscribe(unit -> inputEditText.setText(""));
    }
}
