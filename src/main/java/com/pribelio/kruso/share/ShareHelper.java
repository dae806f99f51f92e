/*
 * Routes the user to screens that work on stored or shared files, behind the storage permission.
 * runAction asks Dexter for WRITE_EXTERNAL_STORAGE and runs the action only when it is granted;
 * otherwise the snackbar appears on the given root view. launch and openEditor both pass through
 * that gate. openTemplate starts no permission check; it picks the editor or the picker depending
 * on whether a file path came in.
 */
package com.pribelio.kruso.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.Operation;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.kruso.template.activities.TemplateHomeActivity;
import com.pribelio.kruso.template.models.data.TemplateItem;
import com.pribelio.kruso.videolib.VideoListHelper;
import com.pribelio.kruso.videolib.beans.VideoListB;
import com.pribelio.kruso.videopicker.VideoPickerActivity;

import java.util.List;

/**
 * Opens the screens that work on shared or stored files, once the storage permission is granted;
 * without it the screen's root view shows the permission snackbar.
 */
public class ShareHelper {

    public static void runAction(Activity activity, View rootView, Runnable action) {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Any denial, including a permanent one, lands here and shows the snackbar
                        // instead of running the action.
                        if (report.areAllPermissionsGranted()) {
                            action.run();
                        } else {
                            ToastUtils.makeSnackbar(rootView).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing without a rationale lets the system dialog show straight
                        // away.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    public static void launch(Activity activity, View rootView, Runnable action) {
        runAction(activity, rootView, action);
    }

    /** Starts the screen with the bundle as its "bundle" extra. */
    public static void startActivity(Bundle bundle, Activity activity, Class<?> screen) {
        // The bundle travels as one extra under "bundle", not merged into the Intent's own extras.
        activity.startActivity(new Intent(activity, screen).putExtra("bundle", bundle));
    }

    /** Opens the templates at the bundle's "ratioId". */
    public static void openEditor(Activity activity, View rootView, Bundle bundle) {
        runAction(activity, rootView, () -> startActivity(bundle, activity, TemplateHomeActivity.class));
    }

    /**
     * Opens a template with the video file the screen was given, in the editor; without a file
     * the video picker chooses the clips. The template travels as the "template" extra.
     */
    public static void openTemplate(Activity activity, String filePath, TemplateItem template) {
        Intent intent;
        // With a file, a one-clip VideoListB opens VidEditActivity in EDIT mode through the
        // "vidList" and "ops" extras. With null, the picker starts and the clips are chosen there.
        if (filePath != null) {
            VideoListB clips = new VideoListB();
            VideoListHelper.addVideo(clips, filePath);
            intent = new Intent(activity, VidEditActivity.class)
                    .putExtra("vidList", clips)
                    .putExtra("ops", Operation.EDIT.getLabel());
        } else {
            intent = new Intent(activity, VideoPickerActivity.class);
        }
        // The template extra is added on both branches.
        activity.startActivity(intent.putExtra("template", template));
    }

    /** Tells the user the file can't be opened, and closes the screen when asked. */
    public static void handleUnsupportedFile(Activity activity, boolean finish) {
        Toast.makeText(activity, R.string.unsupported_file, Toast.LENGTH_LONG).show();
        // The toast shows either way; only finish=true closes the activity.
        if (finish) {
            activity.finish();
        }
    }
}
