/*
 * Answers whether a network is connected right now and broadcasts changes to subscribers.
 * ConnectivityReceiver calls notifyConnectionChanged, which reads the live state and pushes it
 * through one subject shared by the single instance.
 */
package com.velrivel.draft.support;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Whether the device is online, and a stream of changes that ConnectivityReceiver reports.
 */
@Singleton
public class ConnectionManager {

    private final ConnectivityManager connectivityManager;
    private final PublishSubject<Boolean> changes = PublishSubject.create();

    @Inject
    public ConnectionManager(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public boolean isConnected() {
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public Observable<Boolean> onConnectionChange() {
        // New subscribers get no current value, only later changes, and repeats are dropped, so
        // pushes of true, true, false reach them as true, false.
        return changes.asObservable().distinctUntilChanged();
    }

    void notifyConnectionChanged() {
        changes.onNext(isConnected());
    }
}
