/*
 * Supplies and injects StatsOpponentsFragment instances for Dagger. attach resolves one binding
 * per injected field plus the BaseFragment members binding, and getDependencies reports those six
 * bindings to the graph. injectMembers copies each bound value into the fragment's package-private
 * fields and then runs the superclass injection. attach must run before get or injectMembers,
 * since the binding fields stay null until then.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects inherited and this class's fields into the given
 * fragment.
 */
public final class StatsOpponentsFragment$$InjectAdapter extends Binding<StatsOpponentsFragment> {
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<LiveStatsBus> liveStatsBus;
  private Binding<User> user;
  private Binding<PickBus> pickBus;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<BaseFragment> supertype;

  public StatsOpponentsFragment$$InjectAdapter() {
    // Registers the fragment's class name as the provide key and a members/ key for field
    // injection; get builds a new fragment on every call.
    super("com.velrivel.draft.ui.scoring.StatsOpponentsFragment", "members/com.velrivel.draft.ui.scoring.StatsOpponentsFragment", false, StatsOpponentsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", StatsOpponentsFragment.class, getClass().getClassLoader());
    liveStatsBus = (Binding<LiveStatsBus>) linker.requestBinding("com.velrivel.draft.support.LiveStatsBus", StatsOpponentsFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", StatsOpponentsFragment.class, getClass().getClassLoader());
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", StatsOpponentsFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", StatsOpponentsFragment.class, getClass().getClassLoader());
    // Requested by the members/ key, so this binding injects BaseFragment's fields into an
    // existing object rather than creating one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", StatsOpponentsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Visits all the dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(draftsDataManager);
    dependencies.add(liveStatsBus);
    dependencies.add(user);
    dependencies.add(pickBus);
    dependencies.add(configurationManager);
    dependencies.add(supertype);
  }

  @Override
  public StatsOpponentsFragment get() {
    // Uses the public no-argument constructor and then injects the new instance.
    StatsOpponentsFragment result = new StatsOpponentsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StatsOpponentsFragment object) {
    object.draftsDataManager = draftsDataManager.get();
    object.liveStatsBus = liveStatsBus.get();
    object.user = user.get();
    object.pickBus = pickBus.get();
    object.configurationManager = configurationManager.get();
    // Inherited BaseFragment fields are filled last, after the five fields declared by
    // StatsOpponentsFragment.
    supertype.injectMembers(object);
  }

}
