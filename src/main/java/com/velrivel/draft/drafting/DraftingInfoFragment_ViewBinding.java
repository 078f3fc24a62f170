/*
 * Connects DraftingInfoFragment to its layout: the constructor finds five required views by id in
 * the source view and casts each one to its field type, and it reads the padding dimension. unbind
 * later clears those view fields and the target.
 */
package com.velrivel.draft.drafting;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.join.info.ContestInfoCardView;

public class DraftingInfoFragment_ViewBinding implements Unbinder {
  private DraftingInfoFragment target;

  @UiThread
  public DraftingInfoFragment_ViewBinding(DraftingInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type, so the layout has
    // to contain all five views.
    target.root = Utils.findRequiredViewAsType(source, R.id.multiplayer_summary_root, "field 'root'", ConstraintLayout.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.multiplayer_summary_button, "field 'actionButton'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.multiplayer_summary_share_button, "field 'shareButton'", TextView.class);
    target.socialContainer = Utils.findRequiredViewAsType(source, R.id.multiplayer_summary_social_container, "field 'socialContainer'", LinearLayout.class);
    target.contestInfoCardView = Utils.findRequiredViewAsType(source, R.id.multiplayer_summary_contest_info_card, "field 'contestInfoCardView'", ContestInfoCardView.class);
    target.largePadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp_32);
  }

  @Override
  public void unbind() {
    DraftingInfoFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // largePadding keeps its value because it is an int and holds no view reference.
    target.root = null;
    target.actionButton = null;
    target.shareButton = null;
    target.socialContainer = null;
    target.contestInfoCardView = null;
  }
}
