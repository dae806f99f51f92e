/*
 * Persistence contract for sticker rows: a batch insert of entities and a delete of every row tied
 * to one draft id.
 */
package com.pribelio.kruso.savedraft.data;

public interface StickerDao {
    Long[] insert(StickerEntity... stickers);

    int deleteByDraftId(long draftId);
}
