/*
 * Hosts the rankings queue screen. On first creation it adds a RankingsPlayersQueueFragment as a
 * child, and its two buttons save the queued order as draft rankings for the payload's time
 * window. A save reads booking ids in PlayersQueueBus order and sends them through the Api. On
 * success it either closes the activity or opens another rankings screen, and it closes this one
 * once that screen reports RESULT_OK. One save request is kept at a time, and it is cancelled when
 * the fragment is destroyed.
 */
package com.velrivel.draft.ui.rankings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.PlayerRanks;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class RankingsQueueFragment extends BaseFragment {
  @Inject RankingsPayload payload;

  @Inject Api api;
  @Inject User user;
  @Inject PlayersQueueBus playersQueueBus;

  @BindView(R.id.rankings_queue_done)
  View done;

  @BindView(R.id.rankings_queue_enter)
  View enter;

  private Subscription createRanksSub;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_rankings_queue, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A non-null state means the child fragment manager restores the existing child, so adding
    // again would stack a second queue fragment.
    if (savedInstanceState == null) {
      getChildFragmentManager().beginTransaction().add(R.id.rankings_container, RankingsPlayersQueueFragment
          .newInstance()).commit();
    }

    // Done saves and closes the screen; enter saves and moves on to the next draft's rankings.
    done.setOnClickListener(v -> saveRankings(false));
    enter.setOnClickListener(v -> saveRankings(true));
  }

  private void saveRankings(boolean toNextDraft) {
    // The rank list holds the bookings' ids in the order the queue bus returns them, so list
    // position is the rank. For example, a queue [A, B, C] sends [idA, idB, idC].
    List ranks = new ArrayList<>();
    for (Booking booking : playersQueueBus.getPlayers()) {
      ranks.add(booking.getId());
    }

    // Cancels any save still in flight, so repeated taps leave only the latest request able to
    // finish or navigate.
    SubscriptionHelper.unsubscribe(createRanksSub);
    createRanksSub = api.createDraftRankings(payload.getTimeWindow().getId(),
        new PlayerRanks(payload.getTimeWindow().getId(), ranks))
        .compose(DraftSchedulers.applyDefault())
        .map(ApiResult::transform)
        .subscribe(result -> {
          if (result.isSuccess()) {
            if (toNextDraft) {
              startActivityForResult(RankingsActivity.newIntent(getActivity(),
                  new RankingsPayload(payload.getTimeWindow(), payload.getContest(), true, payload.getLobby())), REQ_NEXT_DRAFT);
            } else {
              getActivity().finish();
            }
          }
        }, e -> {
          Timber.e("error" + e);
        });
  }

  private static final int REQ_NEXT_DRAFT = 345;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK from the next-draft screen closes this one; any other result leaves it open.
    if (requestCode == REQ_NEXT_DRAFT && resultCode == Activity.RESULT_OK) {
      getActivity().finish();
    }
  }

  @Override
  public void onDestroy() {
    // Unsubscribing drops the pending save, so its callback no longer runs after the fragment is
    // destroyed.
    SubscriptionHelper.unsubscribe(createRanksSub);
    super.onDestroy();
  }
}
