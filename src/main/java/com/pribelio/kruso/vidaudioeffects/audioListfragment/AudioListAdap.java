/*
 * Each ItemB is shown through an AudioItem built from its name and text. A tap goes to the
 * listener if one is set at tap time. setItemType sets the view type every row reports.
 */
package com.pribelio.kruso.vidaudioeffects.audioListfragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.AudioItemsBinding;
import com.pribelio.kruso.editvid.AudioItem;
import com.pribelio.kruso.editvid.ItemB;

import java.util.ArrayList;

/**
 * The tracks of one audio list page; a tap hands the track to the listener.
 */
public class AudioListAdap extends RecyclerView.Adapter<AudioListAdap.AudioVH> {
    private final Context context;
    private final ArrayList<ItemB> audioList;
    private int itemType;
    private IAudioListListener listener;

    public interface IAudioListListener {
        void onItemClick(ItemB itemB);
    }

    public AudioListAdap(Context context, ArrayList<ItemB> audioList) {
        this.context = context;
        this.audioList = audioList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setListener(IAudioListListener listener) {
        this.listener = listener;
    }

    @Override
    public AudioVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attach is false because the RecyclerView adds the
        // view itself.
        AudioItemsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.audio_items, parent, false);
        return new AudioVH(binding);
    }

    @Override
    public void onBindViewHolder(AudioVH holder, int position) {
        final ItemB itemB = audioList.get(position);
        // A new AudioItem on every bind. executePendingBindings applies it at once, so a recycled
        // row does not keep showing the previous track.
        holder.binding.setAudioItem(new AudioItem(itemB.getName(), itemB.getText()));
        holder.binding.executePendingBindings();
        // The listener is read at tap time, so setListener also works after rows are bound; with
        // none set, taps do nothing.
        holder.binding.rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(itemB);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, and onCreateViewHolder ignores it and always inflates
        // audio_items.
        return itemType;
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    static class AudioVH extends RecyclerView.ViewHolder {
        final AudioItemsBinding binding;

        AudioVH(AudioItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
