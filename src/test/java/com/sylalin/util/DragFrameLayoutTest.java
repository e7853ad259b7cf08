package com.sylalin.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A dragged child stays where it is dropped, inside the frame's padding, and the listener hears both ends. */
@RunWith(RobolectricTestRunner.class)
public class DragFrameLayoutTest {
    @Test
    public void dropKeepsThePlaceAsMarginsWithinTheFrame() {
        DragFrameLayout frame = new DragFrameLayout(RuntimeEnvironment.getApplication());
        frame.setPadding(10, 10, 10, 10);
        TextView child = new TextView(RuntimeEnvironment.getApplication());
        frame.addView(child, new FrameLayout.LayoutParams(50, 20));
        frame.addDragChildView(child);
        List<String> events = new ArrayList<>();
        frame.setOnDragDropListener((dragging, view) -> events.add(dragging + "@" + view.getLeft() + "," + view.getTop()));
        layout(frame);
        assertEquals(10, child.getLeft());

        long t = SystemClock.uptimeMillis();
        touch(frame, t, MotionEvent.ACTION_DOWN, 20, 20);
        touch(frame, t, MotionEvent.ACTION_MOVE, 70, 45);
        touch(frame, t, MotionEvent.ACTION_MOVE, 120, 70);
        touch(frame, t, MotionEvent.ACTION_UP, 120, 70);
        assertEquals("[true@10,10, false@110,60]", events.toString());

        layout(frame);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        assertEquals(100, lp.leftMargin);
        assertEquals(50, lp.topMargin);
        assertEquals(110, child.getLeft());

        // Dragged past the right and bottom edges, the child stops at the padding.
        touch(frame, t, MotionEvent.ACTION_DOWN, 120, 70);
        touch(frame, t, MotionEvent.ACTION_MOVE, 900, 900);
        touch(frame, t, MotionEvent.ACTION_UP, 900, 900);
        assertEquals(400 - 10 - 50, child.getLeft());
        assertEquals(300 - 10 - 20, child.getTop());
    }

    private static void layout(View frame) {
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 400, 300);
    }

    private static void touch(View frame, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        frame.dispatchTouchEvent(event);
        event.recycle();
    }
}
