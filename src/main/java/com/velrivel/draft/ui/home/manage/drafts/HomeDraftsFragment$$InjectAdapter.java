/*
 * Supplies and field-injects HomeDraftsFragment instances through the injection framework's
 * Binding and Linker protocol. attach looks up one binding for each injected dependency by its
 * fully qualified type key, plus a members-only binding for BaseFragment. getDependencies reports
 * all ten bindings to the graph. get builds a fresh fragment, and injectMembers fills its fields.
 * attach must run before get or injectMembers, because every binding field stays null until then
 * and the first get() on one would throw a NullPointerException.
 */
package com.velrivel.draft.ui.home.manage.drafts;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SubscriptionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.home.HomeState;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This code is generated using dagger-compiler.  Do not modify by hand.
 */
public final class HomeDraftsFragment$$InjectAdapter extends Binding<HomeDraftsFragment> {
  /**
   * One binding for each injected field of the fragment. attach fills them and injectMembers reads
   * them, and the names match the fragment's fields one to one.
   */
  private Binding<ConfigurationManager> configurationManager;
  private Binding<DraftsDataManager> dataManager;
  private Binding<Api> api;
  private Binding<User> user;
  private Binding<Clock> clock;
  private Binding<HomeState> homeState;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<SubscriptionManager> subscriptionManager;
  private Binding<AddressProvider> addressProvider;
  private Binding<BaseFragment> supertype;

  /**
   * Registers under both the provide key and the members key for HomeDraftsFragment. The false
   * argument marks the binding as not a singleton, so each get() builds a new fragment.
   */
  public HomeDraftsFragment$$InjectAdapter() {
    super("com.velrivel.draft.ui.home.manage.drafts.HomeDraftsFragment", "members/com.velrivel.draft.ui.home.manage.drafts.HomeDraftsFragment", false, HomeDraftsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", HomeDraftsFragment.class, getClass().getClassLoader());
    dataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", HomeDraftsFragment.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", HomeDraftsFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", HomeDraftsFragment.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", HomeDraftsFragment.class, getClass().getClassLoader());
    homeState = (Binding<HomeState>) linker.requestBinding("com.velrivel.draft.ui.home.HomeState", HomeDraftsFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", HomeDraftsFragment.class, getClass().getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.velrivel.draft.support.SubscriptionManager", HomeDraftsFragment.class, getClass().getClassLoader());
    addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", HomeDraftsFragment.class, getClass().getClassLoader());
    // Requested by the members key rather than the type key, so this binding only injects
    // BaseFragment's own fields into an object that already exists and never constructs one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", HomeDraftsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All ten bindings go into the members-injection set and none into the get set, because the
   * fragment is built with its no-argument constructor and needs them only for field assignment.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(api);
    injectMembersBindings.add(user);
    injectMembersBindings.add(clock);
    injectMembersBindings.add(homeState);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(addressProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * A plain constructor call followed by field injection, so the caller always receives a fully
   * injected fragment.
   */
  @Override
  public HomeDraftsFragment get() {
    HomeDraftsFragment result = new HomeDraftsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomeDraftsFragment object) {
    object.configurationManager = configurationManager.get();
    object.dataManager = dataManager.get();
    object.api = api.get();
    object.user = user.get();
    object.clock = clock.get();
    object.homeState = homeState.get();
    object.analyticsManager = analyticsManager.get();
    object.subscriptionManager = subscriptionManager.get();
    object.addressProvider = addressProvider.get();
    // Runs after this class's fields are set, so BaseFragment's injected fields are filled last on
    // the same object.
    supertype.injectMembers(object);
  }

}
