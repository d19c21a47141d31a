/*
 * Tests InjectUtils.inject with this object and a root view: each annotated method here must end
 * up as the listener of the child of root whose id equals the annotation's value. The three
 * methods append to calls, so the final string shows which methods ran and in what order.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evraria.salon.annotation.InjectUtils;
import com.evraria.salon.annotation.OnItemSelected;
import com.evraria.salon.annotation.OnNothingSelected;
import com.evraria.salon.annotation.OnTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** InjectUtils binds the touch and selection annotations as the views' listeners. */
@RunWith(RobolectricTestRunner.class)
public class InjectTest {

    /**
     * Each listener method appends to this list, and the test reads it once at the end as a
     * string.
     */
    private final List<String> calls = new ArrayList<>();

    @OnTouch(1)
    boolean touched(View v, MotionEvent e) {
        calls.add("touch");
        // Returning true reports the touch as handled to the view that dispatched it.
        return true;
    }

    @OnItemSelected(2)
    void selected(AdapterView<?> parent, View view, int position, long id) {
        calls.add("selected " + position);
    }

    @OnNothingSelected(3)
    void nothingSelected(AdapterView<?> parent) {
        calls.add("nothing");
    }

    @Test
    public void touchAndSelectionReachTheMethods() {
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        View view = new View(root.getContext());
        ListView selectList = new ListView(root.getContext()), nothingList = new ListView(root.getContext());
        // Ids 1 to 3 match the annotation values, and all views are attached to root before inject
        // is called.
        view.setId(1);
        selectList.setId(2);
        nothingList.setId(3);
        root.addView(view);
        root.addView(selectList);
        root.addView(nothingList);
        InjectUtils.inject(this, root);

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The selection callbacks are called directly on the listener that inject installed, with
        // a null row view and position 4, so the test needs no adapter.
        selectList.getOnItemSelectedListener().onItemSelected(selectList, null, 4, 4);
        nothingList.getOnItemSelectedListener().onNothingSelected(nothingList);
        // The order in the string follows the order of the three calls above.
        assertEquals("[touch, selected 4, nothing]", calls.toString());
    }
}
