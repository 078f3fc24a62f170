package com.velrivel.draft.ui.scoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

/**
 * Butter Knife binding for the opponents stats fragment: the constructor looks up its one required
 * RecyclerView, and unbind clears it. unbind may run only once.
 */
public class StatsOpponentsFragment_ViewBinding implements Unbinder {
  private StatsOpponentsFragment target;

  @UiThread
  public StatsOpponentsFragment_ViewBinding(StatsOpponentsFragment target, View source) {
    this.target = target;

    // A view that is missing or of another type fails here, while the fragment's view is being
    // bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsOpponentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
