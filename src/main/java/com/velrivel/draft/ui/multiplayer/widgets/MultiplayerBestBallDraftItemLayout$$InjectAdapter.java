/*
 * Injects the DraftHelper and User fields of MultiplayerBestBallDraftItemLayout. attach resolves
 * each dependency by its key string, getDependencies reports both as members bindings, and
 * injectMembers copies their current values into the view's fields.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MultiplayerBestBallDraftItemLayout$$InjectAdapter extends Binding<MultiplayerBestBallDraftItemLayout> {
  private Binding<DraftHelper> draftHelper;
  private Binding<User> user;

  /**
   * The null first key means this binding only fills fields on an existing view and never
   * constructs one.
   */
  public MultiplayerBestBallDraftItemLayout$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout", false, com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both lookups must run before injectMembers, which calls get() on these fields.
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(user);
  }

  @Override
  public void injectMembers(MultiplayerBestBallDraftItemLayout object) {
    object.draftHelper = draftHelper.get();
    object.user = user.get();
  }
}
