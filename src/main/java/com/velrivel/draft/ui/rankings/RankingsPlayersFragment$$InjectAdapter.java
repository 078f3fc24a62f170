/*
 * Builds RankingsPlayersFragment through its no-argument constructor and fills its five @Inject
 * fields from linked bindings, then runs BaseFragment's members injection. attach must be called
 * before get or injectMembers, since all six binding fields stay null until then. Nothing is
 * injected through the constructor, so every dependency is reported as a members-injection
 * dependency.
 */
package com.velrivel.draft.ui.rankings;

import android.view.inputmethod.InputMethodManager;

import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RankingsPlayersFragment>} implementation which satisfies
 * dependencies of instances of RankingsPlayersFragment, as well as instantiating
 * new RankingsPlayersFragment instances.
 */
public final class RankingsPlayersFragment$$InjectAdapter extends Binding<RankingsPlayersFragment> {

  private Binding<RankingsBus> rankingsBus;
  private Binding<RankingsPlayersAdapter> adapter;
  private Binding<PlayersQueueBus> playersQueueBus;
  private Binding<RosterHelper> rosterHelper;
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<BaseFragment> supertype;

  public RankingsPlayersFragment$$InjectAdapter() {
    // The false singleton flag means each get returns a new fragment.
    super("com.velrivel.draft.ui.rankings.RankingsPlayersFragment", "members/com.velrivel.draft.ui.rankings.RankingsPlayersFragment", false, RankingsPlayersFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    rankingsBus = (Binding<RankingsBus>) linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsPlayersFragment.class, getClass().getClassLoader());
    adapter = (Binding<RankingsPlayersAdapter>) linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPlayersAdapter", RankingsPlayersFragment.class, getClass().getClassLoader());
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", RankingsPlayersFragment.class, getClass().getClassLoader());
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", RankingsPlayersFragment.class, getClass().getClassLoader());
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", RankingsPlayersFragment.class, getClass().getClassLoader());
    // The trailing false and true flags are the linker's mustHaveInjections and library options
    // for the superclass's members binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", RankingsPlayersFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The getBindings set is left empty because the constructor takes no arguments.
    injectMembersBindings.add(rankingsBus);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(playersQueueBus);
    injectMembersBindings.add(rosterHelper);
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RankingsPlayersFragment get() {
    RankingsPlayersFragment result = new RankingsPlayersFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RankingsPlayersFragment object) {
    // The fields are package-private, which lets this same-package binding assign them directly.
    // This class's fields are set before the superclass injection runs.
    object.rankingsBus = rankingsBus.get();
    object.adapter = adapter.get();
    object.playersQueueBus = playersQueueBus.get();
    object.rosterHelper = rosterHelper.get();
    object.inputMethodManager = inputMethodManager.get();
    supertype.injectMembers(object);
  }

}
