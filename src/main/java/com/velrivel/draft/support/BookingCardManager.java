/*
 * Loads booking cards from the API, keeping an in-memory cache keyed by contest entry id.
 * getBookingCard emits the cached card first when one exists, then the card from a fresh request,
 * which also replaces the cache entry.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.BookingCardResponse;
import com.velrivel.draft.models.BookingCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class BookingCardManager {

  private final Api api;
  private Map<String, BookingCard> bookingCardMap = new HashMap<>();

  @Inject
  public BookingCardManager(Api api) {
    this.api = api;
  }

  public Observable<BookingCard> getBookingCard(String contestItemId, String contestEntryId) {
    List<Observable<BookingCard>> observables = new ArrayList<>(2);
    BookingCard bookingCard = bookingCardMap.get(contestEntryId);
    if (bookingCard != null) {
      observables.add(Observable.just(bookingCard));
    }
    // Failed results that carry an API error end the stream with that error; failed results
    // without one are dropped, so the request completes without emitting a card.
    observables.add(api.getBookingCard(contestItemId, contestEntryId)
                       .map(ApiResult.transform())
                       .toObservable()
                       .filter(result -> {
                           if (result.isSuccess()) {
                             return true;
                           } else if (result.apiError() != null) {
                             throw result.apiError();
                           }
                           return false;
                       })
                       .map(result -> ((BookingCardResponse) result.body()).getBookingCard())
                       .doOnNext(bc -> bookingCardMap.put(contestEntryId, bc))
    );
    // The cached value emits as soon as merge subscribes to it, so it comes before the network
    // result.
    return Observable.merge(observables);
  }
}
