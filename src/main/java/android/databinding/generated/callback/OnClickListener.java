/*
 * Lets one binding handle clicks from many views through a single method. Each view gets its own
 * instance holding the binding and a source id. onClick passes that id along with the clicked
 * view, so the binding can tell which view fired.
 */
package android.databinding.generated.callback;

import android.view.View;

/**
 * A click listener that hands the click to its binding with the id of the view it was set on
 * (the Android build normally generates this class).
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
