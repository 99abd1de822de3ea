/*
 * Checks the offsets GridSpacingItemDecoration gives items in a three-column grid with 10 px
 * spacing, with and without edge spacing. Items are plain views whose tag holds the position, and
 * the parent reads it back, so no adapter or layout pass is needed.
 */
package com.media.app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {
    /**
     * getChildAdapterPosition is overridden to return the view's tag as its position.
     */
    private final RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication()) {
        @Override
        public int getChildAdapterPosition(View child) {
            return (Integer) child.getTag();
        }
    };

    private Rect offsets(GridSpacingItemDecoration decoration, int position) {
        View item = new View(RuntimeEnvironment.getApplication());
        item.setTag(position);
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, item, parent, new RecyclerView.State());
        return rect;
    }

    @Test
    public void edgeAndInnerColumnsShareTheSpacing() {
        // The expected values follow integer thirds of 10: 10/3 = 3 and 20/3 = 6, so column 1 gets
        // 10 − 3 = 7 on the left and 6 on the right. Position 3, in the second row, gets no top
        // spacing.
        GridSpacingItemDecoration edge = new GridSpacingItemDecoration(3, 10, true);
        assertEquals(new Rect(10, 10, 3, 10), offsets(edge, 0));
        assertEquals(new Rect(7, 10, 6, 10), offsets(edge, 1));
        assertEquals(new Rect(4, 10, 10, 10), offsets(edge, 2));
        assertEquals(new Rect(10, 0, 3, 10), offsets(edge, 3));
        // Without edge spacing the outer sides get 0: column 0 has 10 − 3 = 7 on the right, and
        // position 5 (column 2, second row) has 20/3 = 6 on the left and 10 on top.
        GridSpacingItemDecoration inner = new GridSpacingItemDecoration(3, 10, false);
        assertEquals(new Rect(0, 0, 7, 0), offsets(inner, 0));
        assertEquals(new Rect(3, 0, 4, 0), offsets(inner, 1));
        assertEquals(new Rect(6, 10, 0, 0), offsets(inner, 5));
    }
}
