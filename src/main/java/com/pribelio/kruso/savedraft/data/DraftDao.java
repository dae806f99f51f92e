/*
 * Writes drafts: batch insert-or-replace returning ids, and delete by id.
 */
package com.pribelio.kruso.savedraft.data;

public interface DraftDao {

    Long[] insertDrafts(Draft... actions);

    int deleteDraft(long draftId);

}
