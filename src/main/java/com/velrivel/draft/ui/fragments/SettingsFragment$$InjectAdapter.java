/*
 * Binds SettingsFragment for Dagger 1 using generated code instead of reflection. attach must run
 * first because it asks the Linker for one binding per injected field and one for BaseFragment's
 * members. injectMembers later reads those fields, so calling get or injectMembers before attach
 * fails on null bindings. getDependencies reports all of these bindings as members-injection
 * dependencies. get builds a fragment with the no-argument constructor and then injects it.
 */
package com.velrivel.draft.ui.fragments;

import android.content.SharedPreferences;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.EventBus;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> {
  private Binding<Api> api;

  private Binding<User> user;

  private Binding<DraftBuild> build;

  private Binding<EventBus> eventBus;

  private Binding<ISessionManager> sessionManager;

  private Binding<SharedPreferences> sharedPreferences;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<ConfigurationManager> configurationManager;

  /**
   * Requested under the same DraftBuild key as build, so both fragment fields receive whatever
   * that one binding provides.
   */
  private Binding<DraftBuild> draftBuild;

  /**
   * Injects the fields declared on BaseFragment into the same instance, after this class's own
   * fields are set.
   */
  private Binding<BaseFragment> supertype;

  public SettingsFragment$$InjectAdapter() {
    // The first key is the provide key for the class and the second is its members-injection key.
    // The false marks the binding as not a singleton, so each get call builds a new fragment.
    super("com.velrivel.draft.ui.fragments.SettingsFragment", "members/com.velrivel.draft.ui.fragments.SettingsFragment", false, SettingsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", SettingsFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", SettingsFragment.class, getClass().getClassLoader());
    build = (Binding<DraftBuild>) linker.requestBinding("com.velrivel.draft.support.DraftBuild", SettingsFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velrivel.draft.support.EventBus", SettingsFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", SettingsFragment.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SettingsFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", SettingsFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", SettingsFragment.class, getClass().getClassLoader());
    draftBuild = (Binding<DraftBuild>) linker.requestBinding("com.velrivel.draft.support.DraftBuild", SettingsFragment.class, getClass().getClassLoader());
    // Requested under the members key rather than the class key, because only BaseFragment's field
    // injection is needed, not a way to construct one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because all of them serve
    // field injection rather than construction.
    injectMembersBindings.add(api);
    injectMembersBindings.add(user);
    injectMembersBindings.add(build);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(draftBuild);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    // Injection happens only after construction, so the fragment's constructor can never see its
    // injected fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsFragment object) {
    object.api = api.get();
    object.user = user.get();
    object.build = build.get();
    object.eventBus = eventBus.get();
    object.sessionManager = sessionManager.get();
    object.sharedPreferences = sharedPreferences.get();
    object.analyticsManager = analyticsManager.get();
    object.configurationManager = configurationManager.get();
    object.draftBuild = draftBuild.get();
    // Runs last, so the base-class fields are filled after the subclass fields, on the same
    // object.
    supertype.injectMembers(object);
  }
}
