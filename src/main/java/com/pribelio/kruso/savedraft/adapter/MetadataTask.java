/*
 * Reads a video's duration and date on a background thread and hands them to a callback on the
 * main thread.
 */
package com.pribelio.kruso.savedraft.adapter;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.pribelio.kruso.videolib.CollectionUtils;

import java.util.Map;

public class MetadataTask extends AsyncTask<String, Void, Map<Integer, String>> {
    public interface MetadataCallback {
        void onMetadataLoaded(long duration, String date);
    }

    MetadataCallback callback;

    @Override
    protected Map<Integer, String> doInBackground(String... params) {
        return readMetadata(params);
    }

    @Override
    protected void onPostExecute(Map<Integer, String> stringStringMap) {
        deliverMetadata(stringStringMap);
    }

    public void setCallback(MetadataCallback callback) {
        this.callback = callback;
    }

    protected Map<Integer, String> readMetadata(String... paths) {
        // Only the first path is read; any extra arguments are ignored.
        return CollectionUtils.collectFields(paths[0],
                MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_DATE);
    }

    protected void deliverMetadata(Map<Integer, String> stringStringMap) {
        // Nothing is delivered once the task is cancelled or has no callback, so a holder that has
        // moved on to another item gets no stale result.
        if (callback != null && !isCancelled()) {
            String durationText = stringStringMap.get(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration becomes 0, which SavedVideoAdapter treats as unknown and reads
            // again on the next bind.
            long duration = Long.parseLong(durationText != null ? durationText : "0");
            String date = stringStringMap.get(MediaMetadataRetriever.METADATA_KEY_DATE);

            callback.onMetadataLoaded(duration, date);
        }
    }
}
