// Stand-in for Crashlytics Answers (Fabric, not served).
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {
}
