/*
 * toResult queries the content resolver for the picked uri's title and file path. It packs them
 * into an Intent under the keys a tap on a listed track uses.
 */
package com.pribelio.kruso.vidaudioeffects;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The audio screen's model: a track picked from the device's library becomes the same result a
 * tap on a listed track gives ("audioName", "audioPath").
 */
public class AudioEffectsViewModel {

    /**
     * Returns null when the picked item has no file on the device.
     */
    public Intent toResult(Context context, Uri picked) {
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // A null uri skips the query and yields null.
        Cursor cursor = picked == null ? null : context.getContentResolver().query(picked, columns, null, null, null);
        Intent result = null;
        if (cursor != null) {
            // Only the first row is read, and indexes follow the columns array: 0 is the title, 1
            // the path. No row, or no path, gives null.
            if (cursor.moveToFirst() && cursor.getString(1) != null) {
                result = new Intent();
                result.putExtra("audioName", cursor.getString(0));
                result.putExtra("audioPath", cursor.getString(1));
            }
            // Closed on every path where a cursor was returned.
            cursor.close();
        }
        return result;
    }
}
