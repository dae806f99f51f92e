/*
 * Saves an edit session as one draft row plus child rows for its videos, image stickers and text
 * stickers, and deletes such a draft again. save inserts the draft first because its generated ID
 * is the draft ID every child entity is built with. The to*Entities helpers then convert each
 * input list, and insertChildren rewrites each child table for that ID. deleteChildren removes the
 * children before the draft row itself.
 */
package com.pribelio.kruso.savedraft.data;

import com.evlalor.overlay.StickerBaseView;
import com.pribelio.kruso.editvid.EditVidPresenter;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

public class DraftSaver {

    /**
     * Persists the videos, stickers and text stickers to the DB.
     * It inserts the base draft entry then inserts all the children
     * (videos, image stickers and text stickers)
     *
     * @return the ID of the saved draft.
     */
    public static long save(AppDatabase db, EditVidPresenter editState,
                                 List<VideoInfoB> videoInfos,
                                 List<StickerBaseView> stickers,
                                 List<TextSticker> textStickers) {

        final Draft draft = Draft.fromEditState(editState);

        // insertDrafts returns one ID per draft passed. With the single draft here, element 0 is
        // the new row ID, which every child row below is tagged with.
        long draftId = db.sampleDao().insertDrafts(draft)[0];

        List<VideoEntity> videoEntities = toVideoEntities(draftId, videoInfos);
        List<StickerEntity> stickerEntities = toStickerEntities(draftId, stickers);
        List<TextStickerEntity> textStickerEntities = toTextStickerEntities(draftId, textStickers);

        insertChildren(db, draftId, videoEntities, stickerEntities, textStickerEntities);

        return draftId;
    }

    /**
     * Replaces all children of the given draft in the DB.
     * For each kind of child, the existing rows of the draft are deleted
     * before the given ones are inserted.
     */
    private static void insertChildren(AppDatabase db, long draftId,
                                       List<VideoEntity> videoEntities,
                                       List<StickerEntity> stickerEntities,
                                       List<TextStickerEntity> textStickerEntities) {

        // The array is sized to the list, so toArray fills it directly. An empty list gives an
        // empty array, so after the delete nothing is inserted for that kind.
        final VideoEntity[] videoEntityArr = new VideoEntity[videoEntities.size()];
        db.videoDao().deleteByDraftId(draftId);
        db.videoDao().insert(videoEntities.toArray(videoEntityArr));

        final StickerEntity[] stickerEntityArr = new StickerEntity[stickerEntities.size()];
        db.stickerDao().deleteByDraftId(draftId);
        db.stickerDao().insert(stickerEntities.toArray(stickerEntityArr));

        final TextStickerEntity[] textStickerEntityArr = new TextStickerEntity[textStickerEntities.size()];
        db.textStickerDao().deleteByDraftId(draftId);
        db.textStickerDao().insert(textStickerEntities.toArray(textStickerEntityArr));
    }

    /**
     * Deletes all text stickers, image stickers and videos of the draft before the draft row
     * itself, so no child rows are left for a draft that no longer exists.
     */
    public static void deleteChildren(AppDatabase db, long id) {
        db.textStickerDao().deleteByDraftId(id);
        db.stickerDao().deleteByDraftId(id);
        db.videoDao().deleteByDraftId(id);
        db.sampleDao().deleteDraft(id);
    }

    /**
     * Builds one entity per input item in list order, each tagged with draftId. An empty list
     * yields an empty result.
     */
    public static List<VideoEntity> toVideoEntities(long draftId, List<VideoInfoB> videoInfos) {
        final List<VideoEntity> videoEntities = new ArrayList<>();
        for (VideoInfoB vinfo: videoInfos) {
            videoEntities.add(VideoEntity.fromVideoInfo(draftId, vinfo));
        }
        return videoEntities;
    }

    /**
     * Same pattern as toVideoEntities, for image stickers.
     */
    public static List<StickerEntity> toStickerEntities(long draftId, List<StickerBaseView> stickers) {
        final List<StickerEntity> stickerEntities = new ArrayList<>();
        for (StickerBaseView s: stickers) {
            stickerEntities.add(StickerEntity.fromSticker(draftId, s));
        }
        return stickerEntities;
    }

    /**
     * Same pattern as toVideoEntities, for text stickers.
     */
    public static List<TextStickerEntity> toTextStickerEntities(long draftId, List<TextSticker> textStickers) {
        final List<TextStickerEntity> textStickerEntities = new ArrayList<>();
        for (TextSticker s: textStickers) {
            textStickerEntities.add(TextStickerEntity.fromSticker(draftId, s));
        }
        return textStickerEntities;
    }
}
