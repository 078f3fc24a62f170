/*
 * Lets Dagger fill the four @Inject fields of TournamentItemViewLayout. attach asks the Linker for
 * one binding per dependency by its fully qualified key. getDependencies reports them as
 * members-injection dependencies so the graph links them too. injectMembers then copies one
 * instance from each binding into the view's package-level fields. attach has to run before
 * injectMembers, because the Binding fields stay null until then.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.SportResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TournamentItemViewLayout$$InjectAdapter extends Binding<TournamentItemViewLayout> {
  private Binding<ImageLoader> imageLoader;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<TournamentBus> tournamentBus;
  private Binding<DraftsDataManager> draftsDataManager;

  public TournamentItemViewLayout$$InjectAdapter() {
    // A null provide key means this binding only injects members into an existing view and cannot
    // construct one; false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.lobby.TournamentItemViewLayout", false, TournamentItemViewLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", TournamentItemViewLayout.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", TournamentItemViewLayout.class, getClass().getClassLoader());
    tournamentBus = (Binding<TournamentBus>) linker.requestBinding("com.velrivel.draft.ui.lobby.TournamentBus", TournamentItemViewLayout.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", TournamentItemViewLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(tournamentBus);
    injectMembersBindings.add(draftsDataManager);
  }

  @Override
  public void injectMembers(TournamentItemViewLayout object) {
    object.imageLoader = imageLoader.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.tournamentBus = tournamentBus.get();
    object.draftsDataManager = draftsDataManager.get();
  }
}
