/*
 * Dagger binding that creates LoginFragment instances and fills their injected fields. The linker
 * calls attach first, which looks up one binding per injected field and a members-only binding for
 * BaseLocationFragment. getDependencies then reports all of these as field-injection dependencies.
 * get builds a fragment with the no-argument constructor, and injectMembers copies each resolved
 * instance into the package-visible fields before handing the same object to the superclass
 * binding. attach must run before get or injectMembers, because every binding field starts out
 * null.
 */
package com.velrivel.draft.ui.registration;

import android.view.inputmethod.InputMethodManager;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.support.AdsIdProvider;
import com.velrivel.draft.support.AnalyticsManager;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<com.velrivel.draft.ui.registration.LoginFragment>} implementation
 * which handles field injections for
 * {@link com.velrivel.draft.ui.registration.LoginFragment com.velrivel.draft.ui.registration.LoginFragment}.
 *
 * Not intended for direct use by applications.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> {
  private Binding<Api> api;
  private Binding<RegisterBus> bus;
  private Binding<AdsIdProvider> adsIdProvider;
  private Binding<ISessionManager> sessionManager;
  private Binding<DraftBuild> draftBuild;
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Members-only binding for the superclass, so fields that BaseLocationFragment declares are
   * injected into the same object after this class's own fields.
   */
  private Binding<BaseLocationFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    // Passes the provide key, the members key with the members/ prefix, false so each get yields a
    // new fragment rather than a cached one, and LoginFragment.class as the object that requires
    // the binding.
    super("com.velrivel.draft.ui.registration.LoginFragment", "members/com.velrivel.draft.ui.registration.LoginFragment", false, LoginFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name. LoginFragment is recorded as the requester, and
    // this adapter's class loader resolves the key.
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", LoginFragment.class, getClass().getClassLoader());
    bus = (Binding<RegisterBus>) linker.requestBinding("com.velrivel.draft.ui.registration.RegisterBus", LoginFragment.class, getClass().getClassLoader());
    adsIdProvider = (Binding<AdsIdProvider>) linker.requestBinding("com.velrivel.draft.support.AdsIdProvider", LoginFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", LoginFragment.class, getClass().getClassLoader());
    draftBuild = (Binding<DraftBuild>) linker.requestBinding("com.velrivel.draft.support.DraftBuild", LoginFragment.class, getClass().getClassLoader());
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", LoginFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", LoginFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.AnalyticsManager", LoginFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for construction. The
    // false flag allows the superclass to have no injectable members at all.
    supertype = (Binding<BaseLocationFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is used only to fill fields, so all of them go into the members-injection
    // set and none into getBindings.
    injectMembersBindings.add(api);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(adsIdProvider);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(draftBuild);
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    // A public no-argument constructor is required, and fields are filled at once, so the returned
    // fragment is already injected.
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    // Throws NullPointerException if attach has not run, because these binding fields would still
    // be null.
    object.api = api.get();
    object.bus = bus.get();
    object.adsIdProvider = adsIdProvider.get();
    object.sessionManager = sessionManager.get();
    object.draftBuild = draftBuild.get();
    object.inputMethodManager = inputMethodManager.get();
    object.configurationManager = configurationManager.get();
    object.analyticsManager = analyticsManager.get();
    // Runs after this class's fields are assigned, so the superclass fields are filled last on the
    // same object.
    supertype.injectMembers(object);
  }

}
