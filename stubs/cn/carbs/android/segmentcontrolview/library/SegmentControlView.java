// Stand-in for the SegmentControlView library view, which no registry serves: a row of segments, one
// selected at a time. The segment texts come from the layout's android:entries string array.
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds one equal-width TextView segment per string of the layout's android:entries array and
 * colours the selected one blue. Clicking another segment while enabled selects it and tells the
 * listener; setSelectedIndex never calls the listener.
 */
public class SegmentControlView extends LinearLayout {
    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private int selectedIndex;
    private OnSegmentChangedListener listener;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            CharSequence[] texts = context.getResources().getTextArray(entries);
            for (int i = 0; i < texts.length; i++) {
                TextView segment = new TextView(context);
                segment.setText(texts[i]);
                segment.setGravity(Gravity.CENTER);
                segment.setPadding(16, 8, 16, 8);
                final int index = i;
                segment.setOnClickListener(v -> {
                    if (isEnabled() && index != selectedIndex) {
                        setSelectedIndex(index);
                        if (listener != null) {
                            listener.onSegmentChanged(index);
                        }
                    }
                });
                addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setBackgroundColor(i == index ? Color.rgb(30, 136, 229) : Color.WHITE);
            segment.setTextColor(i == index ? Color.WHITE : Color.rgb(30, 136, 229));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }
}
