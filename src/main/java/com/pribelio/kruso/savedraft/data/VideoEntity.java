/*
 * Holds one saved video clip of a draft: its path, rotation, and start and end times.
 * fromVideoInfo copies these from a live clip, and toVideoInfo rebuilds a clip by reading the
 * file's metadata again.
 */
package com.pribelio.kruso.savedraft.data;

import com.pribelio.kruso.videolib.CollectionUtils;
import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;

public class VideoEntity {
    public long id;

    public long draftId;

    public int rotation;

    public String sourcePath;

    public long durationStart;

    public long durationEnd;

    public static VideoEntity fromVideoInfo(long draftId, VideoInfoB videoInfo) {
        final VideoEntity videoEntity = new VideoEntity();
        videoEntity.draftId = draftId;
        videoEntity.sourcePath = videoInfo.getPath();
        videoEntity.rotation = videoInfo.getRotation();
        videoEntity.durationStart = (long) videoInfo.getDurationStart();
        videoEntity.durationEnd = (long) videoInfo.getDurationEnd();
        return videoEntity;
    }

    public VideoInfoB toVideoInfo(int position) {
        final MetadataB videoMetadata = CollectionUtils.getMetadata(sourcePath);
        // When no metadata is found for sourcePath, the method returns null rather than a clip, so
        // callers must handle a missing or unreadable file.
        if (videoMetadata != null) {
            final VideoInfoB videoInfo = new VideoInfoB(sourcePath, videoMetadata, position);
            videoInfo.setStartTime(durationStart);
            videoInfo.setEndTime(durationEnd);
            videoInfo.setRotation(rotation);
            return videoInfo;
        }
        return null;
    }
}
