/*
 * Dagger binding that supplies the AnalyticsManager. attach looks up the Application binding from
 * the linker, getDependencies reports that binding as a dependency, and get builds the manager
 * from the resolved Application.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AnalyticsManager$$InjectAdapter extends Binding<AnalyticsManager> {
  private Binding<Application> application;

  public AnalyticsManager$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton annotation on
    // the class.
    super("com.velrivel.draft.support.AnalyticsManager", "members/com.velrivel.draft.support.AnalyticsManager", true, AnalyticsManager.class);
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("com.velrivel.draft.Application", AnalyticsManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
  }

  @Override
  public AnalyticsManager get() {
    return new AnalyticsManager(application.get());
  }
}
