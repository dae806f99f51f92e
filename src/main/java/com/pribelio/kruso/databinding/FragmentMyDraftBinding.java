/*
 * Binds the drafts screen: a RecyclerView of draft videos and an included create_your_video
 * section inside a RelativeLayout root. The included section is registered as a contained binding.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to it after handling
 * this binding's own flags. Nothing in the layout is bound to a variable, so this binding only
 * tracks and forwards work.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class FragmentMyDraftBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CreateYourVideoBinding createYourVideo;
    public final RecyclerView draftVideoList;
    public final RelativeLayout root;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(3);
        // The include sits under slot 0, the root, and its binding fills slot 1. The list takes
        // slot 2 through its ID, which gives the array size of 3.
        sIncludes.setIncludes(0, new String[]{"create_your_video"}, new int[]{1}, new int[]{R.layout.create_your_video});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.draft_video_list, 2);
    }

    public FragmentMyDraftBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field: the included section, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.createYourVideo = (CreateYourVideoBinding) bindings[1];
        setContainedBinding(this.createYourVideo);
        this.draftVideoList = (RecyclerView) bindings[2];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidate. Bit 1 is set instead when the included section
            // reports a change.
            this.dirtyFlags = 2;
        }
        this.createYourVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included section still has some.
        return this.createYourVideo.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCreateYourVideo((CreateYourVideoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCreateYourVideo(CreateYourVideoBinding CreateYourVideo, int fieldId) {
        // Only field 0 of the included binding, a whole-object change, marks this binding dirty.
        // Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The included section is rebound on every pass, whatever bits were set here.
        executeBindingsOn(this.createYourVideo);
    }

    public static FragmentMyDraftBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is bound. Any other tag raises a
        // RuntimeException.
        if ("layout/fragment_my_draft_0".equals(view.getTag())) {
            return new FragmentMyDraftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
