/*
 * Supplies the item view's two providers through Dagger 1 members injection. attach looks up the
 * SportResourceProvider and TickerProvider bindings by their class-name keys, getDependencies
 * reports both as members-injection dependencies, and injectMembers copies their current values
 * into the view's package-visible fields. Both binding fields stay null until attach runs, so
 * injectMembers depends on that order.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TournamentPlaceholderItemView$$InjectAdapter extends Binding<TournamentPlaceholderItemView> {
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<TickerProvider> tickerProvider;

  public TournamentPlaceholderItemView$$InjectAdapter() {
    // A null provide key with a members/ key means this binding only fills fields of an existing
    // view and never constructs one; false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.TournamentPlaceholderItemView", false, TournamentPlaceholderItemView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", TournamentPlaceholderItemView.class, getClass().getClassLoader());
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", TournamentPlaceholderItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(tickerProvider);
  }

  @Override
  public void injectMembers(TournamentPlaceholderItemView object) {
    object.sportResourceProvider = sportResourceProvider.get();
    object.tickerProvider = tickerProvider.get();
  }
}
