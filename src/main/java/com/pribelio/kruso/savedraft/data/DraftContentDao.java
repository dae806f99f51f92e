/*
 * Read access to drafts with their videos and stickers, all or by id.
 */
package com.pribelio.kruso.savedraft.data;

import java.util.List;

public interface DraftContentDao {

    List<DraftContent> getAllDraftContents();

    List<DraftContent> getDraftContentsById(long draftId);
}
