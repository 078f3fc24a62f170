// Stand-in for Answers (com.crashlytics.sdk.android:answers), which no registry here serves.
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {

    public SignUpEvent putMethod(String method) {
        return put("method", method);
    }
}
