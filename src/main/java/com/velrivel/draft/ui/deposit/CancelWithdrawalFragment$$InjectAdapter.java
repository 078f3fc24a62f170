/*
 * Supplies and fills in CancelWithdrawalFragment instances for a Dagger object graph. attach must
 * run first, resolving bindings for the Api, ISessionManager and AnalyticsManager fields plus a
 * members binding for BaseFragment, and getDependencies reports all four as member-injection
 * needs. get creates a fragment with its no-argument constructor and injects it, while
 * injectMembers sets the three fields and then passes the object to the supertype binding so
 * fields declared on BaseFragment are filled as well.
 */
package com.velrivel.draft.ui.deposit;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CancelWithdrawalFragment$$InjectAdapter extends Binding<CancelWithdrawalFragment> {
  private Binding<Api> api;
  private Binding<ISessionManager> sessionManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseFragment> supertype;

  public CancelWithdrawalFragment$$InjectAdapter() {
    // The first key names the class and the members key its field injection; false marks the
    // binding as not a singleton, so each get makes a new fragment.
    super("com.velrivel.draft.ui.deposit.CancelWithdrawalFragment", "members/com.velrivel.draft.ui.deposit.CancelWithdrawalFragment", false, CancelWithdrawalFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", CancelWithdrawalFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", CancelWithdrawalFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", CancelWithdrawalFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so it only injects BaseFragment's fields into
    // an existing object and never creates one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", CancelWithdrawalFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CancelWithdrawalFragment get() {
    CancelWithdrawalFragment result = new CancelWithdrawalFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CancelWithdrawalFragment object) {
    object.api = api.get();
    object.sessionManager = sessionManager.get();
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }

}
