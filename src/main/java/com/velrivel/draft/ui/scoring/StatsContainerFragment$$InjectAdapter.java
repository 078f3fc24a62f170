/*
 * Supplies StatsContainerFragment instances to the Dagger 1 object graph and fills their @Inject
 * fields. attach asks the Linker for one binding per injected field, keyed by the dependency's
 * fully qualified class name, plus a members binding for BaseFragment. getDependencies reports all
 * nine bindings to the graph. get builds a fragment and hands it to injectMembers, which copies
 * each binding's value into the matching field and then lets the BaseFragment binding fill the
 * inherited fields. attach must run before get or injectMembers, because until then every binding
 * field is null.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.EventMapManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.home.HomeBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StatsContainerFragment$$InjectAdapter extends Binding<StatsContainerFragment> {
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<LiveStatsBus> liveStatsBus;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<User> user;
  private Binding<PickBus> pickBus;
  private Binding<HomeBus> homeBus;
  private Binding<PlayerPoolManager> playerPoolManager;
  private Binding<EventMapManager> eventMapManager;
  private Binding<BaseFragment> supertype;

  /**
   * The first key is the provide key for looking up the fragment and the second is its
   * members-injection key; false means each get call yields a new fragment rather than a cached
   * one.
   */
  public StatsContainerFragment$$InjectAdapter() {
    super("com.velrivel.draft.ui.scoring.StatsContainerFragment", "members/com.velrivel.draft.ui.scoring.StatsContainerFragment", false, StatsContainerFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Lookup is by string key rather than by class, so each key must equal the key the graph binds
    // that type under.
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", StatsContainerFragment.class, getClass().getClassLoader());
    liveStatsBus = (Binding<LiveStatsBus>) linker.requestBinding("com.velrivel.draft.support.LiveStatsBus", StatsContainerFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", StatsContainerFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", StatsContainerFragment.class, getClass().getClassLoader());
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", StatsContainerFragment.class, getClass().getClassLoader());
    homeBus = (Binding<HomeBus>) linker.requestBinding("com.velrivel.draft.ui.home.HomeBus", StatsContainerFragment.class, getClass().getClassLoader());
    playerPoolManager = (Binding<PlayerPoolManager>) linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", StatsContainerFragment.class, getClass().getClassLoader());
    eventMapManager = (Binding<EventMapManager>) linker.requestBinding("com.velrivel.draft.support.EventMapManager", StatsContainerFragment.class, getClass().getClassLoader());
    // The members/ prefix requests BaseFragment's field injection rather than a provider of
    // BaseFragment, so inherited fields can be filled on this same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", StatsContainerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing every binding here lets the graph link and check them before any fragment is
    // injected.
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(liveStatsBus);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(user);
    injectMembersBindings.add(pickBus);
    injectMembersBindings.add(homeBus);
    injectMembersBindings.add(playerPoolManager);
    injectMembersBindings.add(eventMapManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StatsContainerFragment get() {
    StatsContainerFragment result = new StatsContainerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StatsContainerFragment object) {
    // Each get call goes to the bound provider, so whether instances are shared depends on how
    // each type is bound.
    object.draftsDataManager = draftsDataManager.get();
    object.liveStatsBus = liveStatsBus.get();
    object.configurationManager = configurationManager.get();
    object.user = user.get();
    object.pickBus = pickBus.get();
    object.homeBus = homeBus.get();
    object.playerPoolManager = playerPoolManager.get();
    object.eventMapManager = eventMapManager.get();
    // This class's own fields are set first and BaseFragment's inherited ones last.
    supertype.injectMembers(object);
  }

}
