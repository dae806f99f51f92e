/*
 * Converts between picker Video items, VideoListB bundles and draft VideoEntity lists, summing
 * clip durations for each bundle. Clips without readable metadata or without a converted entity
 * are skipped.
 */
package com.pribelio.kruso.videopicker;

import com.pribelio.kruso.savedraft.data.VideoEntity;
import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;
import com.pribelio.kruso.videolib.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_video_selector.bean.Video;

public class VideoSelectionConverter {

    /**
     * A null list gives an empty result. Each VideoInfoB becomes a Video built from its id as
     * text, its path twice, 0 and the metadata duration, with the source VideoInfoB passed as the
     * last argument.
     */
    public static ArrayList<Video> toSelectionItems(VideoListB videoList) {
        ArrayList<Video> items = new ArrayList<>();
        if (null != videoList) {
            for (VideoInfoB video : videoList.getVideos()) {
                MetadataB metadata = video.getMetadata();
                items.add(new Video("" + video.getId()
                        , video.getPath(), video.getPath(), 0, metadata.getDuration(),video));

            }
        }
        return items;
    }

    /**
     * Ids run from 0 over kept items only, so with three items where the second has no metadata,
     * the results get ids 0 and 1. An attached VideoInfoB is updated in place rather than rebuilt,
     * and both paths call prepare.
     */
    public static VideoListB toVideoList(ArrayList<Video> items) {
        VideoListB list = new VideoListB();
        int id = 0;
        long totalDuration = 0;
        ArrayList<VideoInfoB> videos = new ArrayList<>();
        for (Video item : CollectionUtils.asIterable(items)) {
            String filename = item.b;
            MetadataB metadata = CollectionUtils.getMetadata(filename);
            if (null == metadata) {
                continue;
            }
            VideoInfoB video;
            if(null!=item.f){
                video = (VideoInfoB) item.f;
                video.update(filename, metadata, id);
                video.prepare();
            }else{
                video = new VideoInfoB(filename, metadata, id);
                video.prepare();
            }

            videos.add(video);
            // an untrimmed clip falls back to its full metadata duration
            totalDuration += ((video.getDurationEnd() - video.getDurationStart()) == 0f) ? metadata.getDuration()
                    : (video.getDurationEnd() - video.getDurationStart());
            id++;
        }

        list.setVideos(videos);
        list.setTotalDuration(totalDuration);

        return list;
    }

    public static VideoListB toVideoListFromDrafts(List<VideoEntity> videos) {
        VideoListB list = new VideoListB();
        long totalDuration = 0;
        ArrayList<VideoInfoB> videoInfos = new ArrayList<>();
        for (VideoEntity videoObj : CollectionUtils.asIterable(videos)) {
            // The id comes from the current list size, so ids stay consecutive even when some
            // entities convert to null and are skipped.
            VideoInfoB video = videoObj.toVideoInfo(videoInfos.size());
            if (null == video) {
                continue;
            }
            videoInfos.add(video);
            totalDuration += ((video.getDurationEnd() - video.getDurationStart()) == 0f) ? video.getMetadata().getDuration()
                    : (video.getDurationEnd() - video.getDurationStart());
        }

        list.setVideos(videoInfos);
        list.setTotalDuration(totalDuration);

        return list;
    }
}
