/*
 * Lets items report their cluster id, per-user winnings and rank, and scoring.
 */
package com.velrivel.draft.models;

public interface WindowClusterable {
    String getWindowClusterId();

    double getWinnings(User user);
    int getRank(User user);
    boolean isScoring();
}
