// Stand-in for Crashlytics Answers (Fabric, not served): sends no event, only logs.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logPurchase(PurchaseEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logShare(ShareEvent event) {
        log(event);
    }

    /**
     * A custom event's name shows up here as its name attribute.
     */
    private void log(AnswersEvent<?> event) {
        Log.d("Answers", event.getClass().getSimpleName() + " " + event.attributes);
    }
}
