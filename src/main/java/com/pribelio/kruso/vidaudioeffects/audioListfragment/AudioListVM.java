/*
 * Fills one shared list of tracks from one of two sources and previews a chosen track.
 * loadPopularAudio or loadMyMusic clears the list, refills it and records the source in itemType,
 * and the screen then reads getAudioList and getItemType. initPlayer replaces any earlier
 * MediaPlayer. Once the new one is prepared, the screen gets the duration, a pause button and,
 * every 200 ms while it plays, the position. togglePlay, seekTo and stopPlayer act on whichever
 * player is current.
 */
package com.pribelio.kruso.vidaudioeffects.audioListfragment;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.editvid.ItemB;
import com.pribelio.kruso.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One page of the audio list: the bundled tracks ("music" in sticker.json, files unzipped beside
 * it) or the device's music, and a preview player whose state goes to the screen.
 */
public class AudioListVM implements AudioEffectsModel {
    private final Context context;
    private final IAudioListNav nav;
    private final ArrayList<ItemB> audioList = new ArrayList<>();
    /**
     * 0 after loadPopularAudio, 1 after loadMyMusic.
     */
    private int itemType;
    private MediaPlayer player;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates this
     * object.
     */
    private final Handler handler = new Handler();
    /**
     * Stops re-posting itself once the player isn't playing, so a pause or a completion ends the
     * loop on its own; togglePlay posts it again on resume.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                nav.setSeekProgress(player.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    public AudioListVM(Context context, IAudioListNav nav) {
        this.context = context;
        this.nav = nav;
    }

    @Override
    public AudioEffectsListener getListener() {
        return nav::pickfromLibrary;
    }

    public void loadPopularAudio() {
        itemType = 0;
        audioList.clear();
        // Each track's "path" is resolved against the folder holding the sticker file: with the
        // file at dir/sticker.json, "music/a.mp3" becomes dir/music/a.mp3. A file without a
        // "music" array leaves the list empty.
        File stickerFile = new File(KrusoApp.getInstance2().getStickerFilePath());
        JsonObject json = new JsonParser().parse(FileUtils.readTextFile(stickerFile.getPath())).getAsJsonObject();
        JsonArray music = json.getAsJsonArray("music");
        for (int i = 0; music != null && i < music.size(); i++) {
            JsonObject track = music.get(i).getAsJsonObject();
            String path = new File(stickerFile.getParentFile(), track.get("path").getAsString()).getPath();
            audioList.add(new ItemB(track.get("name").getAsString(), path, track.get("author").getAsString()));
        }
    }

    public void loadMyMusic() {
        itemType = 1;
        audioList.clear();
        // This column order fixes indexes 0, 1 and 2 below as title, file path and artist; rows
        // not flagged as music are left out, and the rest are sorted by title.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                audioList.add(new ItemB(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
    }

    public ArrayList<ItemB> getAudioList() {
        return audioList;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Plays the track from its start once it is prepared; a file that can't be read plays
     * nothing.
     */
    public void initPlayer(String path) {
        // Releases the previous track and stops the ticker first, so only one player exists at a
        // time.
        stopPlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            player.release();
            player = null;
            return;
        }
        player.setOnPreparedListener(mp -> {
            nav.setSeekMax(mp.getDuration());
            mp.start();
            nav.changeToPause();
            handler.post(progressTicker);
        });
        player.setOnCompletionListener(mp -> nav.changeToPlay());
        player.prepareAsync();
    }

    public void stopPlayer() {
        handler.removeCallbacks(progressTicker);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            nav.changeToPlay();
        } else {
            player.start();
            nav.changeToPause();
            handler.post(progressTicker);
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }
}
