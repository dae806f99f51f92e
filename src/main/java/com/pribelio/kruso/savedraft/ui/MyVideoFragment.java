/*
 * Shows the user's saved videos, newest first, above a horizontal row of sample videos, plus a
 * button that leaves for the video picker. Each onStart lists the mp4 files in the app's save
 * path, sorts them by modification time and turns each one into a VideoFileItem that carries only
 * its path. It then builds a fresh SavedVideoAdapter that also gets the sample list. Selection
 * mode is mirrored into the adapter and passed on to the DraftEditListener, and refresh deletes
 * the selected videos.
 */
package com.pribelio.kruso.savedraft.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.FragmentMyVideoBinding;
import com.pribelio.kruso.lib.utils.FileUtils;
import com.pribelio.kruso.savedraft.adapter.SavedVideoAdapter;
import com.pribelio.kruso.savedraft.adapter.SelectableAdapter;
import com.pribelio.kruso.savedraft.adapter.SocialVideoAdapter;
import com.pribelio.kruso.savedraft.model.VideoFileItem;
import com.pribelio.kruso.savedraft.model.VideoSample;
import com.pribelio.kruso.videopicker.VideoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVideoFragment extends DraftTabFragment {

    FragmentMyVideoBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Init list
        binding.savedVideoList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Init social video list
        binding.itemSocialVideoList.socialVideoList.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The sample row is set up once per activity creation, while the saved list is rebuilt on
        // each start.
        binding.itemSocialVideoList.socialVideoList.setAdapter(
                new SocialVideoAdapter(getContext(), getSampleVideos()));

        // Create your own video
        binding.createYourVideo.startButton.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), VideoPickerActivity.class));
            getActivity().finish();
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        List<VideoFileItem> items = toDraftItems(getVideoFiles());
        // getSampleVideos builds a new list on each call, so this adapter and the social row hold
        // separate sample lists.
        SavedVideoAdapter adapter = new SavedVideoAdapter(getActivity(), items, getSampleVideos());
        adapter.setListener(new SelectableAdapter.ItemActionListener() {
            @Override
            public void onItemAction(SelectableAdapter selectableAdapter, Object item) {
                // After an item action, the list stays visible only while the adapter counts more
                // than one row; a count of 1 hides it.
                binding.savedVideoList.setVisibility(selectableAdapter.getItemCount() > 1
                        ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onSelectionModeChanged(boolean selectionMode) {
                MyVideoFragment.this.setEditMode(selectionMode);
                MyVideoFragment.this.notifyEditMode(selectionMode);
            }
        });

        binding.savedVideoList.setAdapter(adapter);
        // Initial visibility depends on the file count alone: no mp4 files, or a failed listing,
        // leaves the list invisible.
        binding.savedVideoList.setVisibility(items.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.savedVideoList.invalidate();
    }

    protected SavedVideoAdapter getVideoAdapter() {
        // Null before an adapter is set or after onDestroy, so setEditMode and refresh then do
        // nothing.
        return binding == null ? null : (SavedVideoAdapter)binding.savedVideoList.getAdapter();
    }

    @Override
    public void setEditMode(boolean finalIsEdit) {
        if (getVideoAdapter() != null) {
            getVideoAdapter().setSelectionMode(finalIsEdit);
        }
    }

    @Override
    public void refresh() {
        if (getVideoAdapter() != null) {
            getVideoAdapter().deleteSelectedVideos();
        }
    }

    private List<VideoSample> getSampleVideos() {
        List<VideoSample> videos = new ArrayList<>();
        videos.add(new VideoSample(R.drawable.ic_promotefunfilter, "CDsoQgkw_AI"));
        videos.add(new VideoSample(R.drawable.thumbnail_htcvv, "-fTZS7Jv2q0"));
        videos.add(new VideoSample(R.drawable.thumbnail_hham, "kN4xjibOWrA"));
        return videos;
    }

    private File[] getVideoFiles() {
        // The listing can come back null; that null is returned unsorted, and toDraftItems turns
        // it into an empty list.
        File[] files = FileUtils.listFilesWithExtension(KrusoApp.getInstance2()
                .getSavePath(), "mp4");
        if (files == null) return null;

        // Sort by last modified, newest first
        Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

        // Long.compare orders files by time without subtracting longs; files modified at 100 and
        // 300 come out as 300, then 100.
        return files;
    }

    /**
     * Only path is filled in; duration and lastModified stay 0 and selected stays false.
     */
    private List<VideoFileItem> toDraftItems(File[] files) {
        List<VideoFileItem> items = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                VideoFileItem item = new VideoFileItem();
                item.path = file.getAbsolutePath();
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the binding turns later setEditMode and refresh calls into no-ops.
        binding = null;
    }
}
