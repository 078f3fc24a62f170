/*
 * Builds and injects RankingsPlayersQueueFragment instances for the dependency graph. attach asks
 * the linker for the RankingsBus binding and for the member injector of BasePlayersQueueFragment.
 * getDependencies reports both as member-injection needs, and injectMembers fills the bus field
 * before handing the object to the parent injector. attach must run before get or injectMembers,
 * since both binding fields start null.
 */
package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RankingsPlayersQueueFragment$$InjectAdapter extends Binding<RankingsPlayersQueueFragment> {
  private Binding<RankingsBus> rankingsBus;
  private Binding<BasePlayersQueueFragment> supertype;

  public RankingsPlayersQueueFragment$$InjectAdapter() {
    // NOT_SINGLETON means every call to get returns a new fragment.
    super("com.velrivel.draft.ui.rankings.RankingsPlayersQueueFragment", "members/com.velrivel.draft.ui.rankings.RankingsPlayersQueueFragment", NOT_SINGLETON, RankingsPlayersQueueFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    rankingsBus = (Binding<RankingsBus>) linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsPlayersQueueFragment.class, getClass().getClassLoader());
    supertype = (Binding<BasePlayersQueueFragment>) linker.requestBinding("members/com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment", RankingsPlayersQueueFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rankingsBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RankingsPlayersQueueFragment get() {
    RankingsPlayersQueueFragment result = new RankingsPlayersQueueFragment();
    // The fragment is injected right after construction, so the caller receives it with its bus
    // already set.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RankingsPlayersQueueFragment object) {
    object.rankingsBus = rankingsBus.get();
    // Inherited fields are filled after this class's own field.
    supertype.injectMembers(object);
  }
}
