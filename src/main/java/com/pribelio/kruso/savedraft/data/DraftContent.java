package com.pribelio.kruso.savedraft.data;

import com.pribelio.kruso.videolib.CollectionUtils;

import java.util.List;

public class DraftContent {
    public Draft draft;

    public List<VideoEntity> videos;

    public List<StickerEntity> textStickers;

    /**
     * stickers holds TextStickerEntity rows and textStickers holds StickerEntity rows, so the
     * field names are swapped relative to their types.
     */
    public List<TextStickerEntity> stickers;

    /**
     * Sums the clip lengths, for example clips 0–3000 and 500–1500 give 4000. A null clip list
     * gives 0.
     */
    public long totalDuration() {
        long totalDuration = 0;
        for (VideoEntity videoClip : CollectionUtils.orEmpty(videos)) {
            totalDuration += (videoClip.durationEnd - videoClip.durationStart);
        }

        return totalDuration;
    }
}
