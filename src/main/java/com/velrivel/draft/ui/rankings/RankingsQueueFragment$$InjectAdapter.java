/*
 * Creates and injects RankingsQueueFragment instances. attach asks the linker for bindings of Api,
 * PlayersQueueBus, RankingsPayload and User, plus the member injector of BaseFragment, and
 * getDependencies lists all five as member-injection needs. injectMembers copies each resolved
 * value into the matching fragment field, then lets the BaseFragment injector fill the inherited
 * fields. attach must run before get or injectMembers, since every binding field is null until
 * then.
 */
package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RankingsQueueFragment$$InjectAdapter extends Binding<RankingsQueueFragment> {
  /**
   * Each field holds a binding looked up by key in attach; its get supplies the value injected
   * into the fragment.
   */
  private Binding<Api> api;
  private Binding<PlayersQueueBus> playersQueueBus;
  private Binding<RankingsPayload> payload;
  private Binding<User> user;
  private Binding<BaseFragment> supertype;

  public RankingsQueueFragment$$InjectAdapter() {
    // NOT_SINGLETON means each call to get builds a fresh fragment.
    super("com.velrivel.draft.ui.rankings.RankingsQueueFragment", "members/com.velrivel.draft.ui.rankings.RankingsQueueFragment", NOT_SINGLETON, RankingsQueueFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", RankingsQueueFragment.class, getClass().getClassLoader());
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", RankingsQueueFragment.class, getClass().getClassLoader());
    payload = (Binding<RankingsPayload>) linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsQueueFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", RankingsQueueFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", RankingsQueueFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the member-injection set and none into the first set, because the fragment
    // is built with a no-argument constructor.
    injectMembersBindings.add(api);
    injectMembersBindings.add(playersQueueBus);
    injectMembersBindings.add(payload);
    injectMembersBindings.add(user);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RankingsQueueFragment get() {
    RankingsQueueFragment result = new RankingsQueueFragment();
    // The new fragment is injected before it is returned, so callers never see its dependency
    // fields unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RankingsQueueFragment object) {
    object.api = api.get();
    object.playersQueueBus = playersQueueBus.get();
    object.payload = payload.get();
    object.user = user.get();
    // Superclass injection runs after the subclass fields are set.
    supertype.injectMembers(object);
  }
}
