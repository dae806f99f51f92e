/*
 * Static file helpers for recursive and single deletion, listing by extension, copying, reading
 * text and writing PNGs. copy is the shared byte pump and closes nothing; copyFile and
 * readStreamToString open or take the streams and close them. Reading and PNG writing report
 * failure as null or false and print the stack trace instead of throwing, while copyFile throws.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Deletes the file or folder at path with everything in it. */
    public static void deleteRecursively(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because File.delete only removes an empty folder. Failed deletions are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Deletes what the folder holds and keeps the folder. */
    public static void clearDirectory(String path) {
        // A null path, a missing folder or a plain file all give null here, so nothing is deleted.
        File[] children = path == null ? null : new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    public static boolean deleteFileIfExists(File file) {
        // False for null, for a missing file or when delete fails; the && chain stops at the first
        // false.
        return file != null && file.exists() && file.delete();
    }

    /** The files in folder whose names end in "." + extension, or null when it can't be listed. */
    public static File[] listFilesWithExtension(String folder, String extension) {
        // Both sides are lower-cased, so extension "PNG" matches "a.Png" as well as "b.png".
        final String suffix = "." + extension.toLowerCase();
        return new File(folder).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(suffix);
            }
        });
    }

    public static void copyFile(File source, File destination) throws IOException {
        // Missing parent folders are made first; an existing destination is overwritten, since
        // FileOutputStream truncates it.
        destination.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read returns -1; the caller owns both streams and must
        // close them.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** The stream's content as UTF-8 text, or null when it can't be read; the stream is closed. */
    public static String readStreamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Declaring the passed stream as the resource closes it on success and on failure alike.
        try (InputStream input = in) {
            copy(input, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String readTextFile(String path) {
        try {
            // A missing file throws FileNotFoundException here and also ends in null; read errors
            // are already turned into null by readStreamToString.
            return readStreamToString(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the compressor ignores the quality 100; the result is compress's
            // own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
