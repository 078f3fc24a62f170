/*
 * Wires IdVerificationFragment's name, address, birth date, SSN, toolbar, progress and terms views
 * from an inflated view tree into its fields, and routes taps on the next button to
 * handleNextClicked. The constructor fills each field and attaches the listener. Unbind later
 * nulls those fields and detaches the listener, and it may be called just once per binding. The
 * fragment must not read these fields after unbind, since they are then null.
 */
package com.velrivel.draft.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.registration.InputLayout;
import com.velrivel.draft.ui.widgets.BirthDateLayout;

public class IdVerificationFragment_ViewBinding implements Unbinder {
  private IdVerificationFragment target;

  /**
   * Keeps the next button so unbind can detach its click listener; it is the only view here that
   * gets a listener.
   */
  private View view2131296414;

  @UiThread
  public IdVerificationFragment_ViewBinding(final IdVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.address_first_name, "field 'firstName'", EditText.class);
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.address_first_name_layout, "field 'firstNameLayout'", InputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.address_last_name, "field 'lastName'", EditText.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.address_last_name_layout, "field 'lastNameLayout'", InputLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'city'", EditText.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.address_city_layout, "field 'cityLayout'", InputLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.address_state, "field 'state'", EditText.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.address_state_layout, "field 'stateLayout'", InputLayout.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.address_zip, "field 'zip'", EditText.class);
    target.zipLayout = Utils.findRequiredViewAsType(source, R.id.address_zip_layout, "field 'zipLayout'", InputLayout.class);
    target.addressLineOne = Utils.findRequiredViewAsType(source, R.id.address_one, "field 'addressLineOne'", EditText.class);
    target.addressLineOneLayout = Utils.findRequiredViewAsType(source, R.id.address_one_layout, "field 'addressLineOneLayout'", InputLayout.class);
    target.birthDateLayout = Utils.findRequiredViewAsType(source, R.id.address_birth_date, "field 'birthDateLayout'", BirthDateLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, com.facebook.R.id.progress_bar, "field 'progressBar'");
    target.termsOfService = Utils.findRequiredViewAsType(source, R.id.billing_address_terms_of_service, "field 'termsOfService'", TextView.class);
    target.ssnLayout = Utils.findRequiredViewAsType(source, R.id.address_ssn_layout, "field 'ssnLayout'", InputLayout.class);
    target.ssn = Utils.findRequiredViewAsType(source, R.id.address_ssn, "field 'ssn'", EditText.class);
    // The message names both the field and the click method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.billing_address_next, "field 'next' and method 'handleNextClicked'");
    target.next = view;
    view2131296414 = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap on next does
    // not run handleNextClicked twice. The anonymous class captures target, which is why unbind
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdVerificationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.firstNameLayout = null;
    target.lastName = null;
    target.lastNameLayout = null;
    target.city = null;
    target.cityLayout = null;
    target.state = null;
    target.stateLayout = null;
    target.zip = null;
    target.zipLayout = null;
    target.addressLineOne = null;
    target.addressLineOneLayout = null;
    target.birthDateLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.progressBar = null;
    target.termsOfService = null;
    target.ssnLayout = null;
    target.ssn = null;
    target.next = null;

    // Detaching the listener drops the view's reference to the fragment held through the
    // listener's captured target, so the view no longer keeps the fragment reachable.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
