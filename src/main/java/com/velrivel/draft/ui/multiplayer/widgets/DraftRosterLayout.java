/*
 * Shows one participant's roster as a card with a name header and one row per slot of the player
 * pool. bindDraftRoster fills the rows once and then listens on the pick bus. It refills the rows
 * from each updated draft, looking the roster up again by user id. populate matches the row count
 * to the slot count, then shows either slot placeholders or each slot's drafted pick. The
 * subscription is dropped when the view leaves the window.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Position;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class DraftRosterLayout extends LinearLayout {
  @Inject PickBus pickBus;

  TextView username;
  View container;
  LinearLayout picks;

  /**
   * Used both as the card's margin on every side and as its shadow elevation, in pixels.
   */
  int elevation;

  int white;

  /**
   * The live pick-bus subscription from the latest bind; null before the first bind and after
   * detach.
   */
  private Subscription subscription;

  public DraftRosterLayout(Context context) {
    super(context);

    init(context);
  }

  public DraftRosterLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public DraftRosterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.layout_draft_roster, this);
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      Injector.obtain(context).inject(this);

      // Clipping is turned off so the card's shadow, which reaches past its bounds into the
      // margins, is not cut off.
      setClipToPadding(false);
      setClipChildren(false);

      LinearLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
      params.topMargin = elevation;
      params.rightMargin = elevation;
      params.bottomMargin = elevation;
      params.leftMargin = elevation;
      container.setLayoutParams(params);

      ViewCompat.setElevation(container, elevation);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width is fixed at half the screen width plus the margin on both sides. On a 1080-pixel
    // screen with an elevation of 8, that is 540 + 8 + 8 = 556. The incoming width spec is
    // ignored, and the height is measured as requested.
    int width = (getResources().getDisplayMetrics().widthPixels / 2) + elevation + elevation;
    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public DraftRosterLayout bindDraftRoster(Draft draft, PlayerPool pool, DraftRoster roster) {
    populate(draft, pool, roster);

    // Each bind replaces the previous subscription, so updates use the latest pool and roster and
    // repeated binds don't stack listeners.
    SubscriptionHelper.unsubscribe(subscription);
    subscription = pickBus.draft()
        .compose(DraftSchedulers.applyDefault())
        .subscribe(updated -> {
          // Updates reuse the pool given at bind time. A roster bound as null stays null, so those
          // updates keep taking the placeholder branch.
          populate(updated, pool, roster == null ? null : updated.getDraftRoster(roster.getUserId()));
        }, throwable -> {
          Timber.e(throwable, "error");
        });
    return this;
  }

  private void populate(Draft draft, PlayerPool pool, DraftRoster roster) {
    // One row per pool slot: missing rows are added, and rows left from a larger pool removed.
    while (picks.getChildCount() < pool.getSlots().size()) {
      DraftRosterItemLayout itemLayout = new DraftRosterItemLayout(getContext());
      picks.addView(itemLayout);
    }
    if (picks.getChildCount() > pool.getSlots().size()) {
      picks.removeViews(pool.getSlots().size(), picks.getChildCount() - pool.getSlots().size());
    }

    List<Pick> sortPicks = new ArrayList<>();
    // Without a roster, the rows are refreshed only while the draft is unfilled; otherwise they
    // keep their earlier content.
    if (roster == null) {
      if (draft.isUnfilled()) {
        // s always equals i; the row count equals the slot count.
        for (int i = 0, s = 0; i < picks.getChildCount(); i++, s++) {
          DraftRosterItemLayout itemLayout = (DraftRosterItemLayout) picks.getChildAt(i);
          itemLayout.bindRoster(pool.getSlots().get(s));
        }
      }
    } else {
    username.setText(getResources().getString(R.string.draft_roster_username, draft.findUser(roster.getUserId()).getFullName()));

      // Match each slot with the first unused pick whose position it accepts; empty slots get null
      boolean found = false;
      for (Slot slot : pool.getSlots()) {
        for (Pick pick : roster.getPicks()) {
          found = false;

          // A pick with no booking is skipped and cannot fill any slot.
          Booking booking = draft.findBooking(pick);
          if (booking == null) {
            continue;
          }

          String positionId = booking.getPositionId();

          // Slots are tried in pool order, so when several slots accept one position, the earlier
          // slot takes the pick.
          if (slot.getAcceptedPositionIds().contains(positionId) && !sortPicks.contains(pick)) {
            found = true;
            sortPicks.add(pick);
            break;
          }
        }
        if (!found) {
          sortPicks.add(null);
        }
      }

      for (int i = 0; i < sortPicks.size(); i++) {
        Pick pick = sortPicks.get(i);
        DraftRosterItemLayout itemLayout = (DraftRosterItemLayout) picks.getChildAt(i);

        // A position is looked up only for real picks; bindPick returns early on null, so the null
        // position is never read.
        Position position = pick == null ? null : draft.findPosition(pick);
        itemLayout.bindPick(draft, pick, position);
        // bindRoster runs after bindPick, so in an unfilled draft every row ends as a placeholder,
        // even when a pick matched.
        if (draft.isUnfilled() || pick == null) {
          itemLayout.bindRoster(pool.getSlots().get(i));
        }

      }
    }
  }


  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Stops listening once the view leaves the window, so updates are no longer pushed into a
    // detached view.
    SubscriptionHelper.unsubscribe(subscription);
    subscription = null;
  }
}
