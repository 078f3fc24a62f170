/*
 * Shows the stats grid. bind passes the card to the presenter, which calls back setupViewWithStats
 * with the cells and the row width, and the RecyclerView switches to a grid layout. The presenter
 * also uses context() to read string resources.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.BookingCard;

import java.util.List;

public class PlayerStatsTable extends ConstraintLayout implements IPlayerStatsTable {
  RecyclerView recyclerView;

  private PlayerStatsAdapter adapter;
  private PlayerStatsPresenter presenter;
  private GridLayoutManager layoutManager;

  public PlayerStatsTable(Context context, AttributeSet attrs) {
    super(context, attrs);
    adapter = new PlayerStatsAdapter();
    inflate(context, R.layout.layout_player_stats_table, this);
    // Binding must follow inflate so the RecyclerView exists to be found.
    ButterKnife.bind(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));

    presenter = new PlayerStatsPresenter(this);
  }

  public void bind(BookingCard data) {
    presenter.bind(data);
  }

  @Override
  public void setupViewWithStats(List<PlayerStatData> data, final int spanCount) {
    // One extra span lets the first cell of each row take two spans. E.g. a width of 6 gives 7
    // spans: 2 for the description plus 1 for each of the other five cells.
    final int cols = spanCount + 1;
    if (layoutManager == null) {
      layoutManager = new GridLayoutManager(getContext(), cols, GridLayoutManager.VERTICAL, false);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return position % spanCount == 0 ? 2 /* two columns */ : 1;
        }
      });
      recyclerView.setLayoutManager(layoutManager);
    } else {
      layoutManager.setSpanCount(cols);
    }
    adapter.replaceItems(data);
  }

  @Override
  public Context context() {
    return getContext();
  }
}
