/*
 * Shows or hides the soft keyboard through the InputMethodManager, using the activity's focused
 * view, and passes file reads, copies and deletions straight on to FileUtils.
 */
package com.pribelio.kruso.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;

public class KeyboardUtils {

    /** Hides the soft keyboard from the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing happens; the same holds
        // in showKeyboard.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            // SHOW_IMPLICIT makes this an implicit request for the keyboard rather than a forced
            // one.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String readFile(String path) {
        // Null when the file can't be read, as in FileUtils.readTextFile.
        return FileUtils.readTextFile(path);
    }

    public static void copyFile(File source, File destination) throws IOException {
        FileUtils.copyFile(source, destination);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteFileIfExists(file);
    }

    public static void deleteDirectory(File directory) {
        FileUtils.deleteRecursively(directory);
    }
}
