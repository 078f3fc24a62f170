package com.velrivel.draft.ui.following;

import android.support.v4.app.FragmentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which handles the injection of members and provision of instances of
 * {@code FollowersPagerAdapter}.
 */
public final class FollowersPagerAdapter$$InjectAdapter extends Binding<FollowersPagerAdapter> {
  private Binding<FragmentManager> fm;

  /**
   * Creates a new instance of this {@link dagger.internal.Binding} implementation.
   */
  public FollowersPagerAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.following.FollowersPagerAdapter", "members/com.velrivel.draft.ui.following.FollowersPagerAdapter", false, FollowersPagerAdapter.class);
  }

  /**
   * Attach a resolver to this binding so that we can call {@link #get()}.
   *
   * @param linker used to resolve our dependencies.
   */
  @Override public void attach(Linker linker) {
    // Resolves the FragmentManager that FollowersActivityModule provides. Within this scope it is
    // the activity's support fragment manager.
    fm = (Binding<FragmentManager>) linker.requestBinding("android.support.v4.app.FragmentManager", FollowersPagerAdapter.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to the provided sets.
   *
   * @param getBindings set of resolved bindings for class dependencies.
   * @param injectMembersBindings set of resolved bindings for dependencies of members requiring members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(fm);
  }

  /**
   * Returns a fully injected instance of {@code FollowersPagerAdapter}.
   */
  @Override public FollowersPagerAdapter get() {
    // Constructor injection, so a new adapter is created on every get().
    FollowersPagerAdapter result = new FollowersPagerAdapter(fm.get());
    return result;
  }
}
