/*
 * Injects the Api field of a SeriesAdapterHeaderItemView through a Dagger members binding. attach
 * asks the linker for the Api binding, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies its value into the view. attach must run before
 * injectMembers, because api is null until then.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.api.Api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SeriesAdapterHeaderItemView$$InjectAdapter
    extends Binding<SeriesAdapterHeaderItemView> {
  private Binding<Api> api;

  public SeriesAdapterHeaderItemView$$InjectAdapter() {
    // Has no provider key and is not a singleton; it only fills members of an existing instance.
    super(null, "members/com.velrivel.draft.ui.scoring.SeriesAdapterHeaderItemView", false, com.velrivel.draft.ui.scoring.SeriesAdapterHeaderItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", com.velrivel.draft.ui.scoring.SeriesAdapterHeaderItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(com.velrivel.draft.ui.scoring.SeriesAdapterHeaderItemView object) {
    object.api = api.get();
  }

}
