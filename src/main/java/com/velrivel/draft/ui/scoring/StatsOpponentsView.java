/*
 * Operations the presenter needs from its screen: installing the adapter, layout listener and item
 * animator on the list, a Context, and closing the activity.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

public interface StatsOpponentsView {
    void setAdapter(LiveOpponentsHeaderAdapter adapter);
    void setRecyclerViewOnLayoutListener(View.OnLayoutChangeListener layoutChangeListener);
    Context context();

    void setRecyclerView(DefaultItemAnimator itemAnimator);

    void finishActivity();
}
