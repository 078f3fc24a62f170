/*
 * Connects WelcomeView's image, header and description fields to the views with matching ids, and
 * clears them on unbind.
 */
package com.velrivel.draft.ui.onboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class WelcomeView_ViewBinding implements Unbinder {
  private WelcomeView target;

  @UiThread
  public WelcomeView_ViewBinding(WelcomeView target) {
    // A view binds against itself, so its own subtree is the root for the lookups.
    this(target, target);
  }

  @UiThread
  public WelcomeView_ViewBinding(WelcomeView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'imageView'", ImageView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.first_header, "field 'headerView'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.first_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeView target = this.target;
    // Throws if unbind already ran, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the view fields are null, so any later use of them needs a new binding.
    target.imageView = null;
    target.headerView = null;
    target.description = null;
  }
}
