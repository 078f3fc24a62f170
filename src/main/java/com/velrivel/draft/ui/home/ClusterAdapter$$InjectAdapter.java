/*
 * Dagger binding that supplies ClusterAdapter instances. attach asks the linker for the User
 * binding, and getDependencies reports it as a dependency. get builds a new adapter from the
 * current User value, so attach must run before get.
 */
package com.velrivel.draft.ui.home;

import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ClusterAdapter$$InjectAdapter extends Binding<ClusterAdapter> {
  private Binding<User> user;

  public ClusterAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.home.ClusterAdapter", "members/com.velrivel.draft.ui.home.ClusterAdapter", false, ClusterAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding(User.class.getName(), ClusterAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(user);
  }

  @Override
  public ClusterAdapter get() {
    return new ClusterAdapter(user.get());
  }
}
