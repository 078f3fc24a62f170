/*
 * Injects the fields of an existing LobbyItemViewLayout through Dagger 1's runtime linking. It
 * resolves one binding for each of the view's ten injected field types and copies their values
 * into the matching package-visible fields of the view. attach must run first so that the binding
 * fields are set. getDependencies then reports those bindings so the linker can link them, and
 * injectMembers reads each binding's value into the view. It never constructs the view itself.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TeamResourceProvider;
import com.velrivel.draft.support.TicketHelper;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LobbyItemViewLayout$$InjectAdapter extends Binding<LobbyItemViewLayout> {
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<ContestHelper> contestHelper;
  private Binding<TicketHelper> ticketHelper;
  private Binding<TeamResourceProvider> teamResourceProvider;
  private Binding<User> user;
  private Binding<ImageLoader> imageLoader;
  private Binding<SlateSpinnerSelectListener> selectedListener;
  private Binding<LobbySortAndFilterBus> lobbySortBus;

  /**
   * A null provide key means this binding cannot supply LobbyItemViewLayout instances and can only
   * inject an existing one under its members key. false marks it as not a singleton, and the class
   * passed last is recorded as the requester.
   */
  public LobbyItemViewLayout$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.lobby.LobbyItemViewLayout", false, LobbyItemViewLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, with no qualifier. LobbyItemViewLayout.class is
    // named as the requester, and this class's loader is used to look up the binding. The casts
    // are unchecked because requestBinding returns an untyped Binding.
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", LobbyItemViewLayout.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", LobbyItemViewLayout.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", LobbyItemViewLayout.class, getClass().getClassLoader());
    contestHelper = (Binding<ContestHelper>) linker.requestBinding("com.velrivel.draft.support.ContestHelper", LobbyItemViewLayout.class, getClass().getClassLoader());
    ticketHelper = (Binding<TicketHelper>) linker.requestBinding("com.velrivel.draft.support.TicketHelper", LobbyItemViewLayout.class, getClass().getClassLoader());
    teamResourceProvider = (Binding<TeamResourceProvider>) linker.requestBinding("com.velrivel.draft.support.TeamResourceProvider", LobbyItemViewLayout.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", LobbyItemViewLayout.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", LobbyItemViewLayout.class, getClass().getClassLoader());
    selectedListener = (Binding<SlateSpinnerSelectListener>) linker.requestBinding("com.velrivel.draft.ui.lobby.SlateSpinnerSelectListener", LobbyItemViewLayout.class, getClass().getClassLoader());
    lobbySortBus = (Binding<LobbySortAndFilterBus>) linker.requestBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", LobbyItemViewLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All ten bindings go into injectMembersBindings and none into getBindings, because they are
    // only needed to fill fields, not to build the view.
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(contestHelper);
    injectMembersBindings.add(ticketHelper);
    injectMembersBindings.add(teamResourceProvider);
    injectMembersBindings.add(user);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(selectedListener);
    injectMembersBindings.add(lobbySortBus);
  }

  @Override
  public void injectMembers(LobbyItemViewLayout object) {
    // Every field is overwritten on each call. The binding fields come from attach, so the linker
    // must attach this adapter before it injects anything.
    object.draftsDataManager = draftsDataManager.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.configurationManager = configurationManager.get();
    object.contestHelper = contestHelper.get();
    object.ticketHelper = ticketHelper.get();
    object.teamResourceProvider = teamResourceProvider.get();
    object.user = user.get();
    object.imageLoader = imageLoader.get();
    object.selectedListener = selectedListener.get();
    object.lobbySortBus = lobbySortBus.get();
  }
}
