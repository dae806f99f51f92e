/*
 * Connects three floating action buttons of the menu layout to a MenuViewModel and sends each tap
 * to one of three methods on that view model's actions field. The constructor finds the root and
 * the buttons through mapBindings, builds three listeners with source ids 1 to 3, and calls
 * invalidateAll so that executeBindings attaches them. Each tap returns through
 * _internalCallbackOnClick, which reads mViewModel at tap time, so replacing the view model
 * through setViewModel needs no new listeners. Access to dirtyFlags is synchronized on this
 * binding by the setter, the change callback and executeBindings.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.pribelio.kruso.opts.menu.MenuActions;
import com.pribelio.kruso.opts.menu.MenuViewModel;

public class MenuActivityBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id lookups, the root and all three buttons are reached through tags, and the
        // constructor clears each of those tags.
        sViewsWithIds = null;
    }
    public final FloatingActionButton fabFirst;
    public final FloatingActionButton fabSecond;
    public final FloatingActionButton fabThird;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private MenuViewModel mViewModel;
    private final RelativeLayout rootLayout;


    private long dirtyFlags = -1;

    public MenuActivityBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, slot 0, which setViewModel fills with the view model.
        super(bindingComponent, root, 1);
        // Four entries: the root at index 0 and the buttons at indices 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fabFirst = (FloatingActionButton) bindings[3];
        this.fabFirst.setTag(null);
        this.fabSecond = (FloatingActionButton) bindings[1];
        this.fabSecond.setTag(null);
        this.fabThird = (FloatingActionButton) bindings[2];
        this.fabThird.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source ids do not follow the field names: mCallback7 carries 3, mCallback5 carries 1 and
        // mCallback6 carries 2.
        this.mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);

        // The full-rebind bit set here is what makes the first pass attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending view-model bit with 0x2, the only bit executeBindings acts
            // on.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(MenuViewModel ViewModel) {
        // Registers the view model in slot 0 so its change notifications reach onFieldChange,
        // replacing any earlier registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Only the view-model bit is set, so this pass attaches nothing; taps reach the new
            // view model because they read mViewModel when they fire.
            dirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that property id 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((MenuViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(MenuViewModel ViewModel, int fieldId) {
        // Field id 0 is the only id that marks this binding dirty; any other id returns false.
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
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a change that arrives mid-pass sets fresh bits
            // rather than being lost.
            this.dirtyFlags = 0;
        }
        MenuViewModel viewModel = mViewModel;
        // Listeners are attached only on a full invalidation, which the constructor guarantees, so
        // each button has its listener after the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            // bind callback
            this.fabFirst.setOnClickListener(this.mCallback7);
            this.fabSecond.setOnClickListener(this.mCallback5);
            this.fabThird.setOnClickListener(this.mCallback6);

        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // For example, a tap on fabFirst comes from mCallback7 with id 3, so case 3 runs and calls
        // firstAction on mViewModel.actions.
        switch(sourceId) {
            case 3:
 {
                // viewModel
                MenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                // A missing view model or a null actions field makes the tap do nothing; the other
                // two cases follow the same rule.
                if (viewModelJavaLangObjectNull) {



                    MenuActions viewModelActions = viewModel.actions;
                    // viewModel.actions != null
                    boolean viewModelActionsJavaLangObjectNull = false;


                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);


                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.firstAction();
                    }
                }
                break;
            }
            // Reached from fabSecond through mCallback5.
            case 1:
 {
                // viewModel
                MenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    MenuActions viewModelActions = viewModel.actions;
                    // viewModel.actions != null
                    boolean viewModelActionsJavaLangObjectNull = false;


                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);


                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.secondAction();
                    }
                }
                break;
            }
            // Reached from fabThird through mCallback6.
            case 2:
 {
                // viewModel
                MenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {



                    MenuActions viewModelActions = viewModel.actions;
                    // viewModel.actions != null
                    boolean viewModelActionsJavaLangObjectNull = false;


                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);


                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.thirdAction();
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

    public static MenuActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view whose tag differs from the menu layout's root tag makes this throw before
        // any binding is built.
        if (!"layout/activity_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MenuActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
