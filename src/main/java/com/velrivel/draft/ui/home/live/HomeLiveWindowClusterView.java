/*
 * The surface the presenter drives: context and navigation, loading, empty, error and recycler
 * visibility, the LiveType pill row and the best-ball message. Each method makes one visual
 * change, and the presenter decides their order.
 */
package com.velrivel.draft.ui.home.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.widget.RadioGroup;

import com.velrivel.draft.ui.home.ClusterAdapter;
import com.velrivel.draft.ui.home.LiveTypePillView;

public interface HomeLiveWindowClusterView {
    void setColorSchemeResources(int primary, int green);

    Context context();

    void addViewToSubLobby(LiveTypePillView liveTypePillView, RadioGroup.LayoutParams layoutParams);

    void removeAllSubLobbyChildren();

    void showSubTypes();
    void hideSubTypes();

    void setBestBallBackground(ShapeDrawable shapeDrawable);

    void checkSubLobbyChildAtIndex(int findIndex);

    void hideRecycler();

    void navigateTo(Intent intent);
    /**
     * The request code is passed on with the intent; the presenter uses it for the results screen.
     */
    void navigateToForResult(Intent intent, int requestCode);

    void showEmpty();

    void hideLoading();

    void hideEmpty();

    void showRecycler();

    void showError();

    void showLoading();

    void setAdapter(ClusterAdapter liveAdapter);

    void setItemAnimator(DefaultItemAnimator itemAnimator);

    void showBestBallMessage();

    void hideBestBallMessage();
}
