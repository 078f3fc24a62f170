/*
 * Sets up the app process. onCreate builds the Dagger object graph and injects this object's
 * fields, and only then uses them to wire the in-app message listener, analytics and the session.
 * getSystemService returns the graph for the name Injector matches, which is how other components
 * reach it; the graph exists only after onCreate has run. The activity lifecycle callbacks keep
 * currentActivity pointing at the resumed activity.
 */
package com.velrivel.draft;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.facebook.FacebookSdk;
import com.velrivel.draft.support.ApplicationStarter;
import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.notifications.DraftInAppMessageListener;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * Builds the app-wide Dagger graph and hands it out through getSystemService (see Injector),
 * starts analytics and keeps track of the activity in front.
 */
public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks {

    private ObjectGraph objectGraph;
    /**
     * A no-op watcher unless a debug build installs LeakCanary, so getRefWatcher never returns
     * null.
     */
    private RefWatcher refWatcher = RefWatcher.DISABLED;
    private Activity currentActivity;

    @Inject ISessionManager sessionManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject SharedPreferences sharedPreferences;
    @Inject DraftInAppMessageListener inAppMessageListener;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new DraftModule(this));
        // Must run before any use of the injected fields below, which are null until this call.
        objectGraph.inject(this);
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(inAppMessageListener);
        // LeakCanary's analyzer runs in its own process, which also creates this Application, so
        // installing there is skipped.
        if (BuildConfig.DEBUG && !LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = LeakCanary.install(this);
        }
        registerActivityLifecycleCallbacks(this);
        FacebookSdk.sdkInitialize(this);
        analyticsManager.start(this, sessionManager, sharedPreferences);
        new ApplicationStarter().onStart(this);
        // Connects the push socket when a session was kept from an earlier run.
        sessionManager.isLoggedIn(true);
    }

    @Override
    public Object getSystemService(String name) {
        if (Injector.matches(name)) {
            return objectGraph;
        }
        return super.getSystemService(name);
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override public void onActivityStarted(Activity activity) { }

    @Override public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override public void onActivityPaused(Activity activity) {
        // Cleared only if the paused activity is still the current one. A pause that arrives after
        // another activity's resume therefore does not wipe the newer activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override public void onActivityStopped(Activity activity) { }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override public void onActivityDestroyed(Activity activity) { }
}
