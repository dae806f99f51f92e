package com.pribelio.kruso.lib.network;

import android.widget.ImageView;

import com.b.a.c.b.i_2;

import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.utils.ServiceLocator;

/**
 * Glide based implementation for image loader
 *
 */
public final class GlideRequest {

    public static final GlideRequest INSTANCE = new GlideRequest();

    /**
     * API to load the image at url into view
     */
    public final void loadImage(String url, ImageView view) {
        // A null view makes the call a no-op, with no error or callback.
        if (view != null) {
            ServiceLocator.getService(BaseApplication.getAppContext()).b(url).a(i_2.d).a(view);
        }
    }

    /**
     * API to load the image at url into view, using defaultImage
     */
    public final void loadImage(String url, ImageView view, int defaultImage) {
        // Same request as the two-argument form, with defaultImage passed in before the target
        // view.
        if (view != null) {
            ServiceLocator.getService(BaseApplication.getAppContext()).b(url).a(i_2.d).a(defaultImage).d().a(view);
        }
    }

    /**
     * API to load the image at url into view, with the same request as loadImage
     */
    public final void loadImageAsGif(String url, ImageView view) {
        // Builds exactly the request loadImage does, so GIF content is not requested specially
        // here.
        if (view != null) {
            ServiceLocator.getService(BaseApplication.getAppContext()).b(url).a(i_2.d).a(view);
        }
    }

    private GlideRequest() {
    }
}
