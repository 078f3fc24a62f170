/*
 * Supplies Dagger 1 with the binding that injects SwapPlayerActivity's fields. attach looks up one
 * binding for each of the eight injected fields, plus the binding for BaseActivity's members, and
 * getDependencies reports all nine as field dependencies. injectMembers copies one instance from
 * each binding into the activity, then lets the supertype binding fill BaseActivity's fields.
 * attach must run before get or injectMembers, because until then every binding field is null.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.drafting.PreviousPlayersManager;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.ui.dreamteam.DreamTeamBus;
import com.velrivel.draft.ui.scoring.StatsSwapSubject;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SwapPlayerActivity$$InjectAdapter extends Binding<SwapPlayerActivity> {
  private Binding<PlayerPoolManager> playerPoolManager;
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<PreviousPlayersManager> previousPlayersManager;
  private Binding<DreamTeamBus> dreamTeamBus;
  private Binding<User> user;
  private Binding<Api> api;
  private Binding<BusProvider> busProvider;
  private Binding<StatsSwapSubject> swapSubject;
  /**
   * Binding for the fields declared in BaseActivity, applied to the same activity object.
   */
  private Binding<BaseActivity> supertype;

  /**
   * The first key is the provide key and the second the members key; false marks the binding as
   * not a singleton, so each get call builds a new activity.
   */
  public SwapPlayerActivity$$InjectAdapter() {
    super("com.velrivel.draft.ui.SwapPlayerActivity", "members/com.velrivel.draft.ui.SwapPlayerActivity", false, SwapPlayerActivity.class);
  }

  @Override public void attach(Linker linker) {
    playerPoolManager = (Binding<PlayerPoolManager>) linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", SwapPlayerActivity.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", SwapPlayerActivity.class, getClass().getClassLoader());
    previousPlayersManager = (Binding<PreviousPlayersManager>) linker.requestBinding("com.velrivel.draft.drafting.PreviousPlayersManager", SwapPlayerActivity.class, getClass().getClassLoader());
    dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", SwapPlayerActivity.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", SwapPlayerActivity.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", SwapPlayerActivity.class, getClass().getClassLoader());
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", SwapPlayerActivity.class, getClass().getClassLoader());
    swapSubject = (Binding<StatsSwapSubject>) linker.requestBinding("com.velrivel.draft.ui.scoring.StatsSwapSubject", SwapPlayerActivity.class, getClass().getClassLoader());
    // Requested under a members/ key rather than a provide key, because only field injection into
    // the BaseActivity part of this object is wanted, not a separate BaseActivity instance.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", SwapPlayerActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All nine go into injectableInstances and none into injectable, since the activity receives its
   * dependencies through fields rather than constructor arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> injectableInstances) {
    injectableInstances.add(playerPoolManager);
    injectableInstances.add(draftsDataManager);
    injectableInstances.add(previousPlayersManager);
    injectableInstances.add(dreamTeamBus);
    injectableInstances.add(user);
    injectableInstances.add(api);
    injectableInstances.add(busProvider);
    injectableInstances.add(swapSubject);
    injectableInstances.add(supertype);
  }

  /**
   * Builds the activity with its no-argument constructor, then runs the same field injection as
   * injectMembers.
   */
  @Override public SwapPlayerActivity get() {
    SwapPlayerActivity result = new SwapPlayerActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SwapPlayerActivity object) {
    object.playerPoolManager = playerPoolManager.get();
    object.draftsDataManager = draftsDataManager.get();
    object.previousPlayersManager = previousPlayersManager.get();
    object.dreamTeamBus = dreamTeamBus.get();
    object.user = user.get();
    object.api = api.get();
    object.busProvider = busProvider.get();
    object.swapSubject = swapSubject.get();
    // Runs after the subclass fields are set, so BaseActivity's own fields are filled last.
    supertype.injectMembers(object);
  }
}
