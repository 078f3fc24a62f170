/*
 * ButterKnife view binding for DraftingRosterButton. After the parent binding runs, it finds the
 * two count TextViews inside the button and copies the inactive color and three dimensions from
 * resources into the button's fields. unbind clears the two views and then calls the parent's
 * unbind.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftingRosterButton_ViewBinding extends DraftingPicksTabLayout_ViewBinding {
  private DraftingRosterButton target;

  @UiThread
  public DraftingRosterButton_ViewBinding(DraftingRosterButton target) {
    // The button is its own view source.
    this(target, target);
  }

  @UiThread
  public DraftingRosterButton_ViewBinding(DraftingRosterButton target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and it
    // names the quoted field in the message.
    target.picksLeft = Utils.findRequiredViewAsType(source, R.id.roster_button_picks_left, "field 'picksLeft'", TextView.class);
    target.fraction = Utils.findRequiredViewAsType(source, R.id.roster_button_fraction, "field 'fraction'", TextView.class);
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.inactive = ContextCompat.getColor(context, R.color.inactive);
    target.minWidth = resources.getDimensionPixelSize(R.dimen.roster_button_min_width);
    target.cornerRadius = resources.getDimension(R.dimen.roster_button_radius);
    // getDimension returns the dimension in pixels as a float, ready for ViewCompat.setElevation.
    target.elevation = resources.getDimension(R.dimen.dp_2);
  }

  @Override
  public void unbind() {
    DraftingRosterButton target = this.target;
    // A second unbind fails immediately instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picksLeft = null;
    // Only the views are cleared; the color and dimension values stay on the button.
    target.fraction = null;

    super.unbind();
  }
}
