/*
 * Binds the image and container views that DraftingEnterNewDraft needs by looking them up by id in
 * a source view, then reads a white colour, a one-dp pixel size and a corner radius from that
 * view's context. unbind releases the two view references and may run only once.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftingEnterNewDraft_ViewBinding implements Unbinder {
  private DraftingEnterNewDraft target;

  public DraftingEnterNewDraft_ViewBinding(DraftingEnterNewDraft target) {
    // With no separate source, the target itself is searched for its child views, so the target is
    // passed here as a View.
    this(target, target);
  }

  public DraftingEnterNewDraft_ViewBinding(DraftingEnterNewDraft target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.enter_new_draft_image, "field 'imageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.enter_new_draft_container, "field 'container'", ConstraintLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.white = ContextCompat.getColor(context, R.color.white);
    // getDimensionPixelSize rounds to a whole pixel count that is at least 1 for a non-zero size,
    // while getDimension on the next line keeps the fractional float value.
    target.oneDip = res.getDimensionPixelSize(R.dimen.dp_1);
    target.radius = res.getDimension(R.dimen.corner_radius);
  }

  @Override
  public void unbind() {
    DraftingEnterNewDraft target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the colour and sizes are primitives and keep their values.
    target.imageView = null;
    target.container = null;
  }
}
