/*
 * Lets a Dagger object graph create and fill a WithdrawActivity. attach must run first: it looks
 * up, by key string, a binding for each of the eight injected field types, plus a members-only
 * binding for BaseActivity. getDependencies reports those nine bindings to the graph. get builds a
 * new activity and passes it to injectMembers. injectMembers copies one value from each binding
 * into the activity's fields and then lets the BaseActivity binding fill the inherited fields.
 */
package com.velrivel.draft.ui;

import android.net.ConnectivityManager;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.support.location.LocationUpdateComponent;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<WithdrawActivity>} implementation which constructs an instance of
 * {@code WithdrawActivity} by invoking {@code new WithdrawActivity()} and then initializes the new
 * instance's injectable members, including those of {@code BaseActivity}.
 */
public final class WithdrawActivity$$InjectAdapter extends Binding<WithdrawActivity> {
  /**
   * These binding fields stay null until attach runs, so get or injectMembers must not be called
   * before linking.
   */
  private Binding<Api> api;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<User> user;
  private Binding<ISessionManager> sessionManager;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<LocationUpdateComponent> locationUpdateComponent;
  private Binding<AddressProvider> addressProvider;
  private Binding<ConnectivityManager> connectivityManager;
  /**
   * Injects the fields declared in BaseActivity into an existing instance; it does not construct
   * one.
   */
  private Binding<BaseActivity> supertype;

  public WithdrawActivity$$InjectAdapter() {
    // Passes a provide key, the same name with a "members/" prefix as the members key, and false
    // for the singleton flag, so each get creates a fresh activity.
    super("com.velrivel.draft.ui.WithdrawActivity", "members/com.velrivel.draft.ui.WithdrawActivity", false, WithdrawActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified class name of the field's type, and WithdrawActivity.class
    // is passed as the class that needs it.
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", WithdrawActivity.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", WithdrawActivity.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", WithdrawActivity.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", WithdrawActivity.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", WithdrawActivity.class, getClass().getClassLoader());
    locationUpdateComponent = (Binding<LocationUpdateComponent>) linker.requestBinding("com.velrivel.draft.support.location.LocationUpdateComponent", WithdrawActivity.class, getClass().getClassLoader());
    addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", WithdrawActivity.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", WithdrawActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for a binding that only fills BaseActivity's fields, and the two
    // extra flags are passed only on this request.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", WithdrawActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect the dependencies of this binding into the given sets.
   *
   * @param getBindings A set to which injectable bindings are added.
   * @param injectMembersBindings A set to which bindings that only have injected members are added.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings go into injectMembersBindings, and none go into getBindings.
    injectMembersBindings.add(api);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(user);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(locationUpdateComponent);
    injectMembersBindings.add(addressProvider);
    injectMembersBindings.add(connectivityManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WithdrawActivity get() {
    // Creates the activity with its no-argument constructor and then fills every injected field
    // before returning it.
    WithdrawActivity result = new WithdrawActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WithdrawActivity object) {
    object.api = api.get();
    object.analyticsManager = analyticsManager.get();
    object.user = user.get();
    object.sessionManager = sessionManager.get();
    object.configurationManager = configurationManager.get();
    object.locationUpdateComponent = locationUpdateComponent.get();
    object.addressProvider = addressProvider.get();
    object.connectivityManager = connectivityManager.get();
    // BaseActivity's fields are filled last, after this class's eight fields have been set.
    supertype.injectMembers(object);
  }

}
