package com.velrivel.draft.ui.rankings;

import android.net.ConnectivityManager;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.AnalyticsManager;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AutoDraftFragment>} implementation which satisfies
 * Dagger's infrastructure requirements for injecting the AutoDraftFragment.
 */
public final class AutoDraftFragment$$InjectAdapter extends Binding<AutoDraftFragment> {
  /**
   * Each field is resolved by attach and read by injectMembers, so attach must run first.
   */
  private Binding<RankingsPayload> payload;
  private Binding<User> user;
  private Binding<Api> api;
  private Binding<AutoDraftAdapter> adapter;
  private Binding<ContestHelper> contestHelepr;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<BaseLocationFragment> supertype;

  /**
   * Creates a new {@code Binding<AutoDraftFragment>} to injects {@link AutoDraftFragment}s.  
   */
  public AutoDraftFragment$$InjectAdapter() {
    // The second key is the members-injection key; the false flag means no singleton scope.
    super("com.velrivel.draft.ui.rankings.AutoDraftFragment", "members/com.velrivel.draft.ui.rankings.AutoDraftFragment", false, AutoDraftFragment.class);
    }

  /**
   * Links this {@code Binding<AutoDraftFragment>} to its supertype and
   * dependencies through the {@link Linker}.
   *
   * @param linker containing all {@link Binding}.  
   */
  @Override
  @SuppressWarnings("unchecked")
	public void attach(Linker linker) {
    // The key strings must match the exact class names of the injected types, or lookup fails at
    // link time.
    payload = (Binding<RankingsPayload>)linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", AutoDraftFragment.class, getClass().getClassLoader());
    user = (Binding<User>)linker.requestBinding("com.velrivel.draft.models.User", AutoDraftFragment.class, getClass().getClassLoader());
    api = (Binding<Api>)linker.requestBinding("com.velrivel.draft.api.Api", AutoDraftFragment.class, getClass().getClassLoader());
    adapter = (Binding<AutoDraftAdapter>)linker.requestBinding("com.velrivel.draft.ui.rankings.AutoDraftAdapter", AutoDraftFragment.class, getClass().getClassLoader());
    contestHelepr = (Binding<ContestHelper>)linker.requestBinding("com.velrivel.draft.support.ContestHelper", AutoDraftFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velrivel.draft.support.AnalyticsManager", AutoDraftFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>)linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", AutoDraftFragment.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>)linker.requestBinding("android.net.ConnectivityManager", AutoDraftFragment.class, getClass().getClassLoader());
    // The supertype binding lets BaseLocationFragment fields be injected after this class's
    // fields.
    supertype = (Binding<BaseLocationFragment>)linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", AutoDraftFragment.class, getClass().getClassLoader(), false, true);
    }

  /**
   * Adds the dependencies of this {@code Binding<AutoDraftFragment>} to the given set.
   *
   * @param getBindings the getBindings to include our dependencies in.  
   * @param injectMembersBindings the injectMembersBindings to include our dependencies in.  
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go in the members set because AutoDraftFragment uses field injection with a
    // no-argument constructor.
    injectMembersBindings.add(payload);
    injectMembersBindings.add(user);
    injectMembersBindings.add(api);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(contestHelepr);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(connectivityManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a newly-created {@link AutoDraftFragment} with its
   * {@link javax.inject.Inject @Inject}-annotated members injected.
   * @return a newly-created AutoDraftFragment.
   */
  @Override
  public AutoDraftFragment get() {
    // Builds the fragment directly, bypassing newInstance, so it has no arguments bundle.
    AutoDraftFragment result = new AutoDraftFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} fields in the provided
   * instance.
   *
   * @param object the instance that requires dependencies.
   */
  @Override
  public void injectMembers(AutoDraftFragment object) {
    // Field order here does not matter; the supertype runs last and can rely on all these being
    // set.
    object.payload = payload.get();
    object.user = user.get();
    object.api = api.get();
    object.adapter = adapter.get();
    object.contestHelepr = contestHelepr.get();
    object.analyticsManager = analyticsManager.get();
    object.configurationManager = configurationManager.get();
    object.connectivityManager = connectivityManager.get();
    supertype.injectMembers(object);
  }

}
