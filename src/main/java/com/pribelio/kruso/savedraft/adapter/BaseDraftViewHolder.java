/*
 * Lets list rows read a video's duration and date off the main thread. Each holder keeps at most
 * one MetadataTask and replaces it on every load.
 */
package com.pribelio.kruso.savedraft.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseDraftViewHolder extends RecyclerView.ViewHolder implements MetadataTask.MetadataCallback {
    MetadataTask metadataTask;

    public BaseDraftViewHolder(View view) {
        super(view);
    }

    public void loadMetadata(String path) {
        cancelMetadataTask();

        // Cancelling first also sets the field to null, so each call builds a new task; an
        // AsyncTask can run only once.
        if (metadataTask == null) {
            metadataTask = new MetadataTask();
            metadataTask.setCallback(this);
        }

        metadataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    public void cancelMetadataTask() {
        if (metadataTask != null) {
            metadataTask.cancel(true);
            metadataTask = null;
        }
    }

    @Override
    public void onMetadataLoaded(long duration, String date) {

    }
}
