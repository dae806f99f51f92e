/*
 * Process-wide application object that builds the Dagger component, fills the shared AppConfig
 * with ad, API and notification settings at start-up, and hands out shared services through static
 * getters. onCreate stores the instance in a static field first, then injects LoadAssets and runs
 * the configuration, and later code reads that instance. The video renderer, Room database, save
 * path and sticker cache folder are each made on first request and kept in fields for later calls.
 * Small in-memory flags for paused loading, a deleted notification and a Plus purchase live here
 * so screens and receivers can share them. These flags start false on every process start.
 */
package com.pribelio;

import android.app.NotificationManager;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pribelio.di.AppComponent;
import com.pribelio.di.AppModule;
import com.pribelio.di.DaggerAppComponent;
import com.pribelio.kruso.LoadAssets;
import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.MainActivity;
import com.pribelio.kruso.lib.AppConfig;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.lib.utils.FileUtils;
import com.pribelio.kruso.lib.utils.IntentUtils;
import com.pribelio.kruso.lib.utils.PreferenceHelper;
import com.pribelio.kruso.savedraft.data.AppDatabase;
import com.pribelio.kruso.videolib.VideoRenderer;
import com.pribelio.kruso.videolib.operation.Operation;
import com.pribelio.marketing.AdManager;
import com.pribelio.marketing.BannerAdManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class KrusoApp extends BaseApplication {

    /**
     * One AdManager shared by the whole process, made when the class loads; getAdManager and
     * releaseAds both go through it.
     */
    public static AdManager adManager = new AdManager();
    /** The native ads loaded for the screens (the ad stand-in loads none). */
    public final Ads ads = new Ads();
    /**
     * Shared by the whole process and created when the class loads, like adManager.
     */
    public static BannerAdManager promoManager = new BannerAdManager();
    /**
     * Set in onCreate; every static getter returns null until then, and getAppConfig throws
     * NullPointerException if it is called earlier.
     */
    private static KrusoApp instance;
    /**
     * Package-private so KrusoApp_MembersInjector.setLoadAssets can assign it; onCreate fills it
     * through appComponent.inject with a new LoadAssets from AppModule.
     */
    @Inject
    LoadAssets loadAssets;
    private AppComponent appComponent;
    private VideoRenderer videoLib;
    private String saveFolder;
    private String textStickerCacheDir;
    private AppDatabase database;
    /**
     * Keyed by operation id; getCachedOperation returns null for any id not stored here.
     */
    private HashMap<Integer, Operation> cachedOperations = new HashMap<>();
    /**
     * NotificationDeleteReceiver sets this to true when its broadcast arrives; it is kept only in
     * memory.
     */
    private boolean notificationDeleted = false;
    private boolean loadingPaused = false;
    /**
     * Not persisted, so it is false again after every process restart until setPlusUser is called.
     */
    private boolean plusUser = false;

    @Override
    public void onCreate() {

        // Timestamp for the two debug logs; the second log prints the milliseconds elapsed since
        // this point.
        startTime = System.currentTimeMillis();
        Log.d("DEBUG","KrusoApp:onCreateStart="+startTime+"ms");
        super.onCreate();
        // Must be assigned before initLibraries, because initAnalytics reads the static instance
        // to fetch a string resource.
        instance = this;
        // AppModule keeps this application; the builder throws IllegalStateException if no module
        // is given.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
        initLibraries();
        Log.d("DEBUG","KrusoApp:onCreateEnd="+(System.currentTimeMillis()-startTime)+"ms");
    }


    /**
     * Always replaces the renderer and drops any earlier one; unlike getVideoLib, it does not call
     * prepareDirs.
     */
    public void createVideoLib() {
        videoLib = new VideoRenderer();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** Whether billing reported a Kruso Plus purchase in this run. */
    public boolean isPlusUser() {
        return plusUser;
    }

    public void setPlusUser(boolean plusUser) {
        this.plusUser = plusUser;
    }

    public LoadAssets getLoadAssets() {
        return loadAssets;
    }

    /**
     * Runs once from onCreate: initConfig runs before every appConfig setter below, and Android
     * finishes Application.onCreate before any activity starts.
     */
    private void initLibraries() {
        initConfig(this);

        appConfig.setWatermarkDuration(40L);

        appConfig.setBuildType("release");

        initAnalytics();

        // Passes the status-bar icon, an Intent that opens MainActivity and the accent colour to
        // the base class.
        setActivityResult(R.drawable.ic_statusbar_notify, new Intent(this, MainActivity.class), getResources().getColor(R.color.colorAccent)
        );
        // Every ad unit id and API key below comes from a string resource, so changing one needs
        // no change here.
        appConfig.setFbBannerId(getResources().getString(R.string.fb_ads_banner));
        appConfig.setFbBannerDraftId(getString(R.string.fb_ads_banner_draft));
        appConfig.setFbNativeId(getResources().getString(R.string.fb_ads_native));
        appConfig.setFbExitNativeId(getResources().getString(R.string.fb_ads_exit_native));
        appConfig.setFbInterstitialId(getResources().getString(R.string.fb_ads_interstial));
        appConfig.setAdmobRewardId(getString(R.string.admob_reward_ad));
        appConfig.setAdmobBannerId(getString(R.string.admob_ads_banner));
        appConfig.setAdmobBannerDraftId(getString(R.string.admob_ads_banner_draft));
        appConfig.setAdmobInterstitialOnSaveId(getString(R.string.admob_ads_interstial_onSave));
        appConfig.setGifApiKey(getResources().getString(R.string.gif_api_key));
        appConfig.setTenorApiKey(getResources().getString(R.string.tenor_api_key));
        appConfig.setAdmobAppId(getString(R.string.admob_app_id));
        appConfig.setMopubRewardVideoId(getString(R.string.mopub_reward_video));
        appConfig.setMopubInterstitialId(getString(R.string.mopub_interstial));
        appConfig.setMopubBannerId(getString(R.string.mopub_banner));
        appConfig.setMopubBannerDraftId(getString(R.string.mopub_banner_draft));
        appConfig.setMopubBannerImageId(getString(R.string.mopub_banner_image));
        appConfig.setUnityGameId(getString(R.string.unity_gameId));
        appConfig.setStartAppId(getString(R.string.startapp_id));

        // Seeds the ad network preference with "fb" only when it is missing or empty, so a stored
        // choice survives restarts.
        if (TextUtils.isEmpty(PreferenceHelper.getString2("ads")))
            PreferenceHelper.putString2("ads", "fb");
    }

    /**
     * Returns the same object as getInstance and getAppInstance, and is null before onCreate.
     */
    public static KrusoApp getInstance2() {
        return instance;
    }

    /** The application, as KrusoApp (BaseApplication.getInstance gives it as BaseApplication). */
    public static KrusoApp getInstance() {
        return instance;
    }

    public static KrusoApp getAppInstance() {
        return instance;
    }

    /**
     * The interstitial flag does not change the result; the one shared AdManager is returned
     * either way.
     */
    public static AdManager getAdManager(boolean interstitial) {
        return adManager;
    }

    public static AppConfig getAppConfig() {
        return instance.appConfig;
    }

    /**
     * Passes the tag straight to destroyAd on the shared AdManager.
     */
    public static void releaseAds(String tag) {
        adManager.destroyAd(tag);
    }

    /**
     * The list fields are final, but the lists are mutable, so their contents are changed in place
     * and never replaced.
     */
    public static class Ads {
        public final List<Object> nativeAdList = new ArrayList<>();
        public final List<Object> nativeStartAppList = new ArrayList<>();
    }

    /**
     * Creates the renderer on first use, and calls prepareDirs on every call, not only on
     * creation.
     */
    public VideoRenderer getVideoLib() {
        if (videoLib == null)
            videoLib = new VideoRenderer();
        videoLib.prepareDirs();
        return videoLib;
    }

    /**
     * Overwrites any stored speed, audio, rotation, start and end values with their start values.
     */
    public void saveDefaultSettings() {
        PreferenceHelper.getInstance().put("speed", 0);
        PreferenceHelper.getInstance().put("isAudio", true);
        PreferenceHelper.getInstance().put("rotation", 0);
        PreferenceHelper.getInstance().put("start", 0);
        PreferenceHelper.getInstance().put("end", 0);
    }

    public Operation getCachedOperation(int operationId) {
        return cachedOperations.get(operationId);
    }

    public String getSavePath() {
        // Computed once and then cached. The external storage root and the save_path string are
        // joined with no separator added, so the string must supply one.
        if (TextUtils.isEmpty(saveFolder)) {
            saveFolder = Environment.getExternalStorageDirectory() + KrusoApp.getInstance2().getString(R.string.save_path);
        }
        return saveFolder;
    }

    /** Where videos are saved unless the settings name another folder. */
    public String getDefualtFilePath() {
        return getSavePath();
    }

    public AppDatabase getDatabase() {
        // Opened once and kept. allowMainThreadQueries lets Room run queries on the UI thread,
        // where Room otherwise throws.
        if (database == null) {
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "main-db").addMigrations(AppDatabase.MIGRATIONS).allowMainThreadQueries().build();
        }
        return database;
    }

    public String getTextStickerCacheDir() {
        // The path is cached, but the folder is checked on every call and recreated with mkdirs
        // when it is missing, so callers can write into it at once.
        if (TextUtils.isEmpty(textStickerCacheDir))
            textStickerCacheDir = KrusoApp.getInstance2().getFilesDir() + "/text_sticker_cache/";
        File dir = new File(this.textStickerCacheDir);
        if (!dir.exists())
            dir.mkdirs();
        return textStickerCacheDir;
    }

    /**
     * Static and called from onCreate; it stores the bundled analytics key only when the
     * preference is empty, so a key already saved is kept.
     */
    public static AnalyticsHelper initAnalytics() {
        if (TextUtils.isEmpty(PreferenceHelper.getString2("analytics_api_key"))) {
            PreferenceHelper.putString2("analytics_api_key", instance.getString(R.string.analytics_api_key));
        }
        AnalyticsHelper analytics = AnalyticsHelper.getInstance();
        // The same fixed user id is set for every install.
        analytics.setUserId("2.3.11");
        return analytics;
    }

    public void setNotificationDeleted(boolean notificationDeleted) {
        this.notificationDeleted = notificationDeleted;
    }

    public boolean isNotificationDeleted() {
        return notificationDeleted;
    }

    /**
     * Returns this so calls can be chained.
     */
    public KrusoApp setLoadingPaused(boolean loadingPaused) {
        this.loadingPaused = loadingPaused;
        return this;
    }

    public boolean isLoadingPaused() {
        return loadingPaused;
    }

    /**
     * Loading is unpaused first. Then the renderer is reset, its output folder is emptied and
     * ffmpeg is released, and last the notification is cancelled. getVideoLib creates the renderer
     * first if there is none.
     */
    public void initServices() {
        setLoadingPaused(false);
        getVideoLib().reset().clearOutputDir().releaseFfmpeg();
        cancelNotification();
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels only the notification posted with id 1020, so the code that posts it must use
        // the same id.
        notificationManager.cancel(1020);
    }

    /**
     * A fixed file in internal storage; nothing here checks that it exists.
     */
    public String getPatternsPath() {
        return KrusoApp.getInstance2().getFilesDir() + "/patterns.jpg";
    }

    /**
     * The directory is returned as is and is not created here.
     */
    public File getOperationDirectory() {
        return new File(Environment.getExternalStorageDirectory() + getString(R.string.operation_path));
    }

    // Clears the stored watermark time once at least a day has passed; always reports true.
    public boolean refreshWatermark() {
        long currentTime = System.currentTimeMillis();
        // A missing value defaults to 0L.
        long initTime = (Long) PreferenceHelper.getInstance().get("watermarkTime", Long.class, 0L);
        int days = DateUtils.daysBetween(initTime, currentTime);
        // A count of 0 days keeps the stored time, and 1 or more writes 0. A negative count, such
        // as after the clock is set back, falls to the last branch and also keeps the stored time.
        if (days >= 0 && days < 1L) {
            return true;
        } else if (days >= 1) {
            PreferenceHelper.getInstance().put("watermarkTime", 0L);
            return true;
        } else
            return true;
    }

    public boolean hasStickerFile() {
        return new File(getFilesDir().toString() + "/sticker.json").exists();
    }

    /**
     * Same path that hasStickerFile checks.
     */
    public String getStickerFilePath() {
        return getFilesDir().getPath() + "/sticker.json";
    }

    public void resetStickerAssets() {
        // getTextStickerCacheDir recreates the folder just before it is deleted, so afterwards the
        // folder stays gone until that getter is called again.
        FileUtils.deleteRecursively(getTextStickerCacheDir());
        try {
            FileUtils.deleteFileIfExists(new File(getFilesDir().toString() + "/sticker.json"));
            // Unpacks assets.zip from the APK's assets into the internal files folder.
            IntentUtils.unzip(getAssets().open("assets.zip"), getFilesDir().toString());
        } catch (IOException e) {
            AnalyticsHelper.getInstance().logEventWithValue("Crash", "unZipping");
            e.printStackTrace();
        }
    }
}
