/*
 * Extends the PicksTabLayout binding so the parent's views are bound first. It then finds
 * RosterButton's picks-left and fraction TextViews and loads the inactive color, minimum width,
 * corner radius and elevation from resources. unbind clears this class's view fields before
 * calling the parent's unbind, and it throws if called twice.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class RosterButton_ViewBinding extends PicksTabLayout_ViewBinding {
  private RosterButton target;

  @UiThread
  public RosterButton_ViewBinding(RosterButton target) {
    this(target, target);
  }

  @UiThread
  public RosterButton_ViewBinding(RosterButton target, View source) {
    // The parent binding runs first, so its fields are in place before this class's fields are
    // set.
    super(target, source);

    this.target = target;

    target.picksLeft = Utils.findRequiredViewAsType(source, R.id.roster_button_picks_left, "field 'picksLeft'", TextView.class);
    target.fraction = Utils.findRequiredViewAsType(source, R.id.roster_button_fraction, "field 'fraction'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color against the context's theme where the platform
    // supports themed colors.
    target.inactive = ContextCompat.getColor(context, R.color.inactive);
    target.minWidth = res.getDimensionPixelSize(R.dimen.roster_button_min_width);
    // getDimension keeps fractional pixels for the radius and elevation, while the minimum width
    // is rounded by getDimensionPixelSize.
    target.cornerRadius = res.getDimension(R.dimen.roster_button_radius);
    target.elevation = res.getDimension(R.dimen.dp_2);
  }

  @Override
  public void unbind() {
    RosterButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picksLeft = null;
    target.fraction = null;

    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
