/*
 * Gives tests the device's media: clip writes a real one-second file with ffmpeg and registers its
 * metadata with Robolectric's retriever, and an instance installed as the media provider answers
 * queries from the rows given to add.
 */
package com.pribelio.kruso.camera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media for tests: clips made with ffmpeg (one second of test picture and tone)
 * where the recorder or a camera app would have put them, and a MediaStore that lists what the
 * test adds, in the order added. Robolectric's media framework reads no files, so a clip's
 * duration and size are told to it as the device's would read them.
 */
public final class DeviceMedia extends ContentProvider {
    /**
     * Rows per exact content Uri, each list in the order add was called.
     */
    private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

    public static File clip(File file) throws Exception {
        file.getParentFile().mkdirs();
        // The ffmpeg binary comes from the kruso.ffmpeg system property or else the PATH; -y
        // overwrites an existing file, and -shortest ends at the shorter of picture and tone.
        Process ffmpeg = new ProcessBuilder(System.getProperty("kruso.ffmpeg", "ffmpeg"), "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", file.getPath())
                .inheritIO().start();
        // inheritIO puts ffmpeg's own errors in the test output; any non-zero exit stops the test.
        if (ffmpeg.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + file);
        }
        // These values must match the ffmpeg arguments above: duration=1 is 1000 ms, and
        // size=64x48 gives width 64 and height 48.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        return file;
    }

    /** Installs the MediaStore ("media" provider) for this test. */
    public static DeviceMedia mediaStore() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // The authority routes every ContentResolver call for media Uris to this instance.
        return Robolectric.buildContentProvider(DeviceMedia.class).create(info).get();
    }

    /** Lists the file in the folder, as the media scanner would. */
    public void add(Uri uri, File file, String folder) {
        List<ContentValues> list = rows.computeIfAbsent(uri, key -> new ArrayList<>());
        ContentValues values = new ContentValues();
        // Ids and dates grow with the list: the first file added under a Uri gets _ID 1 and
        // DATE_ADDED 0, the second 2 and 1.
        values.put(MediaStore.MediaColumns._ID, list.size() + 1);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.MediaColumns.DATE_ADDED, list.size());
        // 1000 ms, the length clip gives every file.
        values.put(MediaStore.MediaColumns.DURATION, 1000);
        list.add(values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and sortOrder are not read; rows come back in add order, a
        // column with no stored value reads null, and an unknown Uri gives an empty cursor.
        // projection must not be null, as its length sizes each row.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<ContentValues> list = rows.get(uri);
        for (ContentValues values : list != null ? list : new ArrayList<ContentValues>()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = values.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows come only from add; insert, update and delete leave them unchanged.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
