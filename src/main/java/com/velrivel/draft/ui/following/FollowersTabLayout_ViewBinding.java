/*
 * ButterKnife binding for FollowersTabLayout. The constructor looks up three required child views
 * in the source view and stores them in the tab's fields, and unbind clears them again.
 */
package com.velrivel.draft.ui.following;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class FollowersTabLayout_ViewBinding implements Unbinder {
  private FollowersTabLayout target;

  @UiThread
  public FollowersTabLayout_ViewBinding(FollowersTabLayout target) {
    // The tab is itself a View, so it also serves as the root that the child lookups search.
    this(target, target);
  }

  @UiThread
  public FollowersTabLayout_ViewBinding(FollowersTabLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.tabText = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'tabText'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.rankings_count, "field 'count'", TextView.class);
    target.countContainer = Utils.findRequiredViewAsType(source, R.id.rankings_count_container, "field 'countContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersTabLayout target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabText = null;
    target.count = null;
    target.countContainer = null;
  }
}
