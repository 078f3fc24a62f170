/*
 * Supplies LobbyAdapter instances to the dependency-injection graph. attach asks the linker for
 * bindings to the two constructor arguments. getDependencies reports both as dependencies needed
 * at get time. get calls each binding's get and passes the results to the constructor. attach must
 * run before get, because both binding fields stay null until then.
 */
package com.velrivel.draft.ui.lobby;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code @Inject} annotated constructors.
 */
public final class LobbyAdapter$$InjectAdapter extends Binding<LobbyAdapter> {
  private Binding<SlateSpinnerSubject> slateSpinnerSubject;
  private Binding<LobbySlateSpinnerAdapter> spinnerAdapter;

  public LobbyAdapter$$InjectAdapter() {
    // The true argument is the singleton flag, matching the @Singleton annotation on LobbyAdapter.
    super("com.velrivel.draft.ui.lobby.LobbyAdapter", "members/com.velrivel.draft.ui.lobby.LobbyAdapter", true, LobbyAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    slateSpinnerSubject = (Binding<SlateSpinnerSubject>) linker.requestBinding("com.velrivel.draft.ui.lobby.SlateSpinnerSubject", LobbyAdapter.class, getClass().getClassLoader());
    spinnerAdapter = (Binding<LobbySlateSpinnerAdapter>) linker.requestBinding("com.velrivel.draft.ui.lobby.LobbySlateSpinnerAdapter", LobbyAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(slateSpinnerSubject);
    getBindings.add(spinnerAdapter);
  }

  @Override
  public LobbyAdapter get() {
    return new LobbyAdapter(slateSpinnerSubject.get(), spinnerAdapter.get());
  }

}
