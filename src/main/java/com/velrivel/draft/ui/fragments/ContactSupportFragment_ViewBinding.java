/*
 * Binds the contact support screen's views into ContactSupportFragment's fields and wires seven
 * views to its click methods, undoing both in unbind. The clickable and actions arrays run in
 * parallel, so index i of one pairs with index i of the other. The contact_support view calls
 * onContactSupport, and the out_state view calls contactGamingCenterByPhone.
 */
package com.velrivel.draft.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

/**
 * Butter Knife binding of the contact support screen: its views and their clicks.
 */
public class ContactSupportFragment_ViewBinding implements Unbinder {
  private ContactSupportFragment target;
  private final View[] clickable;

  @UiThread
  public ContactSupportFragment_ViewBinding(final ContactSupportFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks the id, naming the field or method from its
    // description in the message.
    target.contactSupport = Utils.findRequiredView(source, R.id.contact_support, "field 'contactSupport'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The first entry reuses the contactSupport field, so that one view is both bound and
    // clickable.
    clickable = new View[]{target.contactSupport,
        Utils.findRequiredView(source, R.id.contact_support_file_a_complaint, "method 'fileAComplaint'"),
        Utils.findRequiredView(source, R.id.contact_support_parental_controls, "method 'parentalControls'"),
        Utils.findRequiredView(source, R.id.contact_support_close_account, "method 'closeAccount'"),
        Utils.findRequiredView(source, R.id.contact_support_set_dependent_limits, "method 'setDependentLimits'"),
        Utils.findRequiredView(source, R.id.contact_support_in_state, "method 'contactSupportByPhone'"),
        Utils.findRequiredView(source, R.id.contact_support_out_state, "method 'contactGamingCenterByPhone'")};
    Runnable[] actions = {target::onContactSupport, target::fileAComplaint, target::parentalControls, target::closeAccount,
        target::setDependentLimits, target::contactSupportByPhone, target::contactGamingCenterByPhone};
    for (int i = 0; i < clickable.length; i++) {
      final Runnable action = actions[i];
      // Repeated clicks in quick succession reach the action only once.
      clickable[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          action.run();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSupportFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactSupport = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    // Clearing the listeners drops the method references that hold the fragment.
    for (View view : clickable) view.setOnClickListener(null);
  }
}
