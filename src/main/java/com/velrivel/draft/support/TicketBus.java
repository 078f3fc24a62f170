/*
 * Two PublishSubjects form an in-process event bus for ticket taps and used tickets. Only code
 * holding the same TicketBus instance sees an event.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Ticket;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Announces ticket taps in the ticket list and tickets spent on a contest entry. Subscribers get
 * only events sent after they subscribe.
 */
public class TicketBus {

    private final PublishSubject<Ticket> ticketClicked = PublishSubject.create();
    private final PublishSubject<Ticket> ticketUsed = PublishSubject.create();

    public void publishTicketClicked(Ticket ticket) {
        ticketClicked.onNext(ticket);
    }

    public Observable<Ticket> ticketClicked() {
        // asObservable hides the subject, so subscribers cannot push events of their own.
        return ticketClicked.asObservable();
    }

    public void publishTicketUsed(Ticket ticket) {
        ticketUsed.onNext(ticket);
    }

    public Observable<Ticket> ticketUsed() {
        return ticketUsed.asObservable();
    }
}
