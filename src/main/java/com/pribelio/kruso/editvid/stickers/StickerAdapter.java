/*
 * Shows sticker and GIF thumbnails in a RecyclerView and reports taps to an ISticker listener with
 * the sticker's path and name. A type value set by the owner picks the item padding and the
 * unbinding work, and for the Giphy (1130) and Tenor (1120) lists built by GifServiceHelper it
 * decides which search screen the "addGif" row opens. Each row binds its StickerB through data
 * binding, shows either the GIF view or the image view depending on the path, and is paused and
 * cleared through Glide when recycled.
 */
package com.pribelio.kruso.editvid.stickers;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.StickerItemsBinding;
import com.pribelio.kruso.editvid.GifServiceHelper;
import com.pribelio.kruso.lib.customUI.MRippleEffect;
import com.pribelio.kruso.lib.utils.DensityUtils;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerVH> {
    private final Context context;
    /**
     * setStickerBList stores the caller's list itself, not a copy, so clearList empties that same
     * object.
     */
    private ArrayList<StickerB> stickerBList;
    /**
     * Defaults to 0, which gets the 4sp padding and no search launch from the "addGif" label.
     */
    private int type;
    private ISticker listener;

    public StickerAdapter(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        stickerBList = new ArrayList<>();
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setListener(ISticker listener) {
        this.listener = listener;
    }

    public final ISticker getListener() {
        return listener;
    }

    /**
     * Does not notify the adapter; callers such as GifServiceHelper's refresh methods call
     * notifyDataSetChanged afterwards.
     */
    public final void setStickerBList(ArrayList<StickerB> stickerBList) {
        Intrinsics.checkParameterIsNotNull(stickerBList, "stickerBList");
        this.stickerBList = stickerBList;
    }

    public final void clearList() {
        stickerBList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stickerBList.size();
    }

    /**
     * Padding is set on every bind, not once at creation, so a rebound holder picks up the current
     * type: 8sp on each side for type 2120, 4sp otherwise.
     */
    @Override
    public void onBindViewHolder(StickerVH holder, int position) {
        StickerB stickerB = stickerBList.get(position);

        if (holder != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) stickerB, "stickerB");
            holder.bindItem(stickerB);
        }

        if (type == 2120) {
            if (holder != null) {
                StickerItemsBinding binding = holder.getBinding();
                if (binding != null) {
                    MRippleEffect mRippleEffect = binding.mlSticker;
                    if (mRippleEffect != null) {
                        mRippleEffect.setPadding(DensityUtils.spToPx(8f), DensityUtils.spToPx(8f), DensityUtils.spToPx(8f), DensityUtils.spToPx(8f));
                    }
                }
            }
        } else {
            if (holder != null) {
                StickerItemsBinding binding = holder.getBinding();
                if (binding != null) {
                    MRippleEffect mRippleEffect = binding.mlSticker;
                    if (mRippleEffect != null) {
                        mRippleEffect.setPadding(DensityUtils.spToPx(4f), DensityUtils.spToPx(4f), DensityUtils.spToPx(4f), DensityUtils.spToPx(4f));
                    }
                }
            }
        }
    }

    @Override
    public StickerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_items, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "LayoutInflater.from(cont…ker_items, parent, false)");
        // The binding made here is kept by the holder and used for every later bind and unbind of
        // this row.
        StickerItemsBinding stickerItemBinding = (StickerItemsBinding) DataBindingUtil.bind(view);
        Intrinsics.checkExpressionValueIsNotNull((Object) stickerItemBinding, "stickerItemBinding");
        return new StickerVH(stickerItemBinding);
    }

    @Override
    public void onViewRecycled(StickerVH holder) {
        // Releases the row's media before the base class handles recycling.
        if (holder != null) {
            holder.unbind();
        }

        super.onViewRecycled(holder);
    }

    public final class StickerVH extends RecyclerView.ViewHolder {
        private final StickerItemsBinding binding;

        public StickerVH(StickerItemsBinding stickerItemBinding) {
            super((View) stickerItemBinding.rootLayout);
            Intrinsics.checkParameterIsNotNull(stickerItemBinding, "stickerItemBinding");
            this.binding = stickerItemBinding;
        }

        public final StickerItemsBinding getBinding() {
            return this.binding;
        }

        /**
         * The label is hidden first because a recycled holder may still show it from an "addGif"
         * row.
         */
        public final void bindItem(StickerB stickerB) {
            Intrinsics.checkParameterIsNotNull(stickerB, "stickerB");
            this.binding.setStickerItem(stickerB);
            TextView textView = this.binding.tvTxt;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "stickerItemBinding.tvTxt");
            textView.setVisibility(View.GONE);
            GifView gifView;
            AppCompatImageView hiddenImageView;
            AppCompatImageView shownImageView;
            // Case-sensitive match anywhere in the path: "a.gif" shows the GIF view, while the
            // sentinel path "addGif" has a capital G and so shows the image view.
            if (StringsKt.contains(stickerB.getPath(), "gif", false)) {
                hiddenImageView = this.binding.imvThumb;
                Intrinsics.checkExpressionValueIsNotNull((Object) hiddenImageView, "stickerItemBinding.imvSticker");
                hiddenImageView.setVisibility(View.GONE);
                gifView = this.binding.gifPreview;
                Intrinsics.checkExpressionValueIsNotNull((Object) gifView, "stickerItemBinding.gifSticker");
                gifView.setVisibility(View.VISIBLE);
            } else {
                shownImageView = this.binding.imvThumb;
                Intrinsics.checkExpressionValueIsNotNull((Object) shownImageView, "stickerItemBinding.imvSticker");
                shownImageView.setVisibility(View.VISIBLE);
                gifView = this.binding.gifPreview;
                Intrinsics.checkExpressionValueIsNotNull((Object) gifView, "stickerItemBinding.gifSticker");
                gifView.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so a click reports this row's sticker, not the one
            // the holder showed before; the listener is read at click time, so a later setListener
            // still applies.
            this.binding.imvThumb.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    StickerAdapter.ISticker stickerListener = StickerAdapter.this.getListener();
                    if (stickerListener != null) {
                        stickerListener.onStickerClick(stickerB.getPath(), stickerB.getName());
                    }

                }
            });
            this.binding.gifPreview.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    StickerAdapter.ISticker stickerListener = StickerAdapter.this.getListener();
                    if (stickerListener != null) {
                        stickerListener.onStickerClick(stickerB.getPath(), stickerB.getName());
                    }

                }
            });
            // Only the sentinel row shows its name as a label; tapping it opens Giphy for type
            // 1130, Tenor for 1120, and does nothing for any other type.
            if (Intrinsics.areEqual((Object) stickerB.getPath(), (Object) "addGif")) {
                TextView addGifText = this.binding.tvTxt;
                Intrinsics.checkExpressionValueIsNotNull((Object) addGifText, "stickerItemBinding.tvTxt");
                addGifText.setText((CharSequence) stickerB.getName());
                addGifText = this.binding.tvTxt;
                Intrinsics.checkExpressionValueIsNotNull((Object) addGifText, "stickerItemBinding.tvTxt");
                addGifText.setVisibility(View.VISIBLE);
                this.binding.tvTxt.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    public final void onClick(View it) {
                        if (StickerAdapter.this.getType() == 1130) {
                            GifServiceHelper.instance.launchGiphy(context);
                        } else if (StickerAdapter.this.getType() == 1120) {
                            GifServiceHelper.instance.launchTenor(context);
                        }

                    }
                }));
            }

        }

        /**
         * Stops GIF playback, clears the bitmap only for type 2120, and has Glide clear any load
         * on the image view.
         */
        public final void unbind() {
            this.binding.gifPreview.pause();
            if (StickerAdapter.this.getType() == 2120)
                this.binding.imvThumb.setImageBitmap(null);
            Glide.with(context).clear((View) this.binding.imvThumb);
        }
    }

    /**
     * Receives the tapped sticker's path and name from either the image view or the GIF view.
     */
    public interface ISticker {
        void onStickerClick(String stkrPath, String stkrName);
    }
}
