/*
 * Shows a fixed list of sample videos inside the header row of SavedVideoAdapter, each with a
 * thumbnail taken from a resource id. Playing a sample opens it by its YouTube id through
 * IntentUtils. The holder extends BaseDraftViewHolder but never loads metadata.
 */
package com.pribelio.kruso.savedraft.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ItemSocialVideoBinding;
import com.pribelio.kruso.lib.utils.IntentUtils;
import com.pribelio.kruso.savedraft.model.SamplePresenter;
import com.pribelio.kruso.savedraft.model.VideoSample;

import java.util.ArrayList;
import java.util.List;

public class SocialVideoAdapter extends RecyclerView.Adapter<SocialVideoAdapter.SocialVideoViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the caller's list, and the adapter never changes it.
     */
    List<VideoSample> videos = new ArrayList<>();

    public SocialVideoAdapter(Context context, List<VideoSample> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public SocialVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSocialVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_social_video, parent, false);

        return new SocialVideoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SocialVideoViewHolder holder, int position) {
        holder.bindVideo(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class SocialVideoViewHolder extends BaseDraftViewHolder implements SamplePresenter.SampleCallback {
        ItemSocialVideoBinding binding;

        public SocialVideoViewHolder(ItemSocialVideoBinding binding) {
            super(binding.videoLayout);
            this.binding = binding;
        }

        private void bindActions(final VideoSample sample) {
            // A recycled holder keeps its presenter and points it at the new sample instead of
            // creating another.
            if (binding.getDraft() == null)
                binding.setDraft(new SamplePresenter(sample, SocialVideoViewHolder.this));
            else
                binding.getDraft().setSample(sample);
        }

        public void bindVideo(VideoSample sample) {
            bindActions(sample);
            // The thumbnail is a bundled resource, so no decoding or metadata read is needed.
            binding.image.setImageResource(sample.thumbnailRes);
        }

        @Override
        public void onPlay(VideoSample sample) {
            // Called back by the presenter, and opens the sample by its YouTube id.
            IntentUtils.openYoutube(context, sample.youtubeId);
        }
    }
}
