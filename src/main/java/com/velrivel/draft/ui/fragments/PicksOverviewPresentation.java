/*
 * Holds the draft result and the player pool result side by side in public final fields, so a
 * single value can carry both.
 */
package com.velrivel.draft.ui.fragments;

import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftResponse;
import com.velrivel.draft.api.responses.PlayerPoolResponse;

/**
 * A draft and its player pool as loaded together for the picks overview.
 */
public class PicksOverviewPresentation {
    public final ApiResult<DraftResponse> draftResult;
    public final ApiResult<PlayerPoolResponse> poolResult;

    public PicksOverviewPresentation(ApiResult<DraftResponse> draftResult, ApiResult<PlayerPoolResponse> poolResult) {
        this.draftResult = draftResult;
        this.poolResult = poolResult;
    }
}
