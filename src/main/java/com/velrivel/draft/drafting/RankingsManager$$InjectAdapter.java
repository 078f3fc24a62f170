/*
 * Dagger binding that builds RankingsManager. attach asks the linker for the Api binding,
 * getDependencies reports that binding, and get constructs a new RankingsManager from the resolved
 * Api. attach must run before get, or api is still null.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.Api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RankingsManager$$InjectAdapter extends Binding<RankingsManager> {
  private Binding<Api> api;

  public RankingsManager$$InjectAdapter() {
    // The true argument marks the binding as a singleton, which matches the @Singleton annotation
    // on RankingsManager.
    super("com.velrivel.draft.drafting.RankingsManager", "members/com.velrivel.draft.drafting.RankingsManager", true, RankingsManager.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", RankingsManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(api);
  }

  @Override
  public RankingsManager get() {
    return new RankingsManager(api.get());
  }

}
