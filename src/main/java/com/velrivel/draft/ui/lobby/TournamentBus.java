/*
 * Shares tapped contests through a PublishSubject, which delivers only items emitted after a
 * subscriber joins; clicked() exposes it as a plain Observable.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.models.Contest;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TournamentBus {
  private PublishSubject<Contest> clicked;

  public TournamentBus() {
    clicked = PublishSubject.create();
  }

  public void publish(Contest contest) {
    clicked.onNext(contest);
  }

  public Observable<Contest> clicked() {
    return clicked.asObservable();
  }
}
