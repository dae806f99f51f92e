/*
 * Turns a uri into a filesystem path: file uris give their own path, content uris are looked up in
 * the provider's MediaStore data column, and any other scheme, an empty result or a provider error
 * gives null.
 */
package com.pribelio.kruso.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class FilePathUtils {
    private FilePathUtils() {
    }

    /**
     * The file behind a file or media uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        // Java skips closing a null resource, so a provider that returns no cursor just falls
        // through to the final null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            // a provider without a data column
        }
        return null;
    }
}
