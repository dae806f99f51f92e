/*
 * Callback that tells a host when a tab enters or leaves selection mode.
 */
package com.pribelio.kruso.savedraft.ui;

public interface DraftEditListener {

    void onEditModeChanged(boolean selectionMode);
}
