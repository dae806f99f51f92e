/*
 * Inserts video rows and deletes all video rows of a draft.
 */
package com.pribelio.kruso.savedraft.data;

public interface VideoDao {

    Long[] insert(VideoEntity... videos);

    int deleteByDraftId(long draftId);

}
