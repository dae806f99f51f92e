/*
 * Base Application that starts crash reporting, a background service and the file downloader when
 * the process starts, and hands shared clients to the rest of the app. The static appContext, set
 * in onCreate and again by initConfig, backs getAppContext and getInstance, so both return null
 * until one of those runs. Clients for Giphy, Tenor, ads and the Firebase database are built on
 * first request and reused afterward. The class also stores one activity result triple for other
 * code to set and read back, and keeps a push URL in preferences.
 */
package com.pribelio.kruso.lib;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.FirebaseDatabase;
import io.fabric.sdk.android.Fabric;
import android.support.multidex.MultiDex;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.pribelio.kruso.lib.ads.AdManager;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyAPI;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheDB;
import com.pribelio.kruso.lib.network.gifServices.tenor.TenorAPI;
import com.pribelio.kruso.lib.services.MarvelService;
import com.pribelio.kruso.lib.utils.PreferenceHelper;

import java.net.Proxy;

public abstract class BaseApplication extends Application {

    private GiphyAPI giphyClient;
    private TenorAPI tenorClient;
    private GiphyCacheDB giphyContextClient;
    private AdManager adsManager;
    private static FirebaseDatabase firebaseDatabase;
    private static Context appContext;

    /**
     * Reset at the start of attachBaseContext and of onCreate, so each end log reports time
     * elapsed within that one callback.
     */
    protected long startTime = 0;
    /**
     * Set only by initConfig; isReleaseBuild reads it, so initConfig must run before any release
     * check.
     */
    public AppConfig appConfig;
    /**
     * These three hold the last values given to setActivityResult; until then they are 0, null and
     * 0.
     */
    private int resultCode;
    private Intent resultData;
    private int resultFlags;

    @Override
    protected void attachBaseContext(Context base) {
        // The start log prints an absolute epoch time and the end log a duration: if the end comes
        // 40 ms later, it prints 40ms.
        startTime = System.currentTimeMillis();
        Log.d("DEBUG", "MarvelApp:attachBaseContextStart=" + startTime + "ms");

        super.attachBaseContext(base);
        // Needs the base context attached by the line above, so it must follow
        // super.attachBaseContext.
        MultiDex.install(this);
        // A builder with no detections set yields a VM policy that checks and penalizes nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Log.d("DEBUG", "MarvelApp:attachBaseContextEnd=" + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public void onCreate() {
        startTime = System.currentTimeMillis();
        Log.d("DEBUG", "MarvelApp:onCreateStart=" + startTime + "ms");

        super.onCreate();
        // Crashlytics starts before the remaining setup, so crashes in the steps below can be
        // reported.
        Fabric.with(this, new Crashlytics());
        // Set before getGiphyContextClient below, which builds its cache from appContext.
        appContext = this;

        MarvelService.startService();
        // Downloads use 15000 ms (15 s) read and connect timeouts and bypass any system proxy
        // through Proxy.NO_PROXY.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                    new FileDownloadUrlConnection.Configuration()
                            .readTimeout(15000)
                            .connectTimeout(15000)
                            .proxy(Proxy.NO_PROXY)))
                .commit();

        // Builds the Giphy cache during startup; the result is discarded here, and later calls
        // return the same instance.
        getGiphyContextClient();
        Log.d("DEBUG", "MarvelApp:onCreateEnd=" + (System.currentTimeMillis() - startTime) + "ms");

    }

    public AdManager getAdsManager() {
        if (adsManager == null) {
            adsManager = new AdManager();
        }

        return adsManager;
    }

    public boolean isReleaseBuild() {
        // Exact, case-sensitive match: any build type other than "release" counts as non-release.
        return appConfig.getBuildType().equals("release");
    }

    public static FirebaseDatabase getFirebaseDatabase() {
        if (firebaseDatabase == null) {
            // Persistence is switched on only when the shared instance is first created, since
            // Firebase requires this setting before any other use of the database.
            firebaseDatabase = FirebaseDatabase.getInstance();
            firebaseDatabase.setPersistenceEnabled(true);
        }

        return firebaseDatabase;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getResultData() {
        return resultData;
    }

    public int getResultFlags() {
        return resultFlags;
    }

    /**
     * Overwrites all three values together; earlier values are not kept.
     */
    public void setActivityResult(int resultCode, Intent resultData, int resultFlags) {
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.resultFlags = resultFlags;
    }

    public void cancelNotifications() {
        // getSystemService can return null, so the cancel runs only when a manager is available;
        // cancelAll removes every notification this app has posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public GiphyAPI getGiphyClient() {
        if (giphyClient == null) {
            giphyClient = new GiphyAPI();
        }

        return giphyClient;
    }

    public TenorAPI getTenorClient() {
        if (tenorClient == null) {
            tenorClient = new TenorAPI();
        }

        return tenorClient;
    }

    public GiphyCacheDB getGiphyContextClient() {
        if (giphyContextClient == null) {
            // Uses the static appContext, which onCreate sets before it calls this method.
            giphyContextClient = new GiphyCacheDB(appContext);
        }

        return giphyContextClient;
    }

    public static Context getAppContext() {
        return appContext;
    }

    protected void initConfig(Context context) {
        // Replaces the static context with the given one and builds the configuration that
        // isReleaseBuild depends on.
        appContext = context;
        appConfig = new AppConfig(context);
    }

    public static BaseApplication getInstance() {
        return (BaseApplication) appContext;
    }

    public void setPushUrl(String url) {
        // Stored under the "pushUrl" key that getPushUrl reads back.
        PreferenceHelper.putString2("pushUrl", url);
    }

    public String getPushUrl() {
        return PreferenceHelper.getString2("pushUrl");
    }
}
