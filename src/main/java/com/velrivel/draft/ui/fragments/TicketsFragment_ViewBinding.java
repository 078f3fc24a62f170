/*
 * Connects TicketsFragment to its layout. The constructor looks up the two required views by id
 * and reads the dp_100 dimension in pixels into topOffset. unbind clears both view references, and
 * a second call throws because the target is already null. topOffset is not reset by unbind.
 */
package com.velrivel.draft.ui.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class TicketsFragment_ViewBinding implements Unbinder {
  private TicketsFragment target;

  @UiThread
  public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.tickets_description, "field 'description'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tickets_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.topOffset = source.getContext().getResources()
        .getDimensionPixelSize(R.dimen.dp_100);
  }

  @Override
  public void unbind() {
    TicketsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.recyclerView = null;
  }
}
