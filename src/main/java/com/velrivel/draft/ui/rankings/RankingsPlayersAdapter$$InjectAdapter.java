/*
 * Creates RankingsPlayersAdapter instances for the dependency graph by passing the User and
 * RankingsBus bindings to its constructor, then applies the members binding of PlayersAdapter to
 * the new object. The linker must call attach first, because all three binding fields stay null
 * until then and get or injectMembers would fail. getDependencies lists the constructor inputs as
 * get dependencies and the superclass as a members-injection dependency.
 */
package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.PlayersAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RankingsPlayersAdapter>} implementation which satisfies
 * dependencies of instances of RankingsPlayersAdapter, as well as instantiating
 * new RankingsPlayersAdapter instances.
 */
public final class RankingsPlayersAdapter$$InjectAdapter extends Binding<RankingsPlayersAdapter> {

  private Binding<User> user;
  private Binding<RankingsBus> rankingsBus;
  private Binding<PlayersAdapter> supertype;

  public RankingsPlayersAdapter$$InjectAdapter() {
    // Passes the provide key, the members key, a false singleton flag (so each get builds a new
    // adapter) and the class that requires it.
    super("com.velrivel.draft.ui.rankings.RankingsPlayersAdapter", "members/com.velrivel.draft.ui.rankings.RankingsPlayersAdapter", false, RankingsPlayersAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", RankingsPlayersAdapter.class, getClass().getClassLoader());
    rankingsBus = (Binding<RankingsBus>) linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsPlayersAdapter.class, getClass().getClassLoader());
    // The trailing false and true flags are the linker's mustHaveInjections and library options
    // for this request, used here for the superclass's members binding.
    supertype = (Binding<PlayersAdapter>) linker.requestBinding("members/com.velrivel.draft.support.PlayersAdapter", RankingsPlayersAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(user);
    getBindings.add(rankingsBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RankingsPlayersAdapter get() {
    // Constructor injection has to finish before member injection, since injectMembers needs an
    // existing object to work on.
    RankingsPlayersAdapter result = new RankingsPlayersAdapter(user.get(), rankingsBus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RankingsPlayersAdapter object) {
    supertype.injectMembers(object);
  }

}
