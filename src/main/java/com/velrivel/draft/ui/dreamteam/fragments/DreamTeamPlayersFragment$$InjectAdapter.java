/*
 * Gives Dagger a binding that builds and field-injects DreamTeamPlayersFragment. attach must run
 * first: it looks up one binding for each of the six injected field types, plus the members
 * binding of BaseDreamTeamFragment, and stores them in the fields, which stay null until then.
 * getDependencies reports those seven bindings to the graph. get creates a fragment through its
 * no-argument constructor and passes it to injectMembers, which copies each resolved instance into
 * the fragment and then lets the supertype binding fill the base-class fields.
 */
package com.velrivel.draft.ui.dreamteam.fragments;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamPlayersAdapter;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for {@link com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment} instances.
 */
public final class DreamTeamPlayersFragment$$InjectAdapter extends Binding<DreamTeamPlayersFragment> {
  private Binding<DreamTeamPlayersAdapter> adapter;
  private Binding<DreamTeamBus> dreamTeamBus;
  private Binding<PlayersQueueBus> playersQueueBus;
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<Clock> clock;
  private Binding<Api> api;
  private Binding<BaseDreamTeamFragment> supertype;

  public DreamTeamPlayersFragment$$InjectAdapter() {
    // The first key serves requests for a fragment instance, and the "members/" key serves
    // requests to inject an existing one; the false flag means instances are not cached as a
    // singleton, so each get call builds a new fragment.
    super("com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment", "members/com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment", false, DreamTeamPlayersFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies (i.e. what they are injecting).
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each lookup is keyed by the dependency's fully qualified class name and names
    // DreamTeamPlayersFragment as the requester, so an unresolved dependency is reported against
    // this fragment.
    adapter = (Binding<DreamTeamPlayersAdapter>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamPlayersAdapter", DreamTeamPlayersFragment.class, getClass().getClassLoader());
    dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", DreamTeamPlayersFragment.class, getClass().getClassLoader());
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", DreamTeamPlayersFragment.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DreamTeamPlayersFragment.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", DreamTeamPlayersFragment.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", DreamTeamPlayersFragment.class, getClass().getClassLoader());
    // This asks for the base class's members-injection binding rather than a provider; the false
    // flag lets BaseDreamTeamFragment have no injectable fields without failing the link.
    supertype = (Binding<BaseDreamTeamFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseDreamTeamFragment", DreamTeamPlayersFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies (i.e. what they are injecting).
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because the
    // fragment is built with a plain constructor and only its fields receive values.
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(dreamTeamBus);
    injectMembersBindings.add(playersQueueBus);
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(clock);
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DreamTeamPlayersFragment get() {
    DreamTeamPlayersFragment result = new DreamTeamPlayersFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DreamTeamPlayersFragment object) {
    // The fragment's package-private fields are written directly, which works because this binding
    // lives in the same package; the subclass fields are filled before the supertype call.
    object.adapter = adapter.get();
    object.dreamTeamBus = dreamTeamBus.get();
    object.playersQueueBus = playersQueueBus.get();
    object.draftsDataManager = draftsDataManager.get();
    object.clock = clock.get();
    object.api = api.get();
    supertype.injectMembers(object);
  }

}
