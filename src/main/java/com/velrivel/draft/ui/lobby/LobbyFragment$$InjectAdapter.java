/*
 * Builds LobbyFragment instances and fills their injected fields for a Dagger 1 binding graph. The
 * constructor registers two keys: the class name as the provider key, and the same name with a
 * "members/" prefix as the members key. attach asks the Linker for one binding per injected field,
 * plus the BaseFragment members binding. getDependencies reports these bindings to the graph, and
 * get or injectMembers copies each binding's value onto a fragment. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LobbyFragment$$InjectAdapter extends Binding<LobbyFragment> {
  private Binding<ConfigurationManager> configurationManager;
  private Binding<LobbyAdapter> lobbyAdapter;
  private Binding<User> user;
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<ISessionManager> sessionManager;
  private Binding<HomeBus> homeBus;
  private Binding<LobbyUpdateEventInteractor> lobbyUpdateEventInteractor;
  private Binding<LobbySortAndFilterBus> lobbySortBus;
  /**
   * Members binding of the superclass, used so BaseFragment's own injected fields are filled as
   * well.
   */
  private Binding<BaseFragment> supertype;

  public LobbyFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each call to get builds a new
    // fragment.
    super("com.velrivel.draft.ui.lobby.LobbyFragment", "members/com.velrivel.draft.ui.lobby.LobbyFragment", false, LobbyFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name. LobbyFragment.class is passed as the requester, so
    // a missing binding is reported against it, and the class loader lets the linker load the
    // named type.
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", LobbyFragment.class, getClass().getClassLoader());
    lobbyAdapter = (Binding<LobbyAdapter>) linker.requestBinding("com.velrivel.draft.ui.lobby.LobbyAdapter", LobbyFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", LobbyFragment.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", LobbyFragment.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", LobbyFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", LobbyFragment.class, getClass().getClassLoader());
    homeBus = (Binding<HomeBus>) linker.requestBinding("com.velrivel.draft.ui.home.HomeBus", LobbyFragment.class, getClass().getClassLoader());
    lobbyUpdateEventInteractor = (Binding<LobbyUpdateEventInteractor>) linker.requestBinding("com.velrivel.draft.ui.lobby.LobbyUpdateEventInteractor", LobbyFragment.class, getClass().getClassLoader());
    lobbySortBus = (Binding<LobbySortAndFilterBus>) linker.requestBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", LobbyFragment.class, getClass().getClassLoader());
    // The members/ key asks for field injection of BaseFragment rather than a provider.
    // mustHaveInjections is false, so BaseFragment having no injected fields is not an error; the
    // last flag marks the request as library-level.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", LobbyFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All ten bindings go into injectMembersBindings and none into getBindings, because the
    // fragment is built with its no-argument constructor and every dependency is a field.
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(lobbyAdapter);
    injectMembersBindings.add(user);
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(homeBus);
    injectMembersBindings.add(lobbyUpdateEventInteractor);
    injectMembersBindings.add(lobbySortBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LobbyFragment get() {
    // The fragment is created with its public no-argument constructor and then filled, so a
    // fragment obtained from get arrives fully injected.
    LobbyFragment result = new LobbyFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LobbyFragment object) {
    // Requires attach to have run; otherwise these binding fields are null and the first get call
    // throws NullPointerException.
    object.configurationManager = configurationManager.get();
    object.lobbyAdapter = lobbyAdapter.get();
    object.user = user.get();
    object.draftsDataManager = draftsDataManager.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.sessionManager = sessionManager.get();
    object.homeBus = homeBus.get();
    object.lobbyUpdateEventInteractor = lobbyUpdateEventInteractor.get();
    object.lobbySortBus = lobbySortBus.get();
    // The superclass fields are filled last, after LobbyFragment's own nine fields.
    supertype.injectMembers(object);
  }
}
