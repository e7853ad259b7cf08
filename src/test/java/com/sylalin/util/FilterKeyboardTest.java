package com.sylalin.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.sylalin.epos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter pad types into its EditText at the cursor and tells its listener. */
@RunWith(RobolectricTestRunner.class)
public class FilterKeyboardTest {
    private FilterKeyboard keyboard;
    private EditText editText;
    private int changes;
    private int enters;

    @Before
    public void attach() {
        Context context = RuntimeEnvironment.getApplication();
        keyboard = new FilterKeyboard(context);
        editText = new EditText(context);
        keyboard.attachEditText(editText);
        keyboard.setListener(new FilterKeyboard.Listener() {
            @Override
            public void onEnter() {
                enters++;
            }

            @Override
            public void onTextChanged() {
                changes++;
            }
        });
    }

    @Test
    public void keysInsertAndDeleteAtTheCursor() {
        editText.setText("AC");
        editText.setSelection(1);
        keyboard.findViewById(R.id.key_b).performClick();
        assertEquals("ABC", editText.getText().toString());
        assertEquals(2, editText.getSelectionStart());

        keyboard.findViewById(R.id.key_period).performClick();
        keyboard.findViewById(R.id.key_7).performClick();
        assertEquals("AB.7C", editText.getText().toString());

        keyboard.findViewById(R.id.key_del).performClick();
        assertEquals("AB.C", editText.getText().toString());
        assertEquals(3, editText.getSelectionStart());
        assertEquals(4, changes);

        // Nothing before the cursor: delete changes nothing and tells nobody.
        editText.setSelection(0);
        keyboard.findViewById(R.id.key_del).performClick();
        assertEquals("AB.C", editText.getText().toString());
        assertEquals(4, changes);
    }

    @Test
    public void longDeleteClearsAndEnterKeepsTheText() {
        editText.setText("123");
        keyboard.findViewById(R.id.key_del).performLongClick();
        assertEquals("", editText.getText().toString());
        assertEquals(1, changes);

        keyboard.findViewById(R.id.key_9).performClick();
        keyboard.findViewById(R.id.key_enter).performClick();
        assertEquals("9", editText.getText().toString());
        assertEquals(1, enters);
    }
}
