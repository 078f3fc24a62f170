/*
 * Injects ReviewView's four @Inject fields (user, analytics manager, address provider and
 * connectivity manager) through Dagger's Binding API. attach resolves each binding from the Linker
 * by its key string. getDependencies lists them as members-injection dependencies, and
 * injectMembers assigns each binding's value onto the view. The calls must come in that order,
 * since the binding fields are null before attach.
 */
package com.velrivel.draft.ui.widgets;

import android.net.ConnectivityManager;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReviewView$$InjectAdapter extends Binding<ReviewView> {
  private Binding<User> user;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<AddressProvider> addressProvider;

  private Binding<ConnectivityManager> connectivityManager;

  public ReviewView$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.widgets.ReviewView", false, ReviewView.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", ReviewView.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", ReviewView.class, getClass().getClassLoader());
    addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", ReviewView.class, getClass().getClassLoader());
    // The key is the plain platform class name, so this lookup resolves to whatever binding is
    // registered under android.net.ConnectivityManager.
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ReviewView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members-injection set is filled; getBindings stays untouched because the view is
    // never constructed through this binding.
    injectMembersBindings.add(user);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(addressProvider);
    injectMembersBindings.add(connectivityManager);
  }

  @Override
  public void injectMembers(ReviewView object) {
    // Every field is overwritten on each call, so injecting the same view twice replaces the
    // earlier values.
    object.user = user.get();
    object.analyticsManager = analyticsManager.get();
    object.addressProvider = addressProvider.get();
    object.connectivityManager = connectivityManager.get();
  }
}
