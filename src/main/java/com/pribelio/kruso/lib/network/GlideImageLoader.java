/*
 * Static helpers that load an image url into an ImageView, through what ServiceLocator.getService
 * returns for the application context. All three cache on disk with DiskCacheStrategy.ALL. Only
 * the default-image form adds a placeholder and turns off the fade-in.
 */
package com.pribelio.kruso.lib.network;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.utils.ServiceLocator;

/**
 * Glide based implementation for image loader
 *
 */
public final class GlideImageLoader {

    /**
     * API to load the image at url into view
     */
    public static void loadImage(String url, ImageView view) {
        // A null view makes the call a no-op, with no error or callback.
        if (view != null) {
            // DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk, so
            // loading the same url again can skip the network.
            ServiceLocator.getService(BaseApplication.getAppContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        }
    }

    /**
     * API to load the image at url into view, using defaultImage
     */
    public static void loadImageWithDefault(String url, ImageView view, int defaultImage) {
        // Same request as the two-argument form, with defaultImage passed in before the target
        // view.
        if (view != null) {
            // dontAnimate makes the placeholder switch straight to the image, with no crossfade.
            ServiceLocator.getService(BaseApplication.getAppContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultImage).dontAnimate().into(view);
        }
    }

    /**
     * API to load the image at url into view, with the same request as loadImage
     */
    public static void loadImageAsGif(String url, ImageView view) {
        // Builds exactly the request loadImage does, so GIF content is not requested specially
        // here.
        if (view != null) {
            ServiceLocator.getService(BaseApplication.getAppContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        }
    }

    private GlideImageLoader() {
    }
}
