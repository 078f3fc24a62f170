/*
 * Performs members injection for PrivateDraftFollowersContainer through Dagger's Binding protocol.
 * attach asks the linker for the User binding, getDependencies reports it as a members dependency,
 * and injectMembers copies its value into the container's user field. attach must run before
 * injectMembers, since the user binding stays null until then.
 */
package com.velrivel.draft.ui.privatedraft;

import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer>}
 * implementation which injects the members of the container.
 */
public final class PrivateDraftFollowersContainer$$InjectAdapter extends Binding<com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer> {
  private Binding<com.velrivel.draft.models.User> user;

  public PrivateDraftFollowersContainer$$InjectAdapter() {
    // There is no provide key, only the members key naming the container class, and the false
    // argument marks the binding as not a singleton.
    super(null, "members/com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer", false, com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<com.velrivel.draft.models.User>)linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because only fields are injected here, not a constructor.
    injectMembersBindings.add(user);
  }

  @Override
  public void injectMembers(com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer object) {
    // The value is fetched from the User binding on each injection, so each container gets
    // whatever that binding supplies at that moment.
    object.user = user.get();
  }
}
