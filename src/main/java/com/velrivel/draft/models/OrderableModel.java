/*
 * Sort-bucket constants, mostly spaced a million apart, and a per-user sort key for implementing
 * models.
 */
package com.velrivel.draft.models;

public interface OrderableModel {
    int REVIEW = 0;
    int TOURNAMENT = 1000000;
    int PRIVATE = 2000000;
    int CHALLENGING = 3000000;
    /**
     * Falls between TOURNAMENT and PRIVATE.
     */
    int DRAFTING = 1500000;
    int EXPIRED = 5000000;
    int WAITING_ON = 6000000;
    int TOURNAMENT_PLACEHOLDER = 7000000;
    int COMPLETED = 8000000;
    int LIVE = 9000000;
    int RESULTS = 10000000;
    int MORE_INFO = 11000000;

    int sortOrder(User user);
}
