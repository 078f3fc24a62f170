package com.velrivel.draft.services;

import android.app.IntentService;
import android.content.Intent;

import com.velrivel.draft.support.Injector;

public abstract class BaseIntentService extends IntentService {

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public BaseIntentService(String name) {
        super(name);
    }

    /**
     * Subclasses should call super first so injected fields are set before they use them.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Injection happens on every intent rather than in onCreate.
        Injector.obtain(getApplicationContext()).inject(this);
    }
}
