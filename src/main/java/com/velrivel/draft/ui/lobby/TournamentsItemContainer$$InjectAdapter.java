/*
 * Supplies the injection binding that fills the five @Inject fields of TournamentsItemContainer.
 * The linker first calls attach to look up a binding for each field type by its key.
 * getDependencies then reports those five as members-injection dependencies, and injectMembers
 * later copies each binding's value into the view. attach must run before injectMembers, or every
 * binding field here is still null.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.IntervalProvider;
import com.velrivel.draft.support.SportResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TournamentsItemContainer$$InjectAdapter extends Binding<TournamentsItemContainer> {
  private Binding<TournamentsItemContainer.TournamentsAdapter> adapter;

  private Binding<IntervalProvider> intervalProvider;

  private Binding<SportResourceProvider> sportResourceProvider;

  private Binding<ConfigurationManager> configurationManager;

  private Binding<TournamentBus> tournamentBus;

  public TournamentsItemContainer$$InjectAdapter() {
    // A null provide key with a members/ key means this binding can only inject an existing
    // instance, never construct one, and false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.lobby.TournamentsItemContainer", false, TournamentsItemContainer.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The nested adapter's key uses the $ separator and matches the provide key that the adapter's
    // own binding declares.
    adapter = (Binding<TournamentsItemContainer.TournamentsAdapter>) linker.requestBinding("com.velrivel.draft.ui.lobby.TournamentsItemContainer$TournamentsAdapter", TournamentsItemContainer.class, getClass().getClassLoader());
    intervalProvider = (Binding<IntervalProvider>) linker.requestBinding("com.velrivel.draft.support.IntervalProvider", TournamentsItemContainer.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", TournamentsItemContainer.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", TournamentsItemContainer.class, getClass().getClassLoader());
    tournamentBus = (Binding<TournamentBus>) linker.requestBinding("com.velrivel.draft.ui.lobby.TournamentBus", TournamentsItemContainer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(intervalProvider);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(tournamentBus);
  }

  @Override
  public void injectMembers(TournamentsItemContainer object) {
    // These are direct writes to package-private fields, so this class has to stay in the view's
    // package, and each binding's get() runs once per injection.
    object.adapter = adapter.get();
    object.intervalProvider = intervalProvider.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.configurationManager = configurationManager.get();
    object.tournamentBus = tournamentBus.get();
  }
}
