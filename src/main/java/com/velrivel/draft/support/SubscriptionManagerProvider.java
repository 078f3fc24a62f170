/*
 * Singleton registry of subscription managers. All methods synchronize on the instance, so the
 * lookup-then-create in get() cannot make two managers for one id. Managers are never removed from
 * the map, and the unsubscribe methods only stop them. A later get() therefore returns the same
 * manager again.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Draft;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps one DraftSubscriptionManager per draft id and one for the home screen, so the realtime
 * streams of a draft are shared by everyone that follows it and can be torn down in one place.
 */
@Singleton
public class SubscriptionManagerProvider {

    private final Map<String, DraftSubscriptionManager> draftManagers = new HashMap<>();
    private HomeScreenSubscriptionManager homeManager;

    @Inject
    public SubscriptionManagerProvider() {
    }

    /**
     * Creates the draft's manager on first use.
     */
    public synchronized DraftSubscriptionManager get(Draft draft) {
        // Keyed by draft id, so different Draft objects with the same id share one manager.
        DraftSubscriptionManager manager = draftManagers.get(draft.getId());
        if (manager == null) {
            manager = new DraftSubscriptionManager();
            draftManagers.put(draft.getId(), manager);
        }
        return manager;
    }

    /**
     * Returns null when the draft has no manager yet.
     */
    public synchronized DraftSubscriptionManager getDraftManager(String draftId) {
        return draftManagers.get(draftId);
    }

    public synchronized HomeScreenSubscriptionManager get() {
        if (homeManager == null) {
            homeManager = new HomeScreenSubscriptionManager();
        }
        return homeManager;
    }

    /**
     * Stops the draft's streams. The manager and its draftSubject are kept, so screens still
     * observing the draft get updates again once its streams are restarted.
     */
    public synchronized void unsubscribe(Draft draft) {
        DraftSubscriptionManager manager = draftManagers.get(draft.getId());
        if (manager != null) {
            manager.unsubscribe();
        }
    }

    /**
     * Stops every draft manager and the home manager, but keeps them all, so nothing has to be
     * recreated afterwards.
     */
    public synchronized void unsubscribe() {
        for (DraftSubscriptionManager manager : draftManagers.values()) {
            manager.unsubscribe();
        }
        if (homeManager != null) {
            homeManager.unsubscribe();
        }
    }
}
