/*
 * Turns the ILocationManager's lookup result into a Result carrying either an address or a
 * LocationError. The result is exposed as a Single that subscribes to the manager anew for each
 * subscription.
 */
package com.velrivel.draft.support.location;

import com.velrivel.draft.support.DraftSchedulers;

import javax.inject.Inject;

import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

public class LocationVerifier implements ILocationVerifier {

    private final ILocationManager locationManager;

    @Inject
    public LocationVerifier(ILocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public Single<Result> onLocation() {
        return onLocation(false);
    }

    @Override
    public Single<Result> onLocation(boolean refresh) {
        return Single.create(onSubscribe(refresh));
    }

    @Override
    public boolean isLocationAvailable() {
        return locationManager.isLocationAvailable();
    }

    private Single.OnSubscribe<Result> onSubscribe(boolean refresh) {
        return new Single.OnSubscribe<Result>() {
            @Override
            public void call(final SingleSubscriber<? super Result> subscriber) {
                locationManager.onResult()
                    .compose(DraftSchedulers.applySingle())
                    .subscribe(result -> {
                        // An address takes priority over an error, and a result carrying neither
                        // sends nothing.
                        if (result.getAddress() != null) {
                            send(subscriber, Result.success(result.getAddress()));
                        } else if (result.getError() != null) {
                            // Only NO_SERVICE maps to a specific code, NO_SERVICES; every other
                            // manager error becomes UNKNOWN.
                            switch (result.getError()) {
                                case NO_SERVICE:
                                    send(subscriber, Result.error(LocationError.NO_SERVICES));
                                    break;
                                default:
                                    send(subscriber, Result.error(LocationError.UNKNOWN));
                                    break;
                            }
                        }
                    }, e -> {
                        // A failed manager stream is reported as a successful Single holding an
                        // UNKNOWN error, so subscribers get no onError from this path.
                        Timber.e(e.getMessage());
                        send(subscriber, Result.error(LocationError.UNKNOWN));
                    });
            }

            private void send(SingleSubscriber<? super Result> subscriber, Result result) {
                // Skipping unsubscribed subscribers avoids delivering to a caller that has already
                // gone away.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onSuccess(result);
                }
            }

        };
    }

    private void clearLocation() {
        locationManager.clearLocation();
    }
}
