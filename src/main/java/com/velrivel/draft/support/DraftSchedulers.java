/*
 * Supplies transformers that move a stream's subscription work onto the io scheduler and choose
 * where results arrive. Each call builds a fresh stateless transformer, applied as
 * compose(DraftSchedulers.applyDefault()).
 */
package com.velrivel.draft.support;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared thread rules for streams, applied with compose. Work is done on the io scheduler and, for
 * the default and single forms, results are delivered on the Android main thread.
 */
public final class DraftSchedulers {

    private DraftSchedulers() {
    }

    public static <T> Observable.Transformer<T, T> applyDefault() {
        // subscribeOn sets where the source runs unless the upstream already set its own
        // subscribeOn, which then wins. observeOn moves every later emission, error and completion
        // to the main thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single.Transformer<T, T> applySingle() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps delivery off the main thread too, for streams that only update state or send
     * analytics.
     */
    public static <T> Observable.Transformer<T, T> applyBackground() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
