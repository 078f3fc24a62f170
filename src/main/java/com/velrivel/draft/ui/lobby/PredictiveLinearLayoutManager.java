/*
 * A linear layout manager whose support for predictive item animations is fixed once, when it is
 * constructed.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that can have predictive animations
 * based on a user controlled boolean
 */
public class PredictiveLinearLayoutManager extends LinearLayoutManager {


    private final boolean supportsPredictiveItemAnimations;

    public PredictiveLinearLayoutManager(Context context, boolean supportsPredictiveItemAnimations) {
        super(context);
        this.supportsPredictiveItemAnimations = supportsPredictiveItemAnimations;
    }

    /**
     * RecyclerView checks this before layout, and false makes it skip the pre-layout pass that
     * predictive animations rely on.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return supportsPredictiveItemAnimations;
    }

}
