/*
 * Acts as an event hub that connects draft screens through RxJava subjects: each event has a
 * method that pushes a value and a method that returns it as an Observable. Behavior subjects
 * replay their latest value to late subscribers, while publish subjects reach only those already
 * subscribed. clear completes every subject and then replaces it, so existing subscribers finish
 * and must call the accessors again to get the new streams. Void streams carry null purely as a
 * signal.
 */
package com.velrivel.draft.support;

import android.support.v4.util.Pair;
import android.view.View;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.NewPick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.fragments.PicksOverviewPresentation;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class PickBus {

    /**
     * Publish subjects forward each event only to the subscribers present at that moment; events
     * sent before a subscription are lost.
     */
    private PublishSubject<Void> onMakePickClicked;
    private PublishSubject<Integer> allPlayersClicked;
    private PublishSubject<Pair<View, DraftRoster>> userClickedSub;
    /**
     * Behavior subjects keep the latest value and hand it to each new subscriber, so screens
     * created later still see the current presentation, draft, pool and page-settled state.
     */
    private BehaviorSubject<PicksOverviewPresentation> getPlayerPool;
    private BehaviorSubject<Draft> draftUpdated;
    private PublishSubject<NewPick> newPickMade;
    private PublishSubject<Boolean> scrolling;
    private PublishSubject<Draft> requestDraftUpdate;
    private PublishSubject<Void> pickMadeDismissed;
    private PublishSubject<Void> autoPickMadeDismissed;
    private BehaviorSubject<PlayerPool> onPlayerPool;
    private BehaviorSubject<Void> playersPageSettledSub;

    public PickBus() {
        // false skips the completion step, since the fields are still null on first use.
        initialize(false);
    }

    private void initialize(boolean destroy) {
        // Completing before replacing lets current subscribers end cleanly instead of waiting on
        // subjects that will never emit again.
        if(destroy) {
            onMakePickClicked.onCompleted();
            allPlayersClicked.onCompleted();
            userClickedSub.onCompleted();
            getPlayerPool.onCompleted();
            draftUpdated.onCompleted();
            requestDraftUpdate.onCompleted();
            scrolling.onCompleted();
            pickMadeDismissed.onCompleted();
            newPickMade.onCompleted();
            autoPickMadeDismissed.onCompleted();
            onPlayerPool.onCompleted();
            playersPageSettledSub.onCompleted();
        }

        onMakePickClicked = PublishSubject.create();
        allPlayersClicked = PublishSubject.create();
        userClickedSub = PublishSubject.create();
        getPlayerPool = BehaviorSubject.create();
        draftUpdated = BehaviorSubject.create();
        newPickMade = PublishSubject.create();
        scrolling = PublishSubject.create();
        requestDraftUpdate = PublishSubject.create();
        pickMadeDismissed = PublishSubject.create();
        autoPickMadeDismissed = PublishSubject.create();
        onPlayerPool = BehaviorSubject.create();
        playersPageSettledSub = BehaviorSubject.create();
    }

    public Observable<Void> onMakePickClicked() {
        // asObservable hides the subject, so subscribers cannot push values themselves.
        return onMakePickClicked.asObservable();
    }

    public void makePickClicked() {
        onMakePickClicked.onNext(null);
    }

    public void pickMade(Draft draft) {
        // Feeds the same stream as publishDraft(Draft), so draft() subscribers cannot tell the two
        // calls apart.
        draftUpdated.onNext(draft);
    }

    public Observable<Integer> allPlayersClicked() {
        return allPlayersClicked.asObservable();
    }

    public void allPlayersClicked(int position) {
        allPlayersClicked.onNext(position);
    }

    public Observable<PicksOverviewPresentation> getPlayerPool() {
        return getPlayerPool.asObservable();
    }

    public void publishPlayerPool(PicksOverviewPresentation picksOverviewPresentation) {
        // The presentation is forwarded even when it is null, so getPlayerPool subscribers must
        // handle null.
        getPlayerPool.onNext(picksOverviewPresentation);

        // onPlayerPool receives a pool only when the pool result reports success.
        if (picksOverviewPresentation != null && picksOverviewPresentation.poolResult.isSuccess())
            onPlayerPool.onNext(picksOverviewPresentation.poolResult.body().getPlayerPool());

        // The draft is emitted only for a non-null presentation whose draft result has a body.
        if (picksOverviewPresentation != null && picksOverviewPresentation.draftResult.body() != null)
            draftUpdated.onNext(picksOverviewPresentation.draftResult.body().getDraft());
    }

    public Observable<Draft> draft() {
        return draftUpdated.asObservable();
    }

    public Draft getDraft() {
        // Returns null until a draft has been pushed, and again after clear, because the new
        // subject has no value yet.
        if (draftUpdated.hasValue())
            return draftUpdated.getValue();
        else
            return null;
    }

    public void publishDraft(Draft draft) {
        draftUpdated.onNext(draft);
    }

    public Observable<Boolean> scrolling() {
        return scrolling.asObservable();
    }

    public void publishScrolling(boolean scrolling) {
        this.scrolling.onNext(scrolling);
    }

    public void clear() {
        initialize(true);
    }

    public void requestDraftUpdate() {
        requestDraftUpdate.onNext(null);
    }

    public Observable<Draft> draftUpdateRequest() {
        return requestDraftUpdate.asObservable();
    }

    public void publishDraft(Throwable error) {
        // onError ends requestDraftUpdate; later requestDraftUpdate calls reach no subscriber
        // until clear creates a new subject.
        requestDraftUpdate.onError(error);
    }

    public void publishPickMadeDismissed() {
        pickMadeDismissed.onNext(null);
    }

    public Observable<Void> pickMadeDismissed() {
        return pickMadeDismissed.asObservable();
    }

    public Observable<Void> autoPickMadeDismissed(){
        return autoPickMadeDismissed.asObservable();
    }

    public void publishAutoPickMadeDismissed() {
        autoPickMadeDismissed.onNext(null);
    }

    public void userClicked(View image, DraftRoster user) {
        userClickedSub.onNext(new Pair<>(image, user));
    }

    public Observable<Pair<View, DraftRoster>> userClicked() {
        return userClickedSub.asObservable();
    }

    public void newPickMade(NewPick newPick) {
        newPickMade.onNext(newPick);
    }

    public Observable<NewPick> newPickMade() {
        return newPickMade.asObservable();
    }

    public Observable<PlayerPool> onPlayerPool() {
        return onPlayerPool.asObservable();
    }

    public void destroy(BusProvider bus) {
        // This only removes the bus from the provider; the subjects are not completed here, unlike
        // clear.
        bus.remove(this);
    }

    public void playerPageSettled() {
        // Behavior subject, so a screen that subscribes after the page settles still receives this
        // one null signal.
        playersPageSettledSub.onNext(null);
    }

    public Observable<Void> onPlayersPageSettled() {
        return playersPageSettledSub.asObservable();
    }

}
