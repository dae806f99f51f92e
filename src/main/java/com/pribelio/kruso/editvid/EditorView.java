/*
 * Declares what an editor screen offers its presenter: loading a project, adding, replacing and
 * removing items, playback control through looping, range, seek and speed, filters, progress and
 * status display, messages, point mapping, and draft restore and save. Only the contract appears
 * here, with no behaviour of its own.
 */
package com.pribelio.kruso.editvid;

import android.graphics.PointF;

import com.pribelio.kruso.editvid.filters.FilterManager;
import com.pribelio.kruso.editvidops.edittext.addtext.TextB;
import com.pribelio.kruso.savedraft.data.StickerEntity;
import com.pribelio.kruso.savedraft.data.TextStickerEntity;
import com.pribelio.kruso.videolib.VidEditB;

import java.util.List;

public interface EditorView {
    void loadProject(VidEditB vidEditB);

    void addText(TextB textB);

    void replaceItem(int pos, EditVidPresenter listener);

    void setTitle(String title);

    void finish();

    void setLooping(boolean b);

    void setOutputPath(String path);

    void hideControls();

    void setAudioPath(String audio);

    void setTrackVisible(int index, boolean isVisible);

    void removeItem(int pos);

    void setStatus(String format);

    void setProgress(int progress);

    void showProgress();

    void showMessage(String s, String message);

    PointF mapPoint(float x, float y, PointF reuse);

    void setSelectedIndex(int index);

    void setRange(int offset, int end);

    void seekTo(long offset);

    void setSpeed(float speedUp);

    void setFilters(FilterManager filterManager);

    void restoreDraft(List<StickerEntity> stickers, List<TextStickerEntity> texts);

    void saveDraft();
}
