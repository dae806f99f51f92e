/*
 * Stores the navigator passed in and declares no methods, so it exposes nothing to the layout.
 */
package com.pribelio.kruso.editvidops.edittext.addtext;

/**
 * The add-text screen's handler as its layout binds it (addTextHandler); the screen itself does
 * the work, so this only knows the screen.
 */
public class AddTextPresenter {
    private final IAddTextNavigator navigator;

    public AddTextPresenter(IAddTextNavigator navigator) {
        this.navigator = navigator;
    }
}
