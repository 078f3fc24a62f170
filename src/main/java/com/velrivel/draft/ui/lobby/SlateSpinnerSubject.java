/*
 * Holds one publish subject of slate positions. The selection listener pushes positions into it
 * and subscribers read them back through a scheduler-transformed observable.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.support.DraftSchedulers;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SlateSpinnerSubject  {

    private PublishSubject<Integer> slatePublishSubject;

    @Inject
    public SlateSpinnerSubject() {
        slatePublishSubject = PublishSubject.create();
    }

    /**
     * This exposes the raw subject so producers can call onNext.
     */
    public PublishSubject<Integer> getSlatePublishSubject() {
        return slatePublishSubject;
    }

    /**
     * asObservable hides onNext from consumers. Because it is a PublishSubject, subscribers get
     * only positions emitted after they subscribe.
     */
    public Observable<Integer> getSlateSpinnerObservable() {
        return slatePublishSubject
                .asObservable()
                .compose(DraftSchedulers.applyDefault());
    }
}
