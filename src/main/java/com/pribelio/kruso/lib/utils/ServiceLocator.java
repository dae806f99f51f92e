/*
 * Returns Glide's request manager for a context, through the same call ImageLoader.with makes.
 */
package com.pribelio.kruso.lib.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ServiceLocator {

    /** The image loading service (Glide) for the context. */
    public static RequestManager getService(Context context) {
        return Glide.with(context);
    }
}
