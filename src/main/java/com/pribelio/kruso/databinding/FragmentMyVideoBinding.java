/*
 * Binds the my-videos screen: a top container holding the included item_social_video_list, a
 * middle container holding the included create_your_video, and a RecyclerView of saved videos.
 * Both includes are contained bindings watched as local fields 0 and 1, and a change in either
 * sets its own dirty bit. invalidateAll, hasPendingBindings and executeBindings act on this
 * binding and then on both includes, always the social list first.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class FragmentMyVideoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CreateYourVideoBinding createYourVideo;
    public final ItemSocialVideoListBinding itemSocialVideoList;
    /**
     * The two containers are private because only the includes inside them are exposed. They take
     * slots 1 and 2 through their tags.
     */
    private final LinearLayout topContainer;
    private final RelativeLayout middleContainer;
    public final RelativeLayout root;
    public final RecyclerView savedVideoList;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(6);
        // Each include is placed under its container, not under the root: create_your_video under
        // slot 2 fills slot 4, and item_social_video_list under slot 1 fills slot 3.
        sIncludes.setIncludes(2, new String[]{"create_your_video"}, new int[]{4}, new int[]{R.layout.create_your_video});
        sIncludes.setIncludes(1, new String[]{"item_social_video_list"}, new int[]{3}, new int[]{R.layout.item_social_video_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.saved_video_list, 5);
    }

    public FragmentMyVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable local fields, one per include, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.createYourVideo = (CreateYourVideoBinding) bindings[4];
        setContainedBinding(this.createYourVideo);
        this.topContainer = (LinearLayout) bindings[1];
        this.topContainer.setTag(null);
        this.middleContainer = (RelativeLayout) bindings[2];
        this.middleContainer.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.savedVideoList = (RecyclerView) bindings[5];
        this.itemSocialVideoList = (ItemSocialVideoListBinding) bindings[3];
        setContainedBinding(this.itemSocialVideoList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag bits: 1 for the social list include, 2 for the create section, 4 for a full
            // invalidate. For example, a change from create_your_video after a rebind leaves the
            // flags at 2.
            this.dirtyFlags = 4;
        }
        this.itemSocialVideoList.invalidateAll();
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
        // Short-circuits: the create section is asked only when the social list has nothing
        // pending.
        return this.itemSocialVideoList.hasPendingBindings() || this.createYourVideo.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemSocialVideoList((ItemSocialVideoListBinding) object, fieldId);
            case 1:
                return onChangeCreateYourVideo((CreateYourVideoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemSocialVideoList(ItemSocialVideoListBinding ItemSocialVideoList, int fieldId) {
        // A whole-object change (field 0) from the social list sets bit 1. Other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCreateYourVideo(CreateYourVideoBinding CreateYourVideo, int fieldId) {
        // Same rule for the create section, which sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Includes are rebound in the same order they are invalidated: the social list first, then
        // the create section.
        executeBindingsOn(this.itemSocialVideoList);
        executeBindingsOn(this.createYourVideo);
    }

    public static FragmentMyVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag is refused with a RuntimeException naming that tag.
        if ("layout/fragment_my_video_0".equals(view.getTag())) {
            return new FragmentMyVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
