/*
 * Binds the names and text TextViews of a PrivateDraftFollowersContainer by resource id and nulls
 * them on unbind. ButterKnife.bind in the container's constructor reaches this class. unbind may
 * run once only, because target is cleared to mark it done.
 */
package com.velrivel.draft.ui.privatedraft;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PrivateDraftFollowersContainer_ViewBinding implements Unbinder {
  private PrivateDraftFollowersContainer target;

  public PrivateDraftFollowersContainer_ViewBinding(PrivateDraftFollowersContainer target) {
    this(target, target);
  }

  public PrivateDraftFollowersContainer_ViewBinding(PrivateDraftFollowersContainer target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not a TextView, and the quoted field name
    // appears in the message.
    target.names = Utils.findRequiredViewAsType(source, R.id.private_draft_followers_names, "field 'names'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.private_draft_followers_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivateDraftFollowersContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.names = null;
    target.text = null;
  }
}
