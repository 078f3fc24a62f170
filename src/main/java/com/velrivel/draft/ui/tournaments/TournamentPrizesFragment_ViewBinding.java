/*
 * ButterKnife binding that assigns the fragment's grid RecyclerView from the given root view by
 * id, throwing if it is missing or of the wrong type. unbind nulls that field and throws if called
 * a second time.
 */
package com.velrivel.draft.ui.tournaments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class TournamentPrizesFragment_ViewBinding implements Unbinder {
  private TournamentPrizesFragment target;

  @UiThread
  public TournamentPrizesFragment_ViewBinding(TournamentPrizesFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.tournament_prizes_grid, "field 'gridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentPrizesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
