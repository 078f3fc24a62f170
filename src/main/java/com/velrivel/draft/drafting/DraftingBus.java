/*
 * Connects the drafting screens through Rx subjects: producers call the setter and publish
 * methods, consumers subscribe to the read-only observables. Two preference keys sit beside the
 * streams, one written by panelSlideListener and one by setAutoSwitch. cleanup swaps every subject
 * for a new instance, which ends a session: subscriptions taken earlier stay attached to the old
 * subjects and see nothing from later sends, so consumers must subscribe again after it.
 */
package com.velrivel.draft.drafting;

import android.content.SharedPreferences;
import android.view.View;

import com.velrivel.draft.models.BidSubmitEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.NewPick;
import com.velrivel.draft.support.Clock;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Event hub of one drafting screen. The draft and drafting streams replay their latest value; the
 * other streams only deliver events sent after subscribing. The multi-draft panel state and the
 * auto-switch choice are kept in the shared preferences.
 */
public class DraftingBus {

    /**
     * Holds the ordinal of the last settled panel state; DraftingInfoFragment reads the same key.
     */
    static final String PANEL_STATE_KEY = "DRAFTING_MJLTI_DRAFT_BAR_STATE";
    static final String AUTO_SWITCH_KEY = "DRAFTING_AUTO_SWITCH";

    /**
     * Used only by createInterval to measure the delay to a target time.
     */
    private final Clock clock;
    private final SharedPreferences sharedPreferences;

    /**
     * Reassigned by initialize, so the subjects cannot be final; observables handed out earlier
     * keep pointing at the replaced instances.
     */
    private BehaviorSubject<Draft> draft;
    private BehaviorSubject<Drafting> drafting;
    /**
     * Kept apart from drafting, so auction screens and snake screens each have their own cached
     * latest value.
     */
    private BehaviorSubject<Drafting> auctionDrafting;
    private PublishSubject<String> draftChanged;
    private PublishSubject<Draft> draftComplete;
    private PublishSubject<Boolean> draftLoading;
    private PublishSubject<NewPick> newPickMade;
    private PublishSubject<Float> panelSlideUp;
    /**
     * Void events carry null; only their arrival matters.
     */
    private PublishSubject<Void> slidePanelUp;
    private PublishSubject<DraftingState.Tab> navigateToTab;
    private PublishSubject<Pair<String, Integer>> bidSubmitted;
    private PublishSubject<String> nominateSubmit;
    private PublishSubject<String> userMadeNomination;
    private PublishSubject<BidSubmitEvent> bidSubmittedClientChannel;

    /**
     * Reports every slide offset and stores the panel state once it settles open or closed.
     */
    public final SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // Reads the panelSlideUp field on each call, so after cleanup offsets go to the new
            // subject and only its subscribers see them.
            panelSlideUp.onNext(slideOffset);
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            // Transitional states such as dragging are not stored, so the key always holds the
            // last open or closed state.
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                // apply writes to disk in the background, but the new value is readable from these
                // preferences at once.
                sharedPreferences.edit().putInt(PANEL_STATE_KEY, newState.ordinal()).apply();
            }
        }
    };

    public DraftingBus(Clock clock, SharedPreferences sharedPreferences) {
        this.clock = clock;
        this.sharedPreferences = sharedPreferences;
        // The subjects must exist before any getter, setter or the listener runs.
        initialize();
    }

    private void initialize() {
        draft = BehaviorSubject.create();
        drafting = BehaviorSubject.create();
        auctionDrafting = BehaviorSubject.create();
        draftChanged = PublishSubject.create();
        draftComplete = PublishSubject.create();
        draftLoading = PublishSubject.create();
        newPickMade = PublishSubject.create();
        panelSlideUp = PublishSubject.create();
        slidePanelUp = PublishSubject.create();
        navigateToTab = PublishSubject.create();
        bidSubmitted = PublishSubject.create();
        nominateSubmit = PublishSubject.create();
        userMadeNomination = PublishSubject.create();
        bidSubmittedClientChannel = PublishSubject.create();
    }

    /**
     * Drops the cached draft and drafting values when the screen goes away; streams taken before
     * receive nothing more.
     */
    public void cleanup() {
        // With the old subjects gone, lastDraft, lastDrafting and lastAuctionDrafting return null
        // until a new value is sent.
        initialize();
    }

    public Observable<Draft> draft() {
        // asObservable hides onNext, so subscribers cannot emit; only the bus setters can.
        return draft.asObservable();
    }

    public void draft(Draft draft) {
        // Reaches current subscribers and is cached for later ones; the next call replaces the
        // cached value.
        this.draft.onNext(draft);
    }

    /**
     * Null until a draft has been sent.
     */
    public Draft lastDraft() {
        return draft.getValue();
    }

    public Observable<Drafting> drafting() {
        return drafting.asObservable();
    }

    public void drafting(Drafting drafting) {
        this.drafting.onNext(drafting);
    }

    public Drafting lastDrafting() {
        return drafting.getValue();
    }

    /**
     * The team summaries follow the drafting stream.
     */
    public Observable<Drafting> teamsSub() {
        return drafting();
    }

    public Observable<Drafting> auctionDrafting() {
        return auctionDrafting.asObservable();
    }

    public void auctionDrafting(Drafting drafting) {
        auctionDrafting.onNext(drafting);
    }

    public Drafting lastAuctionDrafting() {
        return auctionDrafting.getValue();
    }

    public Observable<String> draftChanged() {
        return draftChanged.asObservable();
    }

    /**
     * Asks the screen to show another draft; showLoading also shows the loading view until the
     * new draft arrives.
     */
    public void draftChanged(String draftId, boolean showLoading) {
        // The loading flag goes out first, so a subscriber to both streams shows the loading view
        // before it reacts to the new id.
        draftLoading.onNext(showLoading);
        draftChanged.onNext(draftId);
    }

    public Observable<Boolean> draftLoading() {
        return draftLoading.asObservable();
    }

    public void draftLoading(boolean loading) {
        draftLoading.onNext(loading);
    }

    public Observable<Draft> draftComplete() {
        return draftComplete.asObservable();
    }

    public void draftCompleted(Draft draft) {
        draftComplete.onNext(draft);
    }

    public Observable<NewPick> newPickMade() {
        return newPickMade.asObservable();
    }

    public void newPick(NewPick newPick) {
        newPickMade.onNext(newPick);
    }

    public Observable<DraftingState.Tab> navigateToTab() {
        return navigateToTab.asObservable();
    }

    public void navigateToTab(DraftingState.Tab tab) {
        navigateToTab.onNext(tab);
    }

    /**
     * Slide offsets of the multi-draft panel, from 0 (closed) to 1 (open).
     */
    public Observable<Float> panelSlideUp() {
        return panelSlideUp.asObservable();
    }

    public Observable<Void> getSlidePanelUpSub() {
        return slidePanelUp.asObservable();
    }

    public void doSlidePanelUp() {
        // A Void subject takes null as its event.
        slidePanelUp.onNext(null);
    }

    /**
     * True when the panel was last left open; with nothing stored yet it reads 0, as
     * DraftingInfoFragment does.
     */
    public boolean shouldExpandPanel() {
        // Compares enum ordinals, so it depends on the stored int coming from the same PanelState
        // order that the listener wrote.
        return sharedPreferences.getInt(PANEL_STATE_KEY, 0) == SlidingUpPanelLayout.PanelState.EXPANDED.ordinal();
    }

    /**
     * Whether the screen moves on to the next draft that needs a pick by itself.
     */
    public boolean autoSwitch() {
        // Defaults to false, so auto-switching stays off until the user turns it on.
        return sharedPreferences.getBoolean(AUTO_SWITCH_KEY, false);
    }

    public void setAutoSwitch(boolean autoSwitch) {
        sharedPreferences.edit().putBoolean(AUTO_SWITCH_KEY, autoSwitch).apply();
    }

    /**
     * Emits once when the given time is reached, measured with the corrected clock.
     */
    public Observable<Long> createInterval(Date time) {
        // Clamps the delay at zero, so a time already past fires at once: with the clock at 10,000
        // ms a target of 12,500 ms waits 2,500 ms, while a target of 9,000 ms gives -1,000, raised
        // to 0. The timer emits 0 once and completes.
        return Observable.timer(Math.max(0, time.getTime() - clock.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /**
     * Pairs of booking id and bid amount.
     */
    public Observable<Pair<String, Integer>> getBidSubmittedSub() {
        return bidSubmitted.asObservable();
    }

    public void publishBidSubmitted(Integer bid, String bookingId) {
        // Arguments come as bid then id, but the pair holds the booking id first, matching what
        // getBidSubmittedSub promises.
        bidSubmitted.onNext(new Pair<>(bookingId, bid));
    }

    /**
     * Booking ids the user chose to nominate.
     */
    public Observable<String> getNominateSubmitSub() {
        return nominateSubmit.asObservable();
    }

    public void publishNomination(String bookingId) {
        nominateSubmit.onNext(bookingId);
    }

    /**
     * Roster ids that have just nominated.
     */
    public Observable<String> getUserMadeNominationSub() {
        return userMadeNomination.asObservable();
    }

    public void publishUserMadeNomination(String rosterId) {
        userMadeNomination.onNext(rosterId);
    }

    /**
     * Bids announced on the draft's private channel.
     */
    public Observable<BidSubmitEvent> getBidSubmittedClientChannel() {
        return bidSubmittedClientChannel.asObservable();
    }

    public void publishBidSubmittedOnClientChannel(BidSubmitEvent event) {
        bidSubmittedClientChannel.onNext(event);
    }
}
