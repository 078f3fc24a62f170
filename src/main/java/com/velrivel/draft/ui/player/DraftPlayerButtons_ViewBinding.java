/*
 * Connects a DraftPlayerButtons to its layout: it looks up five child views by id into the
 * target's fields and resolves the inactive and active colors from the source's context. unbind
 * later clears the view fields and allows only one call.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftPlayerButtons_ViewBinding implements Unbinder {
  private DraftPlayerButtons target;

  public DraftPlayerButtons_ViewBinding(DraftPlayerButtons target) {
    // With a single argument, the target itself serves as the root to search for views.
    this(target, target);
  }

  public DraftPlayerButtons_ViewBinding(DraftPlayerButtons target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails, naming the field, when the id is missing or the
    // view has another type.
    target.favoriteConstraintLayout = Utils.findRequiredViewAsType(source, R.id.draft_player_favorite_cl, "field 'favoriteConstraintLayout'", ConstraintLayout.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.draft_player_favorite, "field 'favorite'", ImageView.class);
    target.draftPlayer = Utils.findRequiredViewAsType(source, R.id.draft_player_tv, "field 'draftPlayer'", TextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.draft_player_button_container, "field 'buttonContainer'", FrameLayout.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.draft_player_loading, "field 'loadingIndicator'", ProgressBar.class);

    Context context = source.getContext();
    // Both colors are resolved once as ints at bind time.
    target.inactiveColor = ContextCompat.getColor(context, R.color.text_color_inactive);
    target.activeColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    DraftPlayerButtons target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared, and the int color fields keep their values.
    target.favoriteConstraintLayout = null;
    target.favorite = null;
    target.draftPlayer = null;
    target.buttonContainer = null;
    target.loadingIndicator = null;
  }
}
