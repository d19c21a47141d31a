/*
 * Checks, under Robolectric, which paint colour a TableView with group dividers turned on uses for
 * the line under its last row.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evraria.salon.widget.TableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableViewTest {

    /** The last row's group-end line takes the group divider colour. */
    @Test
    public void groupEndLineTakesTheGroupColor() {
        TableView table = new TableView(RuntimeEnvironment.getApplication());
        table.setDividerOfGroupEnable(true);
        table.setDividerColor(0xff00ff00);
        table.setDividerColorOfGroup(0xffff0000);
        // One row with a minimum height of 40 gives the table a single last row, so one group-end
        // line is expected.
        View row = new View(table.getContext());
        row.setMinimumHeight(40);
        table.addView(row);
        // Measure and layout at 200 by 200 pixels place the row before draw is called.
        table.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 200, 200);

        List<Integer> colors = new ArrayList<>();
        // A Canvas whose drawLine only records the paint colour, so each line the table draws is
        // captured in order and nothing is rendered.
        table.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        // A single entry in the group colour shows that exactly one line was drawn and that the
        // plain divider colour was not used for it.
        assertEquals(List.of(0xffff0000), colors);
    }
}
