/*
 * Butter Knife binder that looks up the activity's views by id and resolves its three colors when
 * constructed. On unbind it clears the view fields.
 */
package com.velrivel.draft.ui.location;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class TroubleshootLocationActivity_ViewBinding implements Unbinder {
  private TroubleshootLocationActivity target;

  @UiThread
  public TroubleshootLocationActivity_ViewBinding(TroubleshootLocationActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleshootLocationActivity_ViewBinding(TroubleshootLocationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field given in the description string.
    target.locationMode = Utils.findRequiredViewAsType(source, R.id.location_mode, "field 'locationMode'", TextView.class);
    target.locationProviders = Utils.findRequiredViewAsType(source, R.id.location_providers_container, "field 'locationProviders'", LinearLayout.class);
    target.currentLocation = Utils.findRequiredViewAsType(source, R.id.location_current, "field 'currentLocation'", TextView.class);
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'currentAddress'", TextView.class);
    target.contactSupport = Utils.findRequiredViewAsType(source, R.id.location_contact_support, "field 'contactSupport'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar_title, "field 'title'", TextView.class);

    // Colors are resolved from the source view's context, which is the activity's when the decor
    // view is used.
    Context context = source.getContext();
    target.errorRed = ContextCompat.getColor(context, R.color.error_red);
    target.successGreen = ContextCompat.getColor(context, R.color.green_active);
    target.caution = ContextCompat.getColor(context, R.color.auto_draft);
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleshootLocationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the int color fields keep their values.
    target.locationMode = null;
    target.locationProviders = null;
    target.currentLocation = null;
    target.currentAddress = null;
    target.contactSupport = null;
    target.toolbar = null;
    target.title = null;
  }
}
