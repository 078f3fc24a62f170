package com.velrivel.draft.ui.following;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which handles the injection of members of
 * {@code FollowersTabLayout}.
 */
public final class FollowersTabLayout$$InjectAdapter extends Binding<FollowersTabLayout> {
  private Binding<FollowersManager> followersManager;

  /**
   * Creates a new instance of this {@link dagger.internal.Binding} implementation.
   */
  public FollowersTabLayout$$InjectAdapter() {
    // The provide key is null because the class has no injectable constructor. It can be
    // members-injected only.
    super(null, "members/com.velrivel.draft.ui.following.FollowersTabLayout", false, FollowersTabLayout.class);
  }

  /**
   * Attach a resolver to this binding so that we can inject members.
   *
   * @param linker used to resolve our dependencies.
   */
  @Override public void attach(Linker linker) {
    followersManager = (Binding<FollowersManager>) linker.requestBinding("com.velrivel.draft.ui.following.FollowersManager", FollowersTabLayout.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to the provided sets.
   *
   * @param getBindings set of resolved bindings for class dependencies.
   * @param injectMembersBindings set of resolved bindings for dependencies of members requiring members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // A members-only dependency, resolved when injectMembers runs rather than through get().
    injectMembersBindings.add(followersManager);
  }

  /**
   * Injects any {@code Inject} annotated fields in the given instance.
   *
   * @param object class on which to inject the dependencies.
   */
  @Override public void injectMembers(FollowersTabLayout object) {
    object.followersManager = followersManager.get();
  }
}
