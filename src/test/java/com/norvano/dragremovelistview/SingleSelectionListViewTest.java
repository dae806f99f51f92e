/*
 * Robolectric test that drives SingleSelectionListView with a DragRemoveAdapter sharing the test's
 * clip list, clicks remove buttons on laid-out rows, and checks the list, the selected id and both
 * listeners.
 */
package com.norvano.dragremovelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribelio.kruso.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The clip strip's remove rule: the remove button drops the clip from the caller's list, a removed
 * selected clip hands the selection to the first one, and at the minimum nothing is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectionListViewTest {
    private final ArrayList<Item> clips = new ArrayList<>();
    private final SingleSelectionListView strip = new SingleSelectionListView(RuntimeEnvironment.getApplication());
    private final DragRemoveAdapter adapter = new DragRemoveAdapter(RuntimeEnvironment.getApplication(), clips);

    /**
     * Measures and lays out at 1000 by 200 before each click, so the RecyclerView binds rows for
     * the current list; without it no holder exists for the position.
     */
    private void clickRemove(int position) {
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);
        RecyclerView.ViewHolder holder = strip.getRecyclerView().findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.remove).performClick();
    }

    @Test
    public void removeDropsTheClipAndMovesTheSelectionUnlessAtMinimum() {
        // Three clips with ids 10, 11 and 12.
        for (int i = 0; i < 3; i++) clips.add(new VideoItem(10 + i, "clip" + i, null));
        ArrayList<Integer> removed = new ArrayList<>();
        boolean[] limit = {false};
        strip.setRemoveClickedListener((view, position) -> removed.add(position));
        strip.setLimitListener(() -> limit[0] = true);
        // A minimum of one clip, with clip 11 at position 1 selected.
        strip.setMin(1);
        strip.selectedPosition = 1;
        // The strip is made in code, so onFinishInflate, which Android calls only after XML
        // inflation, runs by hand before the adapter is set.
        strip.onFinishInflate();
        strip.setAdapter(adapter);

        // Removing the selected clip 11 leaves 10 and 12, moves the selection to the first clip
        // and reports position 1.
        clickRemove(1);
        assertEquals(2, clips.size());
        assertEquals(10, clips.get(0).itemId);
        assertEquals(12, clips.get(1).itemId);
        assertEquals(10, adapter.getSelectedId());
        assertEquals(1, (int) removed.get(0));

        clickRemove(1);
        assertEquals(1, clips.size());
        assertEquals(10, adapter.getSelectedId());

        // One clip left at a minimum of one: nothing is removed, the limit listener fires, and the
        // remove listener is not called a third time.
        clickRemove(0);
        assertEquals(1, clips.size());
        assertTrue(limit[0]);
        assertEquals(2, removed.size());
    }
}
