/*
 * Sends app analytics to Firebase Analytics, Crashlytics Answers and Flurry, but only in release
 * builds: every logging and property method does nothing otherwise. getInstance builds one shared
 * helper on first call. The constructor takes the Firebase instance from the application context
 * and, in release builds, starts Flurry with a key read from preferences, so BaseApplication must
 * already be set up with its config. logEventWithValue and logEventWithParam route into logEvent
 * and setUserProperty, which send the same data to each service. Those two methods send to Flurry
 * only while a Flurry session is active.
 */
package com.pribelio.kruso.lib.analytics;

import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.utils.PreferenceHelper;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

public class AnalyticsHelper {

        private static String TAG = AnalyticsHelper.class.getSimpleName();

        /**
         * Created lazily by getInstance and shared by all callers afterward.
         */
        private static AnalyticsHelper instance;
        private FirebaseAnalytics firebaseAnalytics;

        public static AnalyticsHelper getInstance() {
                if (instance == null) {
                        instance = new AnalyticsHelper();
                }

                return instance;
        }

        public AnalyticsHelper() {
                // The Firebase instance is fetched in every build type; only Flurry startup below
                // depends on the release check.
                firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext());

                // Read before the release check, so the preference is read even in builds that do
                // not use it.
                String apiKey = PreferenceHelper.getString2("analytics_api_key");

                if (BaseApplication.getInstance().isReleaseBuild()) {

                        // Flurry logging is off, and the listener only writes a debug line through
                        // the app Logger when a session starts.
                        FlurryAgent.Builder builder = new FlurryAgent.Builder()
                                        .withLogEnabled(false)
                                        .withListener(new FlurryAgentListener() {
                                                @Override
                                                public void onSessionStarted() {
                                                        Logger.debug(TAG, "Flurry Session Started");
                                                }
                                        });

                        builder.build(BaseApplication.getAppContext(), apiKey);
                }
        }

        /**
         * The user id goes only to Flurry; Firebase and Answers do not receive it.
         */
        public void setUserId(String uuid) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        FlurryAgent.setUserId(uuid);
                }
        }

        /**
         * Firebase stores a real user property, while Flurry gets it as an event named "key :
         * value", so ("theme", "dark") becomes the event "theme : dark".
         */
        public void setUserProperty(String key, String value) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        firebaseAnalytics.setUserProperty(key, value);
                        if (FlurryAgent.isSessionActive()) {
                                FlurryAgent.logEvent(key + " : " + value);
                        }
                }
        }

        /**
         * Requires a non-null bundle, since its keys are iterated below.
         */
        public void logEvent(String key, Bundle data) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        firebaseAnalytics.logEvent(key, data);

                        CustomEvent event = new CustomEvent(key);
                        HashMap<String, String> params = new HashMap<>();

                        // Each key is copied as a string into both the Flurry map and the Answers
                        // attributes; Bundle.getString returns null for any value that is not a
                        // String.
                        for (String name : data.keySet()) {
                                String value = data.getString(name);
                                params.put(name, value);
                                event.putCustomAttribute(name, value);
                        }

                        if (FlurryAgent.isSessionActive()) {
                                FlurryAgent.logEvent(key, params);
                        }

                        // Answers receives the event whenever the build is a release build,
                        // whether or not a Flurry session is active.
                        Answers.getInstance().logCustom(event);
                }
        }

        /**
         * The event name doubles as its parameter key, so ("screen", "home") logs event "screen"
         * with {screen: home} and sets user property screen=home.
         */
        public void logEventWithValue(String key, String value) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        Bundle args = new Bundle();
                        args.putString(key, value);
                        logEvent(key, args);
                        setUserProperty(key, value);
                }
        }

        /**
         * The parameter goes under p_key, but the user property is stored under the event key with
         * p_value as its value.
         */
        public void logEventWithParam(String key, String p_key, String p_value) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        Bundle args = new Bundle();
                        args.putString(p_key, p_value);
                        logEvent(key, args);
                        setUserProperty(key, p_value);
                }
        }

        /**
         * Goes only to Answers, as a content-view event with a single custom attribute; Firebase
         * and Flurry get nothing.
         */
        public void logCustomEvent(String eventName, String eventValue) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        Answers.getInstance().logContentView(new ContentViewEvent().putCustomAttribute(eventName, eventValue));
                }
        }

        /**
         * Goes only to Answers, recorded as a share event carrying the given attribute.
         */
        public void logCustomAttribute(String key, String value) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        Answers.getInstance().logShare(new ShareEvent().putCustomAttribute(key, value));
                }
        }

        /**
         * The long price is converted with BigDecimal.valueOf, so it is recorded as a whole number
         * with no fractional part; the sku becomes the item name.
         */
        public void logPurchase(String sku, long price, String currency, boolean success) {
                if (BaseApplication.getInstance().isReleaseBuild()) {
                        Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemPrice(BigDecimal.valueOf(price))
                                        .putCurrency(Currency.getInstance("USD"))
                                        .putItemName(sku)
                                        .putItemType(currency)
                                        .putSuccess(success));
                }
        }
}
