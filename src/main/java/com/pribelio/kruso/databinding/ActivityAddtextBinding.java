/*
 * Holds direct, typed references to the views of the add-text screen, so callers reach them as
 * fields instead of looking them up by ID. The constructor maps the inflated tree once, copies the
 * array slots into the final fields, attaches this binding to the root and schedules a first
 * rebind. bind is the checked entry point and refuses any view whose tag is not this layout's
 * marker. No layout expression drives view state, so the dirty-flag cycle only records that a
 * rebind is pending and then clears it.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.roughike.bottombar.BottomBar;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvidops.edittext.addtext.AddTextPresenter;

public class ActivityAddtextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private AddTextPresenter addTextHandler;
    public final BottomBar bottomBar;
    public final FloatingActionButton fabAlignment;
    public final FloatingActionButton fabColor;
    public final FloatingActionButton fabFont;
    public final LinearLayout llFab;
    public final LinearLayout llOpt;
    public final RelativeLayout root;
    public final ScrollView svAddtext;
    public final AppCompatEditText tvText;
    /**
     * Starts with every bit set. invalidateAll in the constructor narrows it to the single bit 2,
     * and executeBindings resets it to 0, which is the value hasPendingBindings checks.
     */
    private long dirtyFlags = -1;

    static {
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is left for
        // the tagged root, so the array needs 9 entries for these 8 IDs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_addtext, 1);
        sViewsWithIds.put(R.id.tv_text, 2);
        sViewsWithIds.put(R.id.bottomBar, 3);
        sViewsWithIds.put(R.id.ll_fab, 4);
        sViewsWithIds.put(R.id.fab_font, 5);
        sViewsWithIds.put(R.id.fab_color, 6);
        sViewsWithIds.put(R.id.fab_alignment, 7);
        sViewsWithIds.put(R.id.ll_opt, 8);
    }

    public ActivityAddtextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomBar = (BottomBar) bindings[3];
        this.fabAlignment = (FloatingActionButton) bindings[7];
        this.fabColor = (FloatingActionButton) bindings[6];
        this.fabFont = (FloatingActionButton) bindings[5];
        this.llFab = (LinearLayout) bindings[4];
        this.llOpt = (LinearLayout) bindings[8];
        this.root = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once mapping has read it, and setRootTag then stores
        // this binding on the view.
        this.root.setTag(null);
        this.svAddtext = (ScrollView) bindings[1];
        this.tvText = (AppCompatEditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only stores the presenter: it sets no dirty bit and requests no rebind.
     */
    public void setAddTextHandler(AddTextPresenter addTextHandler) {
        this.addTextHandler = addTextHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityAddtextBinding bind(View view, DataBindingComponent bindingComponent) {
        // Matches the marker the inflater puts on the root. Any other tag, including null, ends in
        // the exception below, for example "view tag isn't correct on view:null".
        if ("layout/activity_addtext_0".equals(view.getTag())) {
            return new ActivityAddtextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
