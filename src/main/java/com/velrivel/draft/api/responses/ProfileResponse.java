/*
 * Holds a user and that user's statistics from a profile response, exposed by getters.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.Statistics;
import com.velrivel.draft.models.User;

public class ProfileResponse {

    private User user;
    private Statistics statistics;

    public User getUser() {
        return this.user;
    }

    public Statistics getStatistics() {
        return this.statistics;
    }

}
