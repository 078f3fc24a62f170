/*
 * Wires an auto-pick summary layout to its views and resources. The constructor finds two text
 * views and a connection view by id and reads two colors and a pixel height into the layout's
 * fields. unbind clears the view references so the binding no longer holds them.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class AutoPickSummaryLayout_ViewBinding implements Unbinder {
  private AutoPickSummaryLayout target;

  public AutoPickSummaryLayout_ViewBinding(AutoPickSummaryLayout target) {
    this(target, target);
  }

  public AutoPickSummaryLayout_ViewBinding(AutoPickSummaryLayout target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // lacking these ids fails here.
    target.summary = Utils.findRequiredViewAsType(source, R.id.auto_pick_summary, "field 'summary'", TextView.class);
    target.newPickIn = Utils.findRequiredViewAsType(source, R.id.auto_pick_new_pick_in, "field 'newPickIn'", TextView.class);
    target.connection = Utils.findRequiredView(source, R.id.multiplayer_draft_connection, "field 'connection'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.green = ContextCompat.getColor(context, R.color.green);
    target.white = ContextCompat.getColor(context, R.color.white);
    target.auto_pick_summary_height = res.getDimensionPixelSize(R.dimen.auto_pick_summary_height);
  }

  @Override
  public void unbind() {
    AutoPickSummaryLayout target = this.target;
    // A second unbind throws, because the first already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color and height ints keep the values read at bind time.
    target.summary = null;
    target.newPickIn = null;
    target.connection = null;
  }
}
