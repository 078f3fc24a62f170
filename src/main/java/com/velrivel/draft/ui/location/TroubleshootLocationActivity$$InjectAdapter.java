/*
 * Dagger binding that builds a TroubleshootLocationActivity and fills its four injected fields.
 * attach must run first to resolve each dependency binding from the linker. getDependencies then
 * reports those bindings, and get or injectMembers read values from them, ending with the
 * BaseActivity members binding so the superclass fields are filled too.
 */
package com.velrivel.draft.ui.location;

import android.net.ConnectivityManager;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.support.location.LocationProvider;
import com.velrivel.draft.ui.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TroubleshootLocationActivity>} implementation which injects the
 * annotated fields.
 */
public final class TroubleshootLocationActivity$$InjectAdapter extends Binding<TroubleshootLocationActivity> {
  /**
   * These stay null until attach runs, so get and injectMembers rely on the linker having attached
   * this binding first.
   */
  private Binding<LocationProvider> locationProvider;
  private Binding<AddressProvider> addressProvider;
  private Binding<User> user;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<BaseActivity> supertype;

  public TroubleshootLocationActivity$$InjectAdapter() {
    // Passes the provide key, the members key prefixed with members/, false so instances are not
    // cached as a singleton, and the class that requires it.
    super("com.velrivel.draft.ui.location.TroubleshootLocationActivity", "members/com.velrivel.draft.ui.location.TroubleshootLocationActivity", false, TroubleshootLocationActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velrivel.draft.support.location.LocationProvider", TroubleshootLocationActivity.class, getClass().getClassLoader());
    addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", TroubleshootLocationActivity.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", TroubleshootLocationActivity.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", TroubleshootLocationActivity.class, getClass().getClassLoader());
    // Requested under the members/ key, so it yields a binding that injects BaseActivity's fields
    // into an existing object rather than providing a new instance.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", TroubleshootLocationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the dependencies of a class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into the get set, since the
    // activity is built with its no-argument constructor.
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(addressProvider);
    injectMembersBindings.add(user);
    injectMembersBindings.add(connectivityManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-instantiated and injected instance.
   */
  @Override
  public TroubleshootLocationActivity get() {
    TroubleshootLocationActivity result = new TroubleshootLocationActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject}-annotated fields in the provided instance.
   */
  @Override
  public void injectMembers(TroubleshootLocationActivity object) {
    object.locationProvider = locationProvider.get();
    object.addressProvider = addressProvider.get();
    object.user = user.get();
    object.connectivityManager = connectivityManager.get();
    // Superclass injection runs after this class's own fields are set.
    supertype.injectMembers(object);
  }


}
