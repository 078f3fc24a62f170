/*
 * Fills HomeDraftStateFragment's @Inject fields from a Dagger 1 graph. attach() must run first: it
 * looks up one binding per field, plus a binding for BaseFragment's members. injectMembers then
 * sets each field from its binding and passes the object to the BaseFragment binding, so inherited
 * fields are filled too. get() builds a fragment with the no-argument constructor and injects it
 * the same way.
 */
package com.velrivel.draft.ui.home;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of dependencies and a {@code Provider} of instances
 * for the fields in {@link com.velrivel.draft.ui.home.HomeDraftStateFragment}.
 */
public final class HomeDraftStateFragment$$InjectAdapter extends Binding<HomeDraftStateFragment> {
  /**
   * Each of these stays null until attach() runs, so calling injectMembers or get() before linking
   * fails with a NullPointerException.
   */
  private Binding<User> user;
  private Binding<ClusterAdapter> adapter;
  private Binding<DraftsDataManager> dataManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<HomeState> homeState;
  private Binding<Api> api;
  private Binding<BaseFragment> supertype;

  public HomeDraftStateFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key has the "members/" prefix. False
    // means each get() makes a new fragment.
    super("com.velrivel.draft.ui.home.HomeDraftStateFragment", "members/com.velrivel.draft.ui.home.HomeDraftStateFragment", false, HomeDraftStateFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", HomeDraftStateFragment.class, getClass().getClassLoader());
    adapter = (Binding<ClusterAdapter>) linker.requestBinding("com.velrivel.draft.ui.home.ClusterAdapter", HomeDraftStateFragment.class, getClass().getClassLoader());
    dataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", HomeDraftStateFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", HomeDraftStateFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", HomeDraftStateFragment.class, getClass().getClassLoader());
    homeState = (Binding<HomeState>) linker.requestBinding("com.velrivel.draft.ui.home.HomeState", HomeDraftStateFragment.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", HomeDraftStateFragment.class, getClass().getClassLoader());
    // Requested by its members key with two extra flags. False lets BaseFragment have no
    // injectable members of its own, and true marks the lookup as a library binding so it is not
    // reported as unused.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", HomeDraftStateFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve all resolved bindings/providers for dependencies
   * which this binding carries.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectMembers, Set<Binding<?>> injectParameters) {
    // Every dependency is reported here, including the supertype, so the graph can check and link
    // all of them before any injection.
    injectParameters.add(user);
    injectParameters.add(adapter);
    injectParameters.add(dataManager);
    injectParameters.add(analyticsManager);
    injectParameters.add(configurationManager);
    injectParameters.add(homeState);
    injectParameters.add(api);
    injectParameters.add(supertype);
  }

  @Override
  public HomeDraftStateFragment get() {
    HomeDraftStateFragment result = new HomeDraftStateFragment();
    // Fields are set only after construction, so the constructor cannot use any injected field.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code HomeDraftStateFragment}.
   */
  @Override
  public void injectMembers(HomeDraftStateFragment object) {
    object.user = user.get();
    object.adapter = adapter.get();
    object.dataManager = dataManager.get();
    object.analyticsManager = analyticsManager.get();
    object.configurationManager = configurationManager.get();
    object.homeState = homeState.get();
    object.api = api.get();
    // This class's fields are set first, then the BaseFragment fields; code that reads both must
    // not run until this method returns.
    supertype.injectMembers(object);
  }

}
