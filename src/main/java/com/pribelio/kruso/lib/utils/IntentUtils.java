package com.pribelio.kruso.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.WindowManager;

import com.pribelio.kruso.lib.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Intents to other apps and small device helpers. */
public class IntentUtils {

    /** Opens the store page of the app with package name packageName. */
    public static void openUri(Context context, String packageName) {
        openVideoUrl(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openPlayStoreListing(Context context) {
        openUri(context, context.getPackageName());
    }

    /** Opens appUrl in the app that handles it, else webUrl in a browser. */
    public static void openVideoUrl(Context context, String appUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public static void openYoutube(Context context, String videoId) {
        openVideoUrl(context, "vnd.youtube:" + videoId, "https://www.youtube.com/watch?v=" + videoId);
    }

    /** Opens this app's page in the system settings, where permissions are granted. */
    public static void openAppSettings() {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void playVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(savedFileUri(context, path), "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void shareMediaFile(Context context, String title, String path, String text, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(isVideo ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_STREAM, savedFileUri(context, path))
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /** A content uri, which the intent lets the other app read, for a file in the save folder. */
    private static Uri savedFileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(path));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void sendEmail(Context context, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /** Lets the user pick an audio file; the result comes back under requestCode. */
    public static void pickAudio(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    /** Unpacks the zip stream into folder, keeping the entries' paths; the stream is closed. */
    public static void unzip(InputStream zipStream, String folder) throws IOException {
        File root = new File(folder);
        try (ZipInputStream zip = new ZipInputStream(zipStream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        FileUtils.copy(zip, out);
                    }
                }
            }
        }
    }

    /** Stops the system adjusting brightness, where the app may write system settings. */
    public static void disableAutoBrightness(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    /** Sets the window's brightness from a level between 0 and 255. */
    public static void setScreenBrightness(double level, Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = (float) Math.max(0, Math.min(1, level / 255));
        activity.getWindow().setAttributes(attributes);
    }

    public static void applyLevel(double level, Activity activity) {
        setScreenBrightness(level, activity);
    }
}
