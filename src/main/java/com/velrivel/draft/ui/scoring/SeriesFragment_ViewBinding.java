/*
 * Connects the series fragment's four view fields to views under a given root, and clears them
 * again. Each lookup throws if the id is missing or the view has another type. unbind nulls all
 * four fields and refuses a second call, because it clears target first.
 */
package com.velrivel.draft.ui.scoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  /**
   * There is only a two-argument constructor because a fragment is not a view, so the caller must
   * supply the root to search.
   */
  @UiThread
  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.series_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // These ids come from the other R class, matching the fragment's annotations.
    target.toolbar = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar_title, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.series_loading_indicator, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.title = null;
    target.progressBar = null;
  }
}
