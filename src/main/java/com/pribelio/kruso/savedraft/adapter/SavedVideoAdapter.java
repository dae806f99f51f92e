/*
 * Lists saved video files below a single header row that holds a horizontal list of sample videos.
 * Row 0 always has view type 1 and hosts a SocialVideoAdapter over socialVideos; each later row
 * shows the entry in savedVideos one index lower. A file row shows the file's modification time
 * and, once known, its duration and a thumbnail; an unknown duration is read through MetadataTask
 * and stored on the item. Selection works the same way: a long press enters it, taps then toggle
 * rows, and deleting removes the file from storage and the list and reports it through
 * notifyItemAction.
 */
package com.pribelio.kruso.savedraft.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ItemSavedVideoBinding;
import com.pribelio.kruso.databinding.ItemSocialVideoListBinding;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.lib.utils.GlideThumbnailHelper;
import com.pribelio.kruso.lib.utils.IntentUtils;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.kruso.savedraft.model.ItemPresenter;
import com.pribelio.kruso.savedraft.model.VideoFileItem;
import com.pribelio.kruso.savedraft.model.VideoSample;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedVideoAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    Context context;
    List<VideoFileItem> savedVideos = new ArrayList<>();
    List<VideoSample> socialVideos = new ArrayList<>();

    public SavedVideoAdapter(Context context, List<VideoFileItem> savedVideos,
                             List<VideoSample> socialVideos) {
        this.savedVideos = savedVideos;
        this.socialVideos = socialVideos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 comes only from position 0; every other position gets the default type 0 from
        // RecyclerView.Adapter.
        if (viewType == 1) {
            viewHolder = createSocialViewHolder(parent);
        } else {
            ItemSavedVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_saved_video, parent, false);
            viewHolder = new SavedVideoViewHolder(binding);

        }

        return viewHolder;
    }

    /**
     * The inner list and its adapter are set up once, when the header holder is created, so
     * binding the header needs no work.
     */
    protected SocialListViewHolder createSocialViewHolder(ViewGroup parent)
    {
        Context context = parent.getContext();
        ItemSocialVideoListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_social_video_list, parent, false);
        SocialListViewHolder socialListViewHolder = new SocialListViewHolder(binding);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.socialVideoList.setLayoutManager(layoutManager);
        // The nested adapter gets this adapter's own socialVideos list.
        binding.socialVideoList.setAdapter(new SocialVideoAdapter(context, socialVideos));

        return socialListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position is shifted by one for the header: with three files, positions 1 to 3 show
        // savedVideos[0] to savedVideos[2].
        if (holder instanceof SavedVideoViewHolder)
            ((SavedVideoViewHolder)holder).bindSavedVideo(savedVideos.get(position - 1));
        else if (holder instanceof SocialListViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Never zero, because an empty file list still shows the header row.
        return savedVideos.size() + 1;
    }

    // The first row holds the social video list.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    public void deleteSavedVideo(VideoFileItem savedVideo) {
        new File(savedVideo.path).delete();
        savedVideos.remove(savedVideo);
        notifyItemAction(savedVideo);
        notifyDataSetChanged();
    }

    public void deleteSelectedVideos() {
        // Gathered first so that removing from savedVideos does not disturb the loop over it.
        List<VideoFileItem> selectedItems = new ArrayList<>();
        for (VideoFileItem savedVideo : savedVideos)
            if (savedVideo.selected)
                selectedItems.add(savedVideo);

        for (VideoFileItem savedVideo : selectedItems)
            deleteSavedVideo(savedVideo);
    }

    @Override
    public void setSelectionMode(boolean editMode) {
        super.setSelectionMode(editMode);

        // Only leaving selection mode clears every selected flag and redraws.
        if (!isSelectionMode()) {
            for (int i = 0; i < savedVideos.size(); i++)
                savedVideos.get(i).selected = false;

            notifyDataSetChanged();
        }
    }

    /**
     * Holds only the binding; its list is set up in createSocialViewHolder.
     */
    public class SocialListViewHolder extends RecyclerView.ViewHolder {
        ItemSocialVideoListBinding binding;

        public SocialListViewHolder(ItemSocialVideoListBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }
    }

    public class SavedVideoViewHolder extends BaseDraftViewHolder implements ItemPresenter.ItemCallback {
        ItemSavedVideoBinding binding;

        public SavedVideoViewHolder(ItemSavedVideoBinding binding) {
            super(binding.rootFrame);
            this.binding = binding;
        }

        public void bindSavedVideo(VideoFileItem savedVideo) {
            long fileDate = new File(savedVideo.path).lastModified();
            String dateText = DateUtils.formatLocalTime(fileDate, "yyyy/MM/dd   HH:mm:ss");
            binding.date.setText(dateText);
            // The duration text is cleared so a recycled row never shows the previous file's
            // length before showThumbnail fills it in.
            binding.duration.setText("");

            binding.thumbnail.setImageBitmap(null);
            binding.rootFrame.setBackgroundColor(savedVideo.selected ?
                    ContextCompat.getColor(context, R.color.row_selected) : 0);

            com.bumptech.glide.Glide.with(context).clear(binding.thumbnail);

            // A task started for the item this holder showed before is cancelled before the
            // presenter is pointed at the new item, because onMetadataLoaded writes into whichever
            // item the presenter holds.
            cancelMetadataTask();
            bindActions(savedVideo);

            // A stored positive duration skips the metadata read; 0 or less means unknown, for
            // example a new item or a file whose metadata gave no duration.
            if (savedVideo.duration <= 0)
                loadMetadata(savedVideo.path);
            else
                showThumbnail(savedVideo.duration);
        }

        private void bindActions(final VideoFileItem item) {
            if (binding.getDraft() == null)
                binding.setDraft(new ItemPresenter(item, SavedVideoViewHolder.this));
            else
                binding.getDraft().setItem(item);

            // Outside selection mode a tap plays the file.
            binding.rootFrame.setOnClickListener(view -> {
                if (isSelectionMode()) {
                    item.toggleSelected();
                    SavedVideoAdapter.this.notifyDataSetChanged();
                } else {
                    IntentUtils.playVideo(context, item.path);
                }
            });

            binding.rootFrame.setOnLongClickListener(view -> {
                setSelectionMode(true);
                item.toggleSelected();
                notifySelectionMode(true);
                SavedVideoAdapter.this.notifyDataSetChanged();

                return true;
            });
        }

        protected void showThumbnail(long duration) {
            // The path comes from the presenter's item, so bindActions must run before this.
            String durationText = com.pribelio.kruso.lib.utils.DateUtils.formatUtcTime(duration, "mm:ss");

            binding.duration.setText(durationText);
            GlideThumbnailHelper.INSTANCE.decodeVideo(context, binding.getDraft().getItem().path,
                    (int) duration).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.black)).into(binding.thumbnail);
        }

        @Override
        public void onMetadataLoaded(long duration, String date) {
            // Storing the duration on the item lets later binds go straight to showThumbnail.
            binding.getDraft().getItem().duration = duration;
            showThumbnail(duration);
        }

        @Override
        public void onPlay(VideoFileItem savedVideo) {
            IntentUtils.playVideo(context, savedVideo.path);
        }

        @Override
        public void onRemove(VideoFileItem savedVideo) {
            // Shares the file with the app's share title and text.
            IntentUtils.shareMediaFile(context, context.getString(R.string.share_kruso_video),
                    savedVideo.path,
                    context.getString(R.string.share_kruso_video_text),
                    true);
        }

        @Override
        public void onSelect(VideoFileItem savedVideo) {
            // Asks for confirmation, and only on OK deletes the file and its row.
            String confirmDeleteTitle = context.getString(R.string.ask_delete);
            String confirmDeleteMsg = context.getString(R.string.delete_this_video);
            String confirmDeleteOK = context.getString(R.string.ok);
            String confirmDeleteCancel = context.getString(R.string.cancel);

            ToastUtils.createConfirmDialog(context, confirmDeleteTitle, confirmDeleteMsg, confirmDeleteOK,
                    confirmDeleteCancel,
                    (dialog, whichButton) -> {
                        dialog.dismiss();
                        deleteSavedVideo(savedVideo);
                    }, (dialog, whichButton) -> {
                        dialog.dismiss();
                    }).show();
        }
    }
}
