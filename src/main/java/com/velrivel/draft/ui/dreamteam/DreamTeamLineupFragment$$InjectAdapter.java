/*
 * Wires the eleven @Inject fields of DreamTeamLineupFragment into the dependency graph. attach
 * asks the Linker for one Binding per field type plus a members binding for BaseDreamTeamFragment.
 * getDependencies reports all twelve so the graph can link and check them, and injectMembers
 * copies each binding's get() into the matching field before passing the object to the base-class
 * binding. attach must run before get or injectMembers, since every Binding field is null until
 * then. get builds the fragment with its no-argument constructor, so that instance carries no
 * arguments Bundle.
 */
package com.velrivel.draft.ui.dreamteam;

import android.net.ConnectivityManager;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each field holds the resolved binding for one injected field of the fragment, found by the fully
 * qualified name of that field's type.
 */
public final class DreamTeamLineupFragment$$InjectAdapter extends Binding<DreamTeamLineupFragment> {
  private Binding<DreamTeamBus> dreamTeamBus;
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<DreamTeamLineupAdapter> adapter;
  private Binding<PlayersQueueBus> playersQueueBus;
  private Binding<RosterHelper> rosterHelper;
  private Binding<DraftHelper> draftHelper;
  private Binding<User> user;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<Api> api;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<ConfigurationManager> configurationManager;
  /**
   * Members-only binding for the base class; it fills the fields BaseDreamTeamFragment declares,
   * after this class has filled its own.
   */
  private Binding<BaseDreamTeamFragment> supertype;

  public DreamTeamLineupFragment$$InjectAdapter() {
    // The first key lets the type be provided through get, and the members/ key lets an existing
    // instance be injected; false means it is not a singleton, so each get returns a new fragment.
    super("com.velrivel.draft.ui.dreamteam.DreamTeamLineupFragment", "members/com.velrivel.draft.ui.dreamteam.DreamTeamLineupFragment", false, DreamTeamLineupFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the fragment as the requiring type, which identifies who needed a binding
    // that cannot be found; the cast is unchecked because the Linker returns an untyped Binding.
    dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", DreamTeamLineupFragment.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DreamTeamLineupFragment.class, getClass().getClassLoader());
    adapter = (Binding<DreamTeamLineupAdapter>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamLineupAdapter", DreamTeamLineupFragment.class, getClass().getClassLoader());
    playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", DreamTeamLineupFragment.class, getClass().getClassLoader());
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", DreamTeamLineupFragment.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DreamTeamLineupFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DreamTeamLineupFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", DreamTeamLineupFragment.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", DreamTeamLineupFragment.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", DreamTeamLineupFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DreamTeamLineupFragment.class, getClass().getClassLoader());
    // Requested under the members/ key with two extra flags, so it injects the base class's fields
    // into this instance rather than constructing one.
    supertype = (Binding<BaseDreamTeamFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseDreamTeamFragment", DreamTeamLineupFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve go into the members set and none into the get set, because every dependency is
    // field-injected and the constructor takes nothing.
    injectMembersBindings.add(dreamTeamBus);
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(playersQueueBus);
    injectMembersBindings.add(rosterHelper);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(user);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(api);
    injectMembersBindings.add(connectivityManager);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DreamTeamLineupFragment get() {
    DreamTeamLineupFragment result = new DreamTeamLineupFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DreamTeamLineupFragment object) {
    // Fields are assigned in declaration order; the fragment's own fields are filled first, then
    // supertype fills the base class.
    object.dreamTeamBus = dreamTeamBus.get();
    object.draftsDataManager = draftsDataManager.get();
    object.adapter = adapter.get();
    object.playersQueueBus = playersQueueBus.get();
    object.rosterHelper = rosterHelper.get();
    object.draftHelper = draftHelper.get();
    object.user = user.get();
    object.analyticsManager = analyticsManager.get();
    object.api = api.get();
    object.connectivityManager = connectivityManager.get();
    object.configurationManager = configurationManager.get();
    supertype.injectMembers(object);
  }

}
