/*
 * ButterKnife binding for TicketItemView. The constructor finds the five child views by id under
 * source, checks each one's type, and then reads the primary color and the dp_6 size in pixels
 * from source's context. unbind clears only the view fields and refuses a second call. The color
 * and padding ints are left in place because they hold no view references.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class TicketItemView_ViewBinding implements Unbinder {
  private TicketItemView target;

  @UiThread
  public TicketItemView_ViewBinding(TicketItemView target) {
    // The single-argument form looks the views up in the item's own hierarchy and also takes
    // resources from its context.
    this(target, target);
  }

  @UiThread
  public TicketItemView_ViewBinding(TicketItemView target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.draftable_item_title, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.draftable_item_subtitle, "field 'description'", TextView.class);
    target.expires = Utils.findRequiredViewAsType(source, R.id.draftable_item_time, "field 'expires'", TextView.class);
    target.expiresDescription = Utils.findRequiredViewAsType(source, R.id.draftable_item_time_description, "field 'expiresDescription'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.draftable_item_headshot, "field 'image'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The color is resolved through ContextCompat against the context's theme, and the dimension
    // is rounded to whole pixels.
    target.primary = ContextCompat.getColor(context, R.color.primary);
    target.padding = res.getDimensionPixelSize(R.dimen.dp_6);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketItemView target = this.target;
    // target is nulled on the first unbind, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.expires = null;
    target.expiresDescription = null;
    target.image = null;
  }
}
