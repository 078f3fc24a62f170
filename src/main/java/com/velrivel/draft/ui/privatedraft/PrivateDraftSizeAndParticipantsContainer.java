/*
 * Lets the user choose the number of participants and the entry cost for a private draft, and
 * publishes both choices as streams. setTimeWindow must be called first: it stores the window and
 * rebuilds both PlusMinusLayout pickers from the window's participant range and the injected
 * settings' entry costs. Each picker change feeds draftSizeSubject or draftAmountSubject, which
 * onDraftSizeChanged and onMoneyChanged expose. Tapping the entry cost label requests payouts for
 * the current size and cost and shows them in a dialog. Detaching from the window unsubscribes the
 * last payout request.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.PayoutsResponse;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public class PrivateDraftSizeAndParticipantsContainer extends LinearLayout {
  View entryCostLabel;
  PlusMinusLayout participants;
  PlusMinusLayout amounts;

  @Inject
  ContestHelper contestHelper;

  @Inject
  PrivateDraftSettings privateDraftSettings;

  @Inject
  Api api;

  @Inject
  DraftHelper draftHelper;

  /**
   * BehaviorSubjects replay their latest value to new subscribers and let fetchPayout read the
   * current size and cost through getValue; both hold no value until addPickers runs.
   */
  BehaviorSubject<Integer> draftSizeSubject = BehaviorSubject.create();
  BehaviorSubject<Float> draftAmountSubject = BehaviorSubject.create();

  /**
   * These maps record the selection per time window, written by the picker listeners under the
   * window active at the moment of change.
   */
  private Map<TimeWindow, Integer> timeWindowToParticipants = new HashMap<>();
  private Map<TimeWindow, Float> timeWindowToAmount = new HashMap<>();
  private Subscription payoutsSub;

  private TimeWindow timeWindow;
  private int lastParticipants = -1;
  /**
   * -1 means no cost chosen yet; the cost listener updates this, and addPickers prefers it when
   * the pickers are rebuilt for a new window.
   */
  private float lastAmount = -1;

  public PrivateDraftSizeAndParticipantsContainer(Context context) {
    super(context);
    inflate(context, R.layout.layout_private_draft_size_and_participants_container, this);
    // Injection and view binding both finish before the click listener is attached, because the
    // listener needs entryCostLabel bound and fetchPayout needs api.
    Injector.obtain(context).inject(this);
    ButterKnife.bind(this);
    setOrientation(VERTICAL);

    // Show the payout structure
    entryCostLabel.setOnClickListener(view -> fetchPayout());
  }

  /**
   * Requests payouts for the current entry cost and draft size. On success it builds one dialog
   * line per payout, such as place 1 with its ordinal and the cash formatted as currency. An API
   * error shows its formatted message in a long Snackbar, and any other unsuccessful result shows
   * the generic network error. Errors raised by the stream itself reach the empty handler and show
   * nothing.
   */
  private void fetchPayout() {
    // Each tap replaces payoutsSub, so onDetachedFromWindow can unsubscribe only the latest
    // request.
    payoutsSub = api.getPayouts(draftAmountSubject.getValue(), draftSizeSubject.getValue())
        .compose(DraftSchedulers.applySingle())
        .map(ApiResult.transform())
        .subscribe(result -> {
          if (result.isSuccess()) {
            PayoutsResponse response = result.body();

            // Build the dialog content, one line per paid place
            StringBuilder builder = new StringBuilder();
            for (Payout payout : response.getPayouts()) {
              builder.append(
                  getResources().getString(
                      R.string.multiplayer_summary_draft_payout_place,
                      DraftHelper.Companion.ordinal(payout.getPlace(), true),
                      CashFormatter.currency(payout.getCash())
                  )
              );
              builder.append("\n");
            }

            new MaterialDialog.Builder(getContext())
                .title(R.string.payout_structure)
                .positiveText(R.string.ok)
                .content(builder)
                .show();
          } else if (result.isApiError()) {
            Snackbar.make(this, result.apiError().formattedMessage(), Snackbar.LENGTH_LONG).show();
          } else {
            Snackbar.make(this, R.string.generic_unknown_network_error, Snackbar.LENGTH_LONG).show();
          }
        }, e -> {});
  }

  /**
   * Builds the size list from the window's minimum to its maximum participants inclusive,
   * labelling each size through contestHelper. For example, min 2 and max 4 give sizes [2, 3, 4].
   * The starting index falls back to the position of the settings' default entrants, so a default
   * of 3 gives index 1. A default of 10 is not in the list, so the index falls back again to 0.
   */
  private void addPickers() {
    // Add Draft Sizes
    int i = timeWindow.getMinParticipants();
    int lastFoundIndex = -1;
    List<Integer> draftSizeList = new ArrayList<>();
    List<String> timeWindowDraftSizes = new ArrayList<>();
    while (i <= timeWindow.getMaxParticipants()) {
      draftSizeList.add(i);
      if (lastParticipants == i) {
        lastFoundIndex = i;
      }
      timeWindowDraftSizes.add(contestHelper.getDraftSizeString(i));
      i++;
    }

    // If we didn't find the matching size, fall back to the default entrants
    if (lastFoundIndex == -1 || lastFoundIndex >= timeWindowDraftSizes.size()) {
      lastFoundIndex = draftSizeList.indexOf(privateDraftSettings.getDefaultEntrants());
    }

    // If we still didn't find it, go with 0
    if (lastFoundIndex == -1) {
      lastFoundIndex = 0;
    }

    participants.initChallengeAmountIndex(lastFoundIndex);
    // The starting size is pushed to the subject directly, so subscribers get a value even if the
    // user never touches the picker.
    draftSizeSubject.onNext(draftSizeList.get(lastFoundIndex));
    participants.populateFields(timeWindowDraftSizes);
    participants.setOnAmountChangedListener((position, isSelected) -> {
      // position indexes draftSizeList, which lines up one-to-one with the labels because both
      // lists were filled in the same loop.
      int draftSize = draftSizeList.get(position);
      draftSizeSubject.onNext(draftSize);
      timeWindowToParticipants.put(timeWindow, draftSize);
    });

    // Add Entry Costs
    List<String> fees = new ArrayList<>();
    for (Float fee : privateDraftSettings.getEntryCosts()) {
      // Only a cost of exactly zero shows "FREE"; every other cost is formatted as currency.
      if (fee == 0f) {
        fees.add("FREE");
      } else {
        fees.add(CashFormatter.currency(fee));
      }
    }

    // If the last pick was valid, go to that value by default
    int draftCostIndex = -1;
    if (lastAmount != -1) {
      // indexOf boxes lastAmount and compares by equals, so a remembered cost is reused only if it
      // matches an entry exactly.
      draftCostIndex = privateDraftSettings.getEntryCosts().indexOf(lastAmount);
    }

    // If we still don't have one, use the default
    if (draftCostIndex == -1) {
      // This fallback needs the default entry cost to be one of getEntryCosts, or the index stays
      // -1.
      lastAmount = privateDraftSettings.getDefaultEntryCost();
      draftCostIndex = privateDraftSettings.getEntryCosts().indexOf(lastAmount);
    }

    amounts.initChallengeAmountIndex(draftCostIndex);
    amounts.populateFields(fees);
    // The starting cost is published directly, for the same reason as the starting size.
    draftAmountSubject.onNext(privateDraftSettings.getEntryCosts().get(draftCostIndex));
    amounts.setOnAmountChangedListener((position, isSelected) -> {
      // The listener stores the cost in lastAmount, so a later setTimeWindow keeps the user's cost
      // while the size list is rebuilt.
      float entryCost = privateDraftSettings.getEntryCosts().get(position);
      lastAmount = entryCost;
      timeWindowToAmount.put(timeWindow, entryCost);
      draftAmountSubject.onNext(entryCost);
    });
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  public Observable<Integer> onDraftSizeChanged() {
    return draftSizeSubject.asObservable();
  }

  public Observable<Float> onMoneyChanged() {
    return draftAmountSubject.asObservable();
  }

  /**
   * Each call rebuilds both pickers for the new window. The size falls back to the default
   * entrants, while the cost keeps lastAmount when it is still listed.
   */
  public void setTimeWindow(TimeWindow timeWindow) {
    this.timeWindow = timeWindow;
    addPickers();
  }

  /**
   * The same minimum height is passed down to each direct child as well as to this layout.
   */
  @Override
  public void setMinimumHeight(int minimumHeight) {
    super.setMinimumHeight(minimumHeight);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setMinimumHeight(minimumHeight);
    }
  }

  /**
   * Puts the participants picker on its first option, calls reselect and then disables it, so a
   * round challenge cannot change its size.
   */
  public void setRoundChallenge(Draft draft) {
    participants.initChallengeAmountIndex(0);
    participants.reselect();
    participants.setEnabled(false);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unsubscribing before detaching means a late payout result no longer reaches the callback
    // that builds dialogs and Snackbars on this view.
    SubscriptionHelper.unsubscribe(payoutsSub);
    payoutsSub = null;
    super.onDetachedFromWindow();
  }
}
