/*
 * A single eagerly created instance forwards each call to AnalyticsHelper.getInstance().
 * Two-argument calls go to logEventWithValue, and three-argument calls go to logEventWithParam.
 * trackEvent and logAction are just logEvent(key, value), and trackIssue is logEvent with a
 * parameter.
 */
package com.pribelio.kruso.lib.analytics;

/** AnalyticsHelper under the names newer callers use; every call goes to AnalyticsHelper. */
public class AnalyticsTracker {

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void logEvent(String key, String value) {
        AnalyticsHelper.getInstance().logEventWithValue(key, value);
    }

    public void logEvent(String key, String paramKey, String paramValue) {
        AnalyticsHelper.getInstance().logEventWithParam(key, paramKey, paramValue);
    }

    public void trackEvent(String key, String value) {
        logEvent(key, value);
    }

    public void logAction(String key, String value) {
        logEvent(key, value);
    }

    public void trackIssue(String key, String paramKey, String paramValue) {
        logEvent(key, paramKey, paramValue);
    }
}
