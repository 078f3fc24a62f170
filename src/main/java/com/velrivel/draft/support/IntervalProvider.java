/*
 * Wraps Observable.interval in an injectable class that emits increasing Long counts at the given
 * period.
 */
package com.velrivel.draft.support;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

public class IntervalProvider {

    @Inject
    public IntervalProvider() {

    }

    public Observable<Long> create(long interval, TimeUnit unit) {

        return Observable.interval(interval, unit);
    }
}
