/*
 * Connects AutoDraftFragment's view fields to views found in an inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the view to the fragment, checking
 * its type where a specific class is expected; a required lookup that finds no view fails and
 * names the quoted field in its message. unbind works once: it drops the target and nulls every
 * field, and a second call throws IllegalStateException.
 */
package com.velrivel.draft.ui.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.velrivel.R;

public class AutoDraftFragment_ViewBinding implements Unbinder {
  private AutoDraftFragment target;

  @UiThread
  public AutoDraftFragment_ViewBinding(AutoDraftFragment target, View source) {
    // Kept so that unbind later clears the fields of the same fragment.
    this.target = target;

    // The toolbar id is taken from a different R class than the other ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.auto_draft_toolbar_subtitle, "field 'subtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.auto_draft_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.entryCost = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.auto_draft_entry_cost, "field 'entryCost'", TextView.class);
    target.potential = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.auto_draft_potential, "field 'potential'", TextView.class);
    target.enter = Utils.findRequiredView(source, com.velrivel.draft.R.id.autodraft_enter_drafts, "field 'enter'");
    target.summaryContainer = Utils.findRequiredView(source, com.velrivel.draft.R.id.auto_draft_summary_container, "field 'summaryContainer'");
    target.emptyState = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.auto_draft_empty_state, "field 'emptyState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoDraftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.toolbar = null;
    target.subtitle = null;
    target.recyclerView = null;
    target.entryCost = null;
    target.potential = null;
    target.enter = null;
    target.summaryContainer = null;
    target.emptyState = null;
  }
}
