/*
 * Shows the player queue inside the rankings screen, reusing its base class's queue behavior but
 * feeding it the player pool published by RankingsBus. Once the view exists, it replaces the
 * empty-state texts, hides the add-players control, and hooks item clicks to the nearest ancestor
 * fragment that listens for them. It also adds bottom spacing to the list. The bus must be
 * injected before getPlayerPool is called.
 */
package com.velrivel.draft.ui.rankings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import javax.inject.Inject;

import rx.Observable;

public class RankingsPlayersQueueFragment extends BasePlayersQueueFragment {

    @Inject RankingsBus rankingsBus;

    @BindView(R.id.player_queue_empty_h1)
    TextView emptyStateH1;
    @BindView(R.id.player_queue_empty_h2)
    TextView emptyStateH2;
    @BindView(R.id.player_queue_add_players)
    View addPlayers;

    @BindDimen(R.dimen.normal_touch_size)
    int touchSize;

    /**
     * Attaches an empty argument bundle rather than leaving the arguments null.
     */
    public static RankingsPlayersQueueFragment newInstance() {
        RankingsPlayersQueueFragment fragment = new RankingsPlayersQueueFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Observable<PlayerPool> getPlayerPool() {
        // Replaces the pool source the base class asks for with whatever RankingsBus emits.
        return rankingsBus.onPlayerPool();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overrides the base layout's empty-state wording with text for the rankings queue.
        emptyStateH1.setText("No Ranked Players");
        emptyStateH2.setText("Press the + next to a player on the players tab to add them.");
        addPlayers.setVisibility(View.GONE);

        // Walk up the parent chain to find a listener for player clicks
        Fragment parent = getParentFragment();
        // Checks each ancestor from the nearest upward and stops at the first one that implements
        // the listener. If none does, no listener is set here.
        while (parent != null) {
            if (parent instanceof PlayerPoolItemLayout.PlayerClickedListener) {
                adapter.setPlayerClickedListener((PlayerPoolItemLayout.PlayerClickedListener) parent);
                break;
            }
            parent = parent.getParentFragment();
        }
        // The bottom offset is twice the touch size; for example, a 48 px touch size gives 96 px
        // of space below the last row. Each call to onViewCreated adds another decoration.
        recyclerView.addItemDecoration(new BottomOffsetDecoration(touchSize * 2));
    }
}
