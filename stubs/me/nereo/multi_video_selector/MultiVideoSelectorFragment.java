/*
 * Stand-in for the video selector fragment (short name a_2) of a modified multi-image-selector
 * copy that no registry serves: MultiImageSelectorFragment's grid over the device's videos, where
 * a tap hands the video to the host activity's Callback. Only the members the app calls.
 */
package me.nereo.multi_video_selector;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import me.nereo.multi_video_selector.bean.Video;

public class MultiVideoSelectorFragment extends MultiImageSelectorFragment {

    /**
     * What the host activity hears.
     */
    public interface Callback {
        /** A video was picked. */
        void a(Video video);

        /** A video joined a multiple choice. */
        void b(Video video);

        /** A video left a multiple choice. */
        void c(Video video);

        /** A video was recorded with the camera. */
        void a(File videoFile);

        /** The folder popup closed. */
        void c();
    }

    @Override
    protected Uri uri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String[] columns() {
        return new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION};
    }

    @Override
    protected Object onRow(Cursor cursor) {
        return new Video(cursor.getString(2), cursor.getString(0), cursor.getString(3), cursor.getLong(4), cursor.getLong(5), null);
    }

    @Override
    protected void onPicked(Object row) {
        ((Callback) getActivity()).a((Video) row);
    }

    @Override
    protected void onPopupDismissed() {
        ((Callback) getActivity()).c();
    }
}
