/*
 * Dialog fragments for the camera screen; the one here shows a message passed through its
 * arguments.
 */
package com.pribelio.kruso.camera.camera1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class Dialogs {
    /**
     * Shows an error message and finishes the activity when it is confirmed.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        public static ErrorDialogFragment newInstance(String message) {
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            Bundle args = new Bundle();
            // The message travels in the arguments bundle, which the fragment framework restores
            // when it recreates the dialog, so no constructor parameter is needed.
            args.putString("message", message);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            return new AlertDialog.Builder(activity)
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                    .create();
        }
    }

}
