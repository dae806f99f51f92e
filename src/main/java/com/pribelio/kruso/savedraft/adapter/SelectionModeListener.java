/*
 * Callback for when a list enters or leaves selection mode.
 */
package com.pribelio.kruso.savedraft.adapter;

public interface SelectionModeListener {
    void onSelectionModeChanged(boolean selectMode);
}
