/*
 * Points MultiDraftBar's recycler and arrow fields at the views with those ids inside the source
 * view, and fails at once if either is missing or has another type. The one-argument constructor
 * searches the bar itself. unbind clears both fields and throws if it is called a second time.
 */
package com.velrivel.draft.ui.multiplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class MultiDraftBar_ViewBinding implements Unbinder {
  private MultiDraftBar target;

  public MultiDraftBar_ViewBinding(MultiDraftBar target) {
    this(target, target);
  }

  public MultiDraftBar_ViewBinding(MultiDraftBar target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.multi_draft_bar_recycler, "field 'recyclerView'", RecyclerView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.multi_draft_bar_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MultiDraftBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.arrow = null;
  }
}
