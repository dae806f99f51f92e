/*
 * Singleton that pulls preview frames from a video on an IO thread and keeps them per file path.
 * loadThumbnails starts extraction only for paths not yet cached. Each decoded frame is appended
 * to that path's list, and the same list is pushed through a BehaviorSubject, so observers see it
 * grow. Every loadThumbnails call replaces the current subject, so observers must subscribe after
 * that call to see the new frames.
 */
package com.pribelio.kruso;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.utils.DrawableUtils;
import com.pribelio.kruso.videolib.beans.VideoInfoB;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;

public class ThumbnailCache {
    private static ThumbnailCache instance;
    /**
     * This field is reused: it is set when extraction begins and overwritten with the elapsed time
     * on completion, for the log.
     */
    private long startTime = System.currentTimeMillis();
    private BehaviorSubject<ArrayList<Thumbnail>> thumbnailsSubject = BehaviorSubject.create();
    private HashMap<String, ArrayList<Thumbnail>> thumbnailsByPath = new HashMap<>();

    public static ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    public void loadThumbnails(VideoInfoB videoInfo) {
        // A new subject is made on every call, even when the path is cached, so subscribers of the
        // old subject get no further frames.
        thumbnailsSubject = BehaviorSubject.create();
        // Null info or a path that is already cached skips extraction. subscribeOn puts the
        // decoding on an IO thread, and completion and errors are delivered on the main thread.
        // Errors are only logged.
        if (videoInfo != null && thumbnailsByPath.get(videoInfo.getPath()) == null)
            createThumbnailObservable(videoInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(() -> {
                        startTime = System.currentTimeMillis() - startTime;
                        Logger.logDefault("Complete " + startTime);
                    })
                    .subscribe(o -> {

                    }, throwable -> Logger.logDefault("Got Error: " + throwable.getMessage()));
    }

    // Emits five evenly spaced 200x200 frames of the video, black where a frame can't be read.
    private Observable<Thumbnail> createThumbnailObservable(VideoInfoB videoInfo) {
        // Captured now so that frames go to the subject current at this call, even if a later
        // loadThumbnails replaces the field.
        final BehaviorSubject<ArrayList<Thumbnail>> subject = thumbnailsSubject;
        return Observable.create((ObservableOnSubscribe<Thumbnail>) emitter -> {
            String id = videoInfo.getPath();
            startTime = System.currentTimeMillis();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoInfo.getPath());
            // The metadata duration is in milliseconds and getFrameAtTime takes microseconds,
            // hence the factor of 1000. A missing duration makes parseLong throw, and the error
            // callback only logs it.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            long seconds = duration / 5;
            // Both conditions are false, so inc is 1 and the loop runs for i from 1 to 5.
            int inc = 5 > 60 ? 4 : 5 > 20 ? 2 : 1;
            for (long i = 1; i <= 5; i += inc) {
                Bitmap bitmap = null;
                // Example: a 10 s clip gives 10,000,000 microseconds and a step of 2,000,000, so
                // frames are taken at 2, 4, 6, 8 and 10 s with indexes 0 to 4.
                Bitmap backbitmap = retriever.getFrameAtTime(seconds * i);
                if (backbitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(backbitmap, 200, 200, true);
                    // The full-size frame is freed once the 200x200 copy exists.
                    backbitmap.recycle();
                } else
                    bitmap = DrawableUtils.createSolidBitmap(200, 200, Color.BLACK);
                if (bitmap == null)
                    emitter.onError(new Exception("Bitmap is null"));
                else
                    addThumbnail(new Thumbnail(bitmap, (int) (i - 1)), id, subject);
            }
            emitter.onComplete();
            // Also completes the captured subject, so its observers get onComplete after the last
            // frame.
            subject.onComplete();
        });
    }

    public void addThumbnail(Thumbnail thumb, String id) {
        addThumbnail(thumb, id, thumbnailsSubject);
    }

    /**
     * Appends to the existing list in place and emits that same list object each time.
     */
    private void addThumbnail(Thumbnail thumb, String id, BehaviorSubject<ArrayList<Thumbnail>> subject) {
        ArrayList<Thumbnail> tmb = thumbnailsByPath.get(id);
        if (tmb == null)
            tmb = new ArrayList<>();
        tmb.add(thumb);
        thumbnailsByPath.put(id, tmb);
        subject.onNext(tmb);
    }

    /**
     * Removing a path lets the next getThumbnails call start a fresh extraction.
     */
    public void removeThumbnails(String id) {
        thumbnailsByPath.remove(id);
    }

    /**
     * Subscribes to the subject that is current at this moment; observer callbacks run on the main
     * thread.
     */
    public void subscribe(Observer<ArrayList<Thumbnail>> someObserver) {
        thumbnailsSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(someObserver);
    }

    public BehaviorSubject<ArrayList<Thumbnail>> getThumbnailsSubject() {
        return thumbnailsSubject;
    }

    /**
     * Drops the singleton so the next getInstance makes a new cache; anything still holding this
     * object keeps using it with an empty map.
     */
    public void clear() {
        instance = null;
        thumbnailsByPath.clear();
    }


    public ArrayList<ThumbnailCache.Thumbnail> getThumbnails(VideoInfoB videoInfo) {
        ArrayList<ThumbnailCache.Thumbnail> tmbs;
        // When the path is not cached, loading starts and a new empty list is returned, not the
        // list that is filled later, so callers must subscribe to get the frames.
        if (thumbnailsByPath.get(videoInfo.getPath()) == null) {
            loadThumbnails(videoInfo);
            tmbs = new ArrayList<>();
        } else
            tmbs = thumbnailsByPath.get(videoInfo.getPath());
        return tmbs;
    }

    /**
     * Inner class, so each Thumbnail also holds a reference to its ThumbnailCache; index is the
     * frame's position, 0 to 4.
     */
    public class Thumbnail {
        public Bitmap bitmap;
        public int index;

        Thumbnail(Bitmap bitmap_, int index_) {
            bitmap = bitmap_;
            index = index_;
        }
    }
}
