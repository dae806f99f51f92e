/*
 * Connects the views of the main screen layout to an ActivityResultHandler and sends taps on five
 * of those views to methods of that handler's view field. The constructor looks up every view once
 * through mapBindings, builds five click listeners that each carry their own source id, and calls
 * invalidateAll. That call schedules executeBindings, which attaches the listeners. A tap comes
 * back through _internalCallbackOnClick, which reads mViewModel at that moment, so setViewModel
 * can swap the handler without attaching the listeners again. The dirtyFlags bit set is shared by
 * the setter, the change callbacks and executeBindings, and each of them touches it while
 * synchronized on this binding.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.ActivityResultHandler;
import com.pribelio.kruso.dash.MainView;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class ActivityMainBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to the binding-array indices 6 through 12. These views are found by id rather
     * than by tag, which is why the constructor never clears their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vv_video, 6);
        sViewsWithIds.put(R.id.imv_logo, 7);
        sViewsWithIds.put(R.id.ll_items_layout, 8);
        sViewsWithIds.put(R.id.iv_record, 9);
        sViewsWithIds.put(R.id.tv_record, 10);
        sViewsWithIds.put(R.id.iv_edit, 11);
        sViewsWithIds.put(R.id.tv_edit, 12);
    }
    public final ImageView topImage;
    public final ImageView middleImage;
    public final ImageView bottomImage;
    public final ImageView logoImage;
    public final ImageView editIcon;
    public final ImageView recordIcon;
    public final AppCompatImageView appImage;
    public final RelativeLayout itemsLayout;
    public final TextView editLabel;
    public final TextView recordLabel;
    public final ScalableVideoView videoView;
    /**
     * Each listener forwards to _internalCallbackOnClick with the source id it was built with, not
     * the digit in its field name; for example mCallback6 carries id 4.
     */
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private ActivityResultHandler mViewModel;
    private final FrameLayout recordContainer;
    private final FrameLayout editContainer;


    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * the full-rebind bit alone before any binding pass runs.
     */
    private long dirtyFlags = -1;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves a single observed-object slot, slot 0, which setViewModel
        // fills.
        super(bindingComponent, root, 1);
        // Fills a 13-entry array: entries 0 to 5 are views located through tags in the layout, and
        // entries 6 to 12 are views located through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.topImage = (ImageView) bindings[4];
        // Views found by tag have that tag cleared once they are found; views found by id, such as
        // logoImage, keep theirs.
        this.topImage.setTag(null);
        this.middleImage = (ImageView) bindings[3];
        this.middleImage.setTag(null);
        this.bottomImage = (ImageView) bindings[5];
        this.bottomImage.setTag(null);
        this.logoImage = (ImageView) bindings[7];
        this.editIcon = (ImageView) bindings[11];
        this.recordIcon = (ImageView) bindings[9];
        this.appImage = (AppCompatImageView) bindings[8];
        this.recordContainer = (FrameLayout) bindings[1];
        this.recordContainer.setTag(null);
        this.editContainer = (FrameLayout) bindings[2];
        this.editContainer.setTag(null);
        this.itemsLayout = (RelativeLayout) bindings[0];
        this.itemsLayout.setTag(null);
        this.editLabel = (TextView) bindings[12];
        this.recordLabel = (TextView) bindings[10];
        this.videoView = (ScalableVideoView) bindings[6];
        setRootTag(root);
        // The second argument is the source id handed back to _internalCallbackOnClick; the five
        // ids 1 to 5 used here are exactly the cases its switch handles.
        this.mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);

        // Marks the whole binding dirty, so the first binding pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending view-model bit is dropped in favour of 0x2,
            // the only bit executeBindings acts on.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from an invalidation or a view-model change until executeBindings clears
            // the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(ActivityResultHandler ViewModel) {
        // Registers the new handler in observed slot 0 so its change notifications reach
        // onFieldChange; a later call replaces the earlier registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Sets only the view-model bit. Because executeBindings attaches listeners only on
            // 0x2, this pass changes no listener, and taps still reach the new handler because
            // they read mViewModel when they fire.
            dirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that property id 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed; any other slot id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ActivityResultHandler) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(ActivityResultHandler ViewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; a change reported under any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives while views are
            // being updated sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActivityResultHandler viewModel = mViewModel;
        // Listeners are attached only on a full invalidation, which the constructor always
        // triggers, so every clickable view has its listener after the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            // bind callback
            this.topImage.setOnClickListener(this.mCallback6);
            this.middleImage.setOnClickListener(this.mCallback5);
            this.bottomImage.setOnClickListener(this.mCallback7);
            this.recordContainer.setOnClickListener(this.mCallback4);
            this.editContainer.setOnClickListener(this.mCallback2);

        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Dispatches on the source id fixed at construction. For example, a tap on topImage comes
        // from mCallback6, which was built with id 4, so case 4 runs and calls requestEdit on
        // mViewModel.view.
        switch(sourceId) {
            // Reached from middleImage through mCallback5.
            case 3:
 {
                // viewModel
                ActivityResultHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                // When no handler is set, or its view field is null, the tap is ignored without an
                // exception; every case follows the same pattern.
                if (viewModelJavaLangObjectNull) {



                    MainView viewModelView = viewModel.view;
                    // viewModel.view != null
                    boolean viewModelViewJavaLangObjectNull = false;


                    viewModelViewJavaLangObjectNull = (viewModelView) != (null);


                    if (viewModelViewJavaLangObjectNull) {




                        viewModelView.requestRecord();
                    }
                }
                break;
            }
            // Reached from topImage through mCallback6.
            case 4:
 {
                // viewModel
                ActivityResultHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    MainView viewModelView = viewModel.view;
                    // viewModel.view != null
                    boolean viewModelViewJavaLangObjectNull = false;


                    viewModelViewJavaLangObjectNull = (viewModelView) != (null);


                    if (viewModelViewJavaLangObjectNull) {




                        viewModelView.requestEdit();
                    }
                }
                break;
            }
            // Reached from recordContainer through mCallback4.
            case 1:
 {
                // viewModel
                ActivityResultHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    MainView viewModelView = viewModel.view;
                    // viewModel.view != null
                    boolean viewModelViewJavaLangObjectNull = false;


                    viewModelViewJavaLangObjectNull = (viewModelView) != (null);


                    if (viewModelViewJavaLangObjectNull) {




                        viewModelView.requestDraft();
                    }
                }
                break;
            }
            // Reached from bottomImage through mCallback7.
            case 5:
 {
                // viewModel
                ActivityResultHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    MainView viewModelView = viewModel.view;
                    // viewModel.view != null
                    boolean viewModelViewJavaLangObjectNull = false;


                    viewModelViewJavaLangObjectNull = (viewModelView) != (null);


                    if (viewModelViewJavaLangObjectNull) {




                        viewModelView.onIdle();
                    }
                }
                break;
            }
            // Reached from editContainer through mCallback2.
            case 2:
 {
                // viewModel
                ActivityResultHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    MainView viewModelView = viewModel.view;
                    // viewModel.view != null
                    boolean viewModelViewJavaLangObjectNull = false;


                    viewModelViewJavaLangObjectNull = (viewModelView) != (null);


                    if (viewModelViewJavaLangObjectNull) {




                        viewModelView.openSettings();
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root view whose tag is the string the main layout puts on its root; a
        // view from any other layout, or one with no tag, throws before any binding is built.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
