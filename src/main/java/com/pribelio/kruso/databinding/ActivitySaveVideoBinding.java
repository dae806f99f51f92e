/*
 * Binds the save-video screen's view tree to fields and sends its eight clickable views to the
 * listener held by the bound SaveVideoViewModel. The constructor maps the inflated views into 33
 * slots, attaches two copies of an included ad layout as child bindings and marks everything
 * dirty. The first rebind pass then installs the click callbacks. Each callback carries a source
 * id that _internalCallbackOnClick turns into a close, play or share call, reading the current
 * item at click time. mDirtyFlags is the shared state: setters and change callbacks set bits under
 * the object lock, and executeBindings takes and clears them in one step.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;
import com.pribelio.kruso.savevideo.SaveVideoListener;
import com.pribelio.kruso.savevideo.SaveVideoViewModel;

public class ActivitySaveVideoBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Slot table for 33 bindings; the static block records which slots host an included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(33);
    /**
     * Maps view ids to slots 13–32, for the views that are found by id rather than by a binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Current view model; click handlers read it when the click happens, so replacing it takes
     * effect without rewiring the listeners.
     */
    private SaveVideoViewModel item;
    /**
     * Bits: 1 means item changed, 2 the first ad binding changed, 4 the second ad binding changed,
     * and 8 a full rebind that wires the click listeners. Guarded by synchronized(this).
     */
    private long mDirtyFlags;
    public final AppCompatTextView appCompatTextView;
    public final CardView cvFbNativeAd1;
    public final CardView cvFbNativeAd2;
    public final CardView cvFb;
    public final CardView cvVid;
    public final TextView fbHeader;
    public final AppCompatImageView fbImg;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivPlay;
    public final ImageView imvPreview;
    public final AppCompatImageView imvPromo;
    public final AppCompatImageView ivShare1;
    public final AppCompatImageView ivShare2;
    public final AppCompatImageView ivShare6;
    public final AppCompatImageView ivShare4;
    public final AppCompatImageView ivShare5;
    public final AppCompatImageView ivShare3;
    /**
     * Child bindings for the included ad layout, held in slots 11 and 12 and run on every pass of
     * this binding.
     */
    public final FbNativeAdlayoutBinding fbNativeAd1;
    public final FbNativeAdlayoutBinding fbNativeAd2;
    public final LinearLayout llFb;
    private final ScrollView rootScroll;
    public final MRippleEffect mrlFb;
    public final FrameLayout overlay;
    public final ProgressBar progress;
    public final GifView progressGif;
    public final RelativeLayout rlAud;
    public final RelativeLayout rlImgAud;
    public final RelativeLayout rlVid;
    public final RelativeLayout rlVidParent;
    public final AppCompatTextView tvAudimg;
    public final TextView tvAudioDurSize;
    public final TextView tvAudioPath;
    public final AppCompatTextView tvTips;
    /**
     * The number passed to each OnClickListener (1–8) is the sourceId seen in
     * _internalCallbackOnClick, not the digits in the field name; for example, mCallback11 is
     * source 1 and mCallback18 is source 8.
     */
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback13;

    static {
        // Slot 9 (cvFbNativeAd1) hosts an include whose binding lands in slot 11, and slot 10
        // (cvFbNativeAd2) hosts one whose binding lands in slot 12.
        sIncludes.setIncludes(9, new String[]{"fb_native_adlayout"}, new int[]{11},
                new int[]{R.layout.fb_native_adlayout});
        sIncludes.setIncludes(10, new String[]{"fb_native_adlayout"}, new int[]{12},
                new int[]{R.layout.fb_native_adlayout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cv_vid, 13);
        sViewsWithIds.put(R.id.rl_vidParent, 14);
        sViewsWithIds.put(R.id.rl_vid, 15);
        sViewsWithIds.put(R.id.imv_preview, 16);
        sViewsWithIds.put(R.id.overlay, 17);
        sViewsWithIds.put(R.id.appCompatTextView, 18);
        sViewsWithIds.put(R.id.progress_gif, 19);
        sViewsWithIds.put(R.id.progress, 20);
        sViewsWithIds.put(R.id.tv_tips, 21);
        sViewsWithIds.put(R.id.rl_aud, 22);
        sViewsWithIds.put(R.id.tv_audio_dur_size, 23);
        sViewsWithIds.put(R.id.tv_audio_path, 24);
        sViewsWithIds.put(R.id.rl_imgAud, 25);
        sViewsWithIds.put(R.id.tv_audimg, 26);
        sViewsWithIds.put(R.id.imv_promo, 27);
        sViewsWithIds.put(R.id.mrl_fb, 28);
        sViewsWithIds.put(R.id.ll_fb, 29);
        sViewsWithIds.put(R.id.cv_fb, 30);
        sViewsWithIds.put(R.id.fb_img, 31);
        sViewsWithIds.put(R.id.fb_header, 32);
    }

    public ActivitySaveVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 for item, and 1 and 2 for the two ad bindings, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Every bit is set here until invalidateAll below narrows the flags to 8.
        this.mDirtyFlags = -1;
        // Fills a 33-entry array, indexed by slot, with the views and included bindings found
        // under root.
        Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.appCompatTextView = (AppCompatTextView) bindings[18];
        this.cvFbNativeAd1 = (CardView) bindings[9];
        // Slots 0–10 are the tagged views; each one's tag is reset to null once it has been
        // mapped.
        this.cvFbNativeAd1.setTag(null);
        this.cvFbNativeAd2 = (CardView) bindings[10];
        this.cvFbNativeAd2.setTag(null);
        this.cvFb = (CardView) bindings[30];
        this.cvVid = (CardView) bindings[13];
        this.fbHeader = (TextView) bindings[32];
        this.fbImg = (AppCompatImageView) bindings[31];
        this.ivClose = (AppCompatImageView) bindings[1];
        this.ivClose.setTag(null);
        this.ivPlay = (AppCompatImageView) bindings[2];
        this.ivPlay.setTag(null);
        this.imvPreview = (ImageView) bindings[16];
        this.imvPromo = (AppCompatImageView) bindings[27];
        this.ivShare1 = (AppCompatImageView) bindings[3];
        this.ivShare1.setTag(null);
        this.ivShare2 = (AppCompatImageView) bindings[4];
        this.ivShare2.setTag(null);
        this.ivShare6 = (AppCompatImageView) bindings[8];
        this.ivShare6.setTag(null);
        this.ivShare4 = (AppCompatImageView) bindings[6];
        this.ivShare4.setTag(null);
        this.ivShare5 = (AppCompatImageView) bindings[7];
        this.ivShare5.setTag(null);
        this.ivShare3 = (AppCompatImageView) bindings[5];
        this.ivShare3.setTag(null);
        this.fbNativeAd1 = (FbNativeAdlayoutBinding) bindings[11];
        // Registers the include as a child of this binding.
        setContainedBinding(this.fbNativeAd1);
        this.fbNativeAd2 = (FbNativeAdlayoutBinding) bindings[12];
        setContainedBinding(this.fbNativeAd2);
        this.llFb = (LinearLayout) bindings[29];
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.mrlFb = (MRippleEffect) bindings[28];
        this.overlay = (FrameLayout) bindings[17];
        this.progress = (ProgressBar) bindings[20];
        this.progressGif = (GifView) bindings[19];
        this.rlAud = (RelativeLayout) bindings[22];
        this.rlImgAud = (RelativeLayout) bindings[25];
        this.rlVid = (RelativeLayout) bindings[15];
        this.rlVidParent = (RelativeLayout) bindings[14];
        this.tvAudimg = (AppCompatTextView) bindings[26];
        this.tvAudioDurSize = (TextView) bindings[23];
        this.tvAudioPath = (TextView) bindings[24];
        this.tvTips = (AppCompatTextView) bindings[21];
        // Links the root view back to this binding.
        setRootTag(root);
        this.mCallback12 = new OnClickListener(this, 2);
        this.mCallback11 = new OnClickListener(this, 1);
        this.mCallback18 = new OnClickListener(this, 8);
        this.mCallback17 = new OnClickListener(this, 7);
        this.mCallback16 = new OnClickListener(this, 6);
        this.mCallback15 = new OnClickListener(this, 5);
        this.mCallback14 = new OnClickListener(this, 4);
        this.mCallback13 = new OnClickListener(this, 3);
        // Schedules the first pass, which is where the click listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.fbNativeAd1.invalidateAll();
        this.fbNativeAd2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.fbNativeAd1.hasPendingBindings()) {
            return true;
        }
        return this.fbNativeAd2.hasPendingBindings();
    }

    /**
     * Registers Item in observable slot 0 so its changes reach onChangeItem, stores it and sets
     * bit 1. Example: right after construction the flags are 8, setItem makes them 9, and the next
     * pass wires the listeners. A later setItem alone gives flags 1, which does not rewire
     * anything, but the existing callbacks pick up the new item on the next click.
     */
    public void setItem(SaveVideoViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((SaveVideoViewModel) object, fieldId);
            case 1:
                return onChangeFbNativeAd1((FbNativeAdlayoutBinding) object, fieldId);
            case 2:
                return onChangeFbNativeAd2((FbNativeAdlayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(SaveVideoViewModel object, int fieldId) {
        // Only a change reported with field id 0 marks the item dirty; any other field id returns
        // false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeFbNativeAd1(FbNativeAdlayoutBinding FbNativeAd1, int fieldId) {
        // Same rule as onChangeItem, recorded in bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFbNativeAd2(FbNativeAdlayoutBinding FbNativeAd2, int fieldId) {
        // Same rule again, recorded in bit 4.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots the flags and clears them in one locked step, so a bit set by another thread
        // after this point starts a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SaveVideoViewModel saveVideoViewModel = this.item;
        // Listeners are attached only on a full rebind (bit 8), and changing item alone leaves
        // them in place. The share views get sources 3–8 in the order ivShare1 to ivShare6.
        if ((dirtyFlags & 8) != 0) {
            this.ivClose.setOnClickListener(this.mCallback11);
            this.ivPlay.setOnClickListener(this.mCallback12);
            this.ivShare1.setOnClickListener(this.mCallback13);
            this.ivShare2.setOnClickListener(this.mCallback14);
            this.ivShare6.setOnClickListener(this.mCallback18);
            this.ivShare4.setOnClickListener(this.mCallback16);
            this.ivShare5.setOnClickListener(this.mCallback17);
            this.ivShare3.setOnClickListener(this.mCallback15);
        }
        // The included bindings are run on every pass, whatever bits were set.
        executeBindingsOn(this.fbNativeAd1);
        executeBindingsOn(this.fbNativeAd2);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1:
                // The item is read now, not when the listener was attached.
                SaveVideoViewModel saveVideoViewModel = this.item;
                if ((saveVideoViewModel != null ? 1 : 0) != 0) {
                    SaveVideoListener listener = saveVideoViewModel.view;
                    if ((listener == null ? false : true) != false) {
                        listener.onCloseClicked();
                    }
                }
                break;
            case 2:
                SaveVideoViewModel saveVideoViewModel2 = this.item;
                if ((saveVideoViewModel2 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener2 = saveVideoViewModel2.view;
                    if ((listener2 == null ? false : true) != false) {
                        listener2.playVideo();
                    }
                }
                break;
            case 3:
                SaveVideoViewModel saveVideoViewModel3 = this.item;
                if ((saveVideoViewModel3 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener3 = saveVideoViewModel3.view;
                    if ((listener3 == null ? false : true) != false) {
                        // callbackArg_0 is the view that was clicked.
                        listener3.shareVideo(callbackArg_0);
                    }
                }
                break;
            case 4:
                SaveVideoViewModel saveVideoViewModel4 = this.item;
                if ((saveVideoViewModel4 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener4 = saveVideoViewModel4.view;
                    if ((listener4 == null ? false : true) != false) {
                        listener4.shareVideo(callbackArg_0);
                    }
                }
                break;
            case 5:
                SaveVideoViewModel saveVideoViewModel5 = this.item;
                if ((saveVideoViewModel5 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener5 = saveVideoViewModel5.view;
                    if ((listener5 == null ? false : true) != false) {
                        listener5.shareVideo(callbackArg_0);
                    }
                }
                break;
            case 6:
                SaveVideoViewModel saveVideoViewModel6 = this.item;
                if ((saveVideoViewModel6 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener6 = saveVideoViewModel6.view;
                    if ((listener6 == null ? false : true) != false) {
                        listener6.shareVideo(callbackArg_0);
                    }
                }
                break;
            case 7:
                SaveVideoViewModel saveVideoViewModel7 = this.item;
                if ((saveVideoViewModel7 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener7 = saveVideoViewModel7.view;
                    if ((listener7 == null ? false : true) != false) {
                        listener7.shareVideo(callbackArg_0);
                    }
                }
                break;
            case 8:
                SaveVideoViewModel saveVideoViewModel8 = this.item;
                if ((saveVideoViewModel8 != null ? 1 : 0) != 0) {
                    SaveVideoListener listener8 = saveVideoViewModel8.view;
                    if ((listener8 == null ? false : true) != false) {
                        listener8.shareVideo(callbackArg_0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts the view only if its tag equals this layout's marker string; any other tag,
     * including null, throws a RuntimeException that names that tag.
     */
    public static ActivitySaveVideoBinding bind(View view, DataBindingComponent component) {
        if ("layout/activity_save_video_0".equals(view.getTag())) {
            return new ActivitySaveVideoBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
