/*
 * Answers ticket questions for the session's current user. The user is fetched from
 * ISessionManager on every call rather than stored.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.User;

/**
 * Ticket checks against the user of the current session, read on each call so a later login is
 * seen.
 */
public class TicketHelper {

    private final ISessionManager sessionManager;

    public TicketHelper(ISessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * True when the user holds a ticket that can pay this contest's entry. Free contests never
     * take tickets.
     */
    public boolean hasTicket(Contest contest) {
        User user = sessionManager.getUser();
        // False when no user is logged in or the contest is null; otherwise the answer rests on
        // User.tickets.
        return user != null && contest != null && !user.tickets(contest).isEmpty();
    }
}
