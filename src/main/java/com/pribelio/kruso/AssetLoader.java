/*
 * Provides the text editor's styles: colour lists come back whole, while fonts arrive one by one
 * through an RxJava Observable.
 */
package com.pribelio.kruso;

import com.pribelio.kruso.editvid.ItemB;

import java.util.ArrayList;

import io.reactivex.Observable;

/** The text editor's assets: its fonts and its solid and gradient colours. */
public interface AssetLoader {

    ArrayList<ItemB> getSolidColors();

    ArrayList<ItemB> getGradientColors();

    /** Each font as it is found; value is the font file's path. */
    Observable<ItemB> getFonts();
}
