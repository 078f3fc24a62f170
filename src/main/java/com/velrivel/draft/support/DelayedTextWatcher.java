/*
 * Debounces text edits. afterTextChanged reschedules a single callback on the given handler, and
 * subclasses receive textChangedAfterDelay on that handler's thread.
 */
package com.velrivel.draft.support;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports an edit only once typing has paused for the given delay. Each new edit cancels the
 * pending report, so a burst of keystrokes gives one callback with the latest text.
 */
public abstract class DelayedTextWatcher implements TextWatcher {

    private final Handler handler;
    private final long delayMillis;
    private Runnable pending;

    public DelayedTextWatcher(Handler handler, long delayMillis) {
        this.handler = handler;
        this.delayMillis = delayMillis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Example: with a 300 ms delay and keystrokes at 0, 100 and 200 ms, only the report posted
        // at 200 ms survives, and it fires at 500 ms.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        // The live Editable is captured, so the callback reads the text as it is when it fires.
        pending = () -> textChangedAfterDelay(s);
        handler.postDelayed(pending, delayMillis);
    }

    public abstract void textChangedAfterDelay(Editable text);
}
