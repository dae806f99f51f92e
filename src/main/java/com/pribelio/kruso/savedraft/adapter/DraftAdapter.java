/*
 * Shows stored drafts in a RecyclerView, one row per DraftItem, with its creation time, its total
 * duration and a thumbnail decoded from its first video's source. Outside selection mode a tap
 * opens the editor for that draft; in selection mode a tap toggles the row. A long press switches
 * the adapter into selection mode, toggles the pressed row and tells the listener. Deleting a
 * draft removes its children from the app database, drops it from the list and reports it through
 * notifyItemAction, and leaving selection mode clears every selected flag.
 */
package com.pribelio.kruso.savedraft.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ItemDraftBinding;
import com.pribelio.kruso.dash.Operation;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.lib.utils.GlideThumbnailHelper;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.kruso.savedraft.data.DraftSaver;
import com.pribelio.kruso.savedraft.model.DraftItem;
import com.pribelio.kruso.savedraft.model.DraftItemPresenter;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends SelectableAdapter<DraftAdapter.DraftViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the caller's list, so removals made here also show in
     * that list.
     */
    List<DraftItem> drafts = new ArrayList<>();

    public DraftAdapter(Context context, List<DraftItem> videoItems) {
        this.context = context;
        this.drafts = videoItems;
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDraftBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_draft, parent, false);

        return new DraftViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DraftViewHolder holder, int position) {
        holder.bindDraft(drafts.get(position));
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    public void deleteDraft(DraftItem draft) {
        DraftSaver.deleteChildren(KrusoApp.getInstance2().getDatabase(), draft.draft.draftId);
        drafts.remove(draft);
        notifyItemAction(draft);
        notifyDataSetChanged();
    }

    public void deleteSelectedDrafts() {
        // Selected drafts are gathered into a separate list first, because deleteDraft removes
        // from drafts and removing while looping over drafts itself would throw a
        // ConcurrentModificationException.
        List<DraftItem> selectedItems = new ArrayList<>();
        for (DraftItem videoItem : drafts)
            if (videoItem.selected)
                selectedItems.add(videoItem);

        for (DraftItem videoItem : selectedItems)
            deleteDraft(videoItem);
    }

    @Override
    public void setSelectionMode(boolean editMode) {
        super.setSelectionMode(editMode);

        // Only turning the mode off clears the flags and redraws; turning it on leaves existing
        // selections as they are.
        if (!isSelectionMode()) {
            for (int i = 0; i < drafts.size(); i++)
                drafts.get(i).selected = false;

            notifyDataSetChanged();
        }
    }

    public class DraftViewHolder extends BaseDraftViewHolder implements DraftItemPresenter.DraftItemCallback {
        ItemDraftBinding binding;

        public DraftViewHolder(ItemDraftBinding binding) {
            super(binding.rootFrame);
            this.binding = binding;
        }

        private void bindActions(final DraftItem draftItem) {
            // A recycled holder keeps its presenter and points it at the new item instead of
            // creating another.
            if (binding.getDraft() == null)
                binding.setDraft(new DraftItemPresenter(draftItem, DraftViewHolder.this));
            else
                binding.getDraft().setItem(draftItem);

            // The listeners are rebuilt on each bind, so they capture the item shown now and not
            // the one the holder showed before.
            binding.rootFrame.setOnClickListener(view -> {
                if (isSelectionMode()) {
                    draftItem.toggleSelected();
                    DraftAdapter.this.notifyDataSetChanged();
                } else {
                    openEditor(draftItem.draft.draftId);
                }
            });

            binding.rootFrame.setOnLongClickListener(view -> {
                // The adapter's flag is set before the toggle so that the full redraw paints the
                // pressed row as selected; notifySelectionMode then lets the listener update the
                // screen.
                setSelectionMode(true);
                draftItem.toggleSelected();
                notifySelectionMode(true);
                DraftAdapter.this.notifyDataSetChanged();

                return true;
            });
        }

        public void bindDraft(DraftItem draftItem) {
            // Assumes the draft has at least one video; the first video's source supplies the
            // thumbnail.
            String videoPath = draftItem.videos.get(0).sourcePath;
            long duration = draftItem.totalDuration();
            long createDate = draftItem.draft.createDate.getTime();

            String dateText = DateUtils.formatLocalTime(createDate, "yyyy/MM/dd   HH:mm:ss");
            binding.date.setText(dateText);

            String durationText = com.pribelio.kruso.lib.utils.DateUtils.formatUtcTime(duration, "mm:ss");
            binding.duration.setText(durationText);

            // The image and any pending Glide request are cleared first, so a recycled row does
            // not show the previous draft's frame while the new one loads. Unselected rows get
            // color 0, which is fully transparent.
            binding.thumbnail.setImageBitmap(null);
            binding.rootFrame.setBackgroundColor(draftItem.selected ?
                    ContextCompat.getColor(context, R.color.row_selected) : 0);

            com.bumptech.glide.Glide.with(context).clear(binding.thumbnail);
            GlideThumbnailHelper.INSTANCE.decodeVideo(context, videoPath, (int) duration)
                    .apply(RequestOptions.centerCropTransform()
                    .placeholder(R.drawable.black))
                    .into(binding.thumbnail);

            bindActions(draftItem);
        }

        protected void openEditor(long draftId) {
            // The editor gets the draft id and the EDIT operation label, and each opening is
            // logged as an analytics event.
            Intent intent = new Intent(context, VidEditActivity.class);
            intent.putExtra("extra_draft_id", draftId);
            intent.putExtra("ops", Operation.EDIT.getLabel());
            context.startActivity(intent);

            AnalyticsHelper.getInstance().logEventWithValue("SaveDraftActivity", "pressedEditDraft");
        }

        @Override
        public void onPlay(DraftItem draftItem) {
            openEditor(draftItem.draft.draftId);
        }

        @Override
        public void onRemove(DraftItem draftItem) {
            // The delete happens only on OK; cancel just closes the dialog.
            String confirmDeleteTitle = context.getString(R.string.ask_delete);
            String confirmDeleteMsg = context.getString(R.string.delete_this_video);
            String confirmDeleteOK = context.getString(R.string.ok);
            String confirmDeleteCancel = context.getString(R.string.cancel);

            ToastUtils.createConfirmDialog(context, confirmDeleteTitle, confirmDeleteMsg, confirmDeleteOK, confirmDeleteCancel,
                    (dialog, whichButton) -> {
                        dialog.dismiss();
                        deleteDraft(draftItem);
                    }, (dialog, whichButton) -> {
                        dialog.dismiss();
                    }).show();
        }
    }
}
