/*
 * Inflates a layout without attaching it, and tests an object against several classes at once.
 */
package com.pribelio.kruso.lib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public static boolean isInstanceOfAny(Object object, Class<?>... types) {
        for (Class<?> type : types) {
            // isInstance is false for null, so a null object gives false, as does an empty types
            // list.
            if (type.isInstance(object)) {
                return true;
            }
        }
        return false;
    }
}
