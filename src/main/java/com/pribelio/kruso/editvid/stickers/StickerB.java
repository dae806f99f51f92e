/*
 * Holds a grid tile's file path and name, and supplies the two static binders the tile layout
 * calls to show that file. getFormUrl returns the path unchanged, so the binders receive the same
 * string the tile was built with. loadGif plays a file only if its path contains "gif" and names
 * an existing file. loadImage loads any existing file with Glide.
 */
package com.pribelio.kruso.editvid.stickers;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;

import java.io.File;

/**
 * A tile of the sticker or GIF grid: the file it shows (or "addGif" for the tile that opens a GIF
 * picker) and its name.
 */
public class StickerB {
    private final String path;
    private final String name;

    public StickerB(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * Where the tile's picture is loaded from: the sticker's file.
     */
    public String getFormUrl() {
        return path;
    }

    /**
     * What sticker_items binds: the GIF view plays a GIF file, the image view shows the file. A
     * path that is no file (the "addGif" tile) leaves the views empty.
     */
    public static class StickerBindingAdapter {
        public static void loadGif(GifView view, String url) {
            if (url != null && url.contains("gif") && new File(url).isFile()) {
                view.setGifFile(url).play();
            }
        }

        public static void loadImage(AppCompatImageView view, String url) {
            if (url != null && new File(url).isFile()) {
                Glide.with(view.getContext()).load(new File(url)).into(view);
            }
        }
    }
}
