/*
 * Holds a single time window from a response, returned by its getter.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.TimeWindow;

public class TimeWindowResponse {

    private TimeWindow timeWindow;

    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

}
