/*
 * Base class for the draft-screen tabs. Subclasses switch their own edit mode and implement
 * refresh, and they report mode changes to a single DraftEditListener.
 */
package com.pribelio.kruso.savedraft.ui;

import android.support.v4.app.Fragment;

public abstract class DraftTabFragment extends Fragment {

    protected DraftEditListener listener;

    public void setListener(DraftEditListener listener) {
        this.listener = listener;
    }

    public abstract void setEditMode(boolean finalIsEdit);
    /**
     * Skipped when no listener was set.
     */
    public void notifyEditMode(boolean finalIsEdit) {
        if (this.listener != null) {
            this.listener.onEditModeChanged(finalIsEdit);
        }
    }

    public abstract void refresh();

}
