// Stand-in for Crashlytics Answers (Fabric, not served).
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {
}
