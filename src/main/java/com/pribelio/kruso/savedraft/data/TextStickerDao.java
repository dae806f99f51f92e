/*
 * Inserts text sticker rows and deletes all rows of a draft.
 */
package com.pribelio.kruso.savedraft.data;

public interface TextStickerDao {

    Long[] insert(TextStickerEntity... textStickers);

    int deleteByDraftId(long draftId);
}
