/*
 * Tests of the list module controller: rows drawn from the body param, the load event's macro,
 * orientation from tags, and adapter choice. It also covers disabling, and how entity updates and
 * param changes alter the row data. TestAdapter is a plain GridChildAdapter subclass that the
 * custom-adapter checks expect to find installed.
 */
package com.zenravel.client.android.mobyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenravel.client.android.mobyk.object.entity.EntityVo;
import com.zenravel.client.android.mobyk.object.entity.IEntity;
import com.zenravel.core.ui.view.module.ChildListController;
import com.zenravel.core.ui.view.module.child.GridChildAdapter;

import org.junit.Test;

import java.util.List;

public class ListModuleTest extends AppTest {
    public static class TestAdapter extends GridChildAdapter<ViewGroup> {
        public TestAdapter(ChildListController<ViewGroup> controller) {
            super(controller);
        }
    }

    private static int orientation(ChildListController<?> list) {
        return ((LinearLayoutManager) list.getRecyclerView().getLayoutManager()).getOrientation();
    }

    @Test
    public void showsEntitiesAndPublishesLoad() {
        // The load macro stores the event's current_body in variable a, which must then be the
        // activity's actual body module object.
        ChildListController<?> list = add(list("'params':{'body':[{'n':'A'},{'n':'B'}]},'events':{'ON_LOAD_VIEW':["
                + macro(script(set("a", "{'path':'/event[@current_body]'}"))) + "]}"));
        // Rows and the load event's effects appear only after queued main-looper work runs.
        idle();
        RecyclerView recycler = list.getRecyclerView();
        assertEquals(2, recycler.getChildCount());
        ViewGroup row = (ViewGroup) recycler.getChildAt(1);
        // Row 1 is entity {'n':'B'}, and its first child is the ElementView for element 'n'.
        assertEquals("B", ((TextView) row.getChildAt(0)).getText().toString());
        assertSame(activity.getActualBodyModule(), var("a"));
        assertEquals(RecyclerView.VERTICAL, orientation(list));
        // The click goes through the adapter's listener, which makes this row the element
        // container.
        row.performClick();
        assertSame(row, list.getElementContainer());
    }

    @Test
    public void layoutAndAdapterRules() {
        // The $ORIENTATION_HORIZONTAL tag switches the layout manager away from the vertical
        // default.
        assertEquals(RecyclerView.HORIZONTAL, orientation(add(list("'tags':['$ORIENTATION_HORIZONTAL']"))));
        ChildListController<?> custom = add(list("'customClass':'custom','uid':'byUid'"));
        assertTrue(custom.getRecyclerView().getAdapter() instanceof TestAdapter);
        // Both customClass 'custom' and uid 'byUid' alone lead to TestAdapter.
        assertTrue(((ChildListController<?>) add(list("'uid':'byUid'"))).getRecyclerView().getAdapter() instanceof TestAdapter);
        ChildListController<?> broken = add(list("'uid':'broken','params':{'body':[{'n':'A'}]}"));
        broken.updateViewWithEntities(null);
        idle();
        // The 'broken' list has no adapter even after a null update and a looper run.
        assertNull(broken.getRecyclerView().getAdapter());
        custom.setEnabled(false);
        custom.setClickable(true);
        assertFalse(custom.getRecyclerView().isEnabled());
        assertFalse(custom.getBaseView().isEnabled());
        // Disabling reaches both the recycler view and the base view, and clickability reaches the
        // recycler view.
        assertTrue(custom.getRecyclerView().isClickable());
    }

    @Test
    public void entitiesReplaceTheRows() {
        ChildListController<?> list = add(list("'params':{'body':[{'n':'A'}]}"));
        IEntity entity = new EntityVo();
        // The lambda supplies the entity list; the same entity three times gives three rows, so
        // duplicates are kept.
        list.updateViewWithEntities(() -> List.of(entity, entity, entity));
        assertEquals(3, list.getRecyclerView().getAdapter().getItemCount());
        list.updateViewWithEntities(null);
        // null entities empty the adapter instead of keeping the previous rows.
        assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void dataKeepsTheEntitiesOfItsType() {
        // not laid out: the adapter gets the body unfiltered and could not bind 'x'
        ChildListController<?> list = add(list("'params':{'body':[{'n':'A'},'x']}"));
        // Only the map entry counts, and the string 'x' is dropped.
        assertEquals(1, list.getData().size());
        list.getModule().getParams().put("body", "text");
        list.refreshDisplay();
        // A body that is not a list leaves the earlier data in place, still one entity.
        assertEquals(1, list.getData().size());
        list.getModule().getParams().put("body", List.of("x"));
        list.refreshDisplay();
        // A list with no entity entries gives empty data, so refresh does replace the data when
        // the body is a list.
        assertTrue(list.getData().isEmpty());
    }
}
