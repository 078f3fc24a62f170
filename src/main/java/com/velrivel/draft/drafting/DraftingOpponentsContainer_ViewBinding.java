/*
 * ButterKnife binder that finds the carousel's RecyclerView by id, assigns it to the container's
 * field, and clears that field on unbind.
 */
package com.velrivel.draft.drafting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftingOpponentsContainer_ViewBinding implements Unbinder {
  private DraftingOpponentsContainer target;

  @UiThread
  public DraftingOpponentsContainer_ViewBinding(DraftingOpponentsContainer target) {
    // This single-argument form searches the target view itself for the child.
    this(target, target);
  }

  @UiThread
  public DraftingOpponentsContainer_ViewBinding(DraftingOpponentsContainer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or names a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.drafting_opponents_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftingOpponentsContainer target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
