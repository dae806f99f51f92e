/*
 * Holds the saved state of one editing session and copies it between the editor presenter and the
 * draft table. fromEditState snapshots the presenter and stamps createDate with the current time;
 * applyTo writes the fields back into an existing presenter and returns it.
 */
package com.pribelio.kruso.savedraft.data;

import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.editvid.EditVidPresenter;
import com.pribelio.kruso.editvid.filters.FilterManager;

import java.util.Calendar;
import java.util.Date;

public class Draft {

    public long draftId;

    public String audioName;

    public String audioPath;

    public long audioStart;

    public long audioEnd;

    public String padColorHex;

    public int ratio;

    public FilterManager funFilter;

    public Date createDate;

    public String pattern;

    public String gradient;

    /**
     * New drafts default to the plain background code, so applyTo restores padColorHex unless
     * another code is set.
     */
    public int lastBackgroundState = VidEditOperation.Tab.BACKGROUND.getCode();


    public static Draft fromEditState(EditVidPresenter state) {
        Draft draft = new Draft();
        // draftId comes from lastTimestamp; when it is 0 the insert assigns a new id, otherwise
        // saving replaces the stored draft with that id.
        draft.draftId = state.lastTimestamp;
        draft.audioName = state.getAudioName();
        draft.audioPath = state.getAudioPath();
        draft.audioStart = (long) state.getAudioStart();
        draft.audioEnd = (long) state.getAudioEnd();
        draft.padColorHex = state.getBackground();
        draft.createDate = Calendar.getInstance().getTime();
        draft.ratio = state.getRatio();
        draft.pattern = state.getPattern();
        draft.funFilter = state.getEditState();
        draft.gradient = state.getGradient();
        draft.lastBackgroundState = state.getBackgroundType();
        return draft;
    }


    public EditVidPresenter applyTo(EditVidPresenter presenterNotActived) {
        // The presenter passed in is changed in place, and the same object is returned.
        EditVidPresenter presenter = presenterNotActived;

        presenter.lastTimestamp = draftId;

        presenter.setAudioName(audioName);
        presenter.setAudioPath(audioPath);
        presenter.setAudioStart((float) audioStart);
        presenter.setAudioEnd(audioEnd);
        presenter.setRatio(ratio);

        presenter.setBackgroundType(lastBackgroundState);
        // only the background kind that was last active is restored
        if (lastBackgroundState == VidEditOperation.Tab.GRADIENT.getCode()) {
            presenter.setGradient(gradient);
        } else if (lastBackgroundState == VidEditOperation.Tab.PATTERN.getCode()) {
            presenter.setPattern(pattern);
        } else {
            presenter.setBackground(padColorHex);
        }
        presenter.setEditState(funFilter);
        return presenter;
    }
}
