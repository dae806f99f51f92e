/*
 * Single-method callback that VideoPickerActivity implements for the Next action.
 */
package com.pribelio.kruso.videopicker;

public interface VidPickerNavigator {
    void onNextButtonClicked();
}
