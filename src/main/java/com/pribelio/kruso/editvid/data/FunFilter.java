/*
 * A single method, so a draft depends on nothing of the filter but this map.
 */
package com.pribelio.kruso.editvid.data;

import com.evlalor.overlay.StickerData;

import java.util.Map;

/**
 * The selected fun filter as a draft sees it: its stickers keyed by file path. FilterManager is
 * the one implementation.
 */
public interface FunFilter {
    Map<String, StickerData> getStickerDataMap();
}
