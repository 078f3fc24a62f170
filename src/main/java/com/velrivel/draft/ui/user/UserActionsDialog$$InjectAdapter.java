package com.velrivel.draft.ui.user;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.following.FollowersManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binds injections into the member fields of an {@link UserActionsDialog}.
 */
public final class UserActionsDialog$$InjectAdapter extends Binding<UserActionsDialog> {
  private Binding<Api> api;
  private Binding<FollowersManager> followersManager;
  private Binding<User> user;

  /**
   * The key "members/..." marks this as a members-only binding; the class has no injectable
   * constructor.
   */
  public UserActionsDialog$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.user.UserActionsDialog", false, UserActionsDialog.class);
  }

  /**
   * Links the injection bindings for each member field of {@code this}.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name, and the dialog class is passed as the requester
    // so link errors can name it.
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", UserActionsDialog.class, getClass().getClassLoader());
    followersManager = (Binding<FollowersManager>) linker.requestBinding("com.velrivel.draft.ui.following.FollowersManager", UserActionsDialog.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", UserActionsDialog.class, getClass().getClassLoader());
  }

  /**
   * Add each dependency of {@code this} to {@code injectMembersBindings} to be injected by {@link #injectMembers}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies, so they go to injectMembersBindings and nothing is added
    // to getBindings.
    injectMembersBindings.add(api);
    injectMembersBindings.add(followersManager);
    injectMembersBindings.add(user);
  }

  /**
   * Injects any member fields annotated with {@code @Inject} on {@code object}.
   */
  @Override public void injectMembers(UserActionsDialog object) {
    // Replaces the dialog's @Inject fields with the linked instances; attach must have run first,
    // or these bindings are null.
    object.api = api.get();
    object.followersManager = followersManager.get();
    object.user = user.get();
  }
}
