/*
 * Supplies a Dagger binding that both creates and injects the series fragment. attach requests
 * bindings for the data manager, stats bus and user, plus the base fragment's members binding.
 * getDependencies lists all four so the linker can check them. get builds a fragment with the
 * no-argument constructor and injects it, and injectMembers sets the three fields before handing
 * the same object to the base class binding.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SeriesFragment$$InjectAdapter extends Binding<SeriesFragment> {
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<LiveStatsBus> liveStatsBus;
  private Binding<User> user;
  private Binding<BaseFragment> supertype;

  public SeriesFragment$$InjectAdapter() {
    // Because a provide key is given here, unlike the row view adapter, the fragment can be
    // requested as a dependency as well as injected.
    super("com.velrivel.draft.ui.scoring.SeriesFragment", "members/com.velrivel.draft.ui.scoring.SeriesFragment", false, SeriesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", SeriesFragment.class, getClass().getClassLoader());
    liveStatsBus = (Binding<LiveStatsBus>) linker.requestBinding("com.velrivel.draft.support.LiveStatsBus", SeriesFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", SeriesFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members binding, so the superclass's own injected fields get filled
    // in too.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", SeriesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(liveStatsBus);
    injectMembersBindings.add(user);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SeriesFragment get() {
    SeriesFragment result = new SeriesFragment();
    // A fragment returned from get is already fully injected, with no further call needed.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SeriesFragment object) {
    object.draftsDataManager = draftsDataManager.get();
    object.liveStatsBus = liveStatsBus.get();
    object.user = user.get();
    // The superclass fields are injected after this class's three fields.
    supertype.injectMembers(object);
  }

}
