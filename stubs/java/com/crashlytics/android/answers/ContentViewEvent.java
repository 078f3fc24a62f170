// Stand-in for Answers (com.crashlytics.sdk.android:answers), which no registry here serves.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent putContentName(String name) {
        return put("contentName", name);
    }
}
