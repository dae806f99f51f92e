/*
 * On OK both methods run, onQualityChanged first; any other close calls only onDismissed.
 */
package com.pribelio.views;

/**
 * Told when the quality dialog stored a new export quality, and when it closed.
 */
public interface QualityDialogListener {
    void onQualityChanged();

    void onDismissed();
}
