/*
 * Dagger members-injection binding for DraftingPlayerCardSwiper. It fills the DraftingBus and User
 * fields, then delegates to the PlayerCardSwiper members binding so that inherited injected fields
 * are filled as well. attach must run before injectMembers so that all three bindings are
 * resolved.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.player.PlayerCardSwiper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.velrivel.draft.drafting.DraftingPlayerCardSwiper}'s members.
 */
public final class DraftingPlayerCardSwiper$$InjectAdapter
    extends Binding<DraftingPlayerCardSwiper> {
  private Binding<DraftingBus> draftingBus;
  private Binding<User> user;
  private Binding<PlayerCardSwiper> supertype;

  public DraftingPlayerCardSwiper$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.drafting.DraftingPlayerCardSwiper", false, DraftingPlayerCardSwiper.class);
  }

  @Override
  public void attach(Linker linker) {
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingPlayerCardSwiper.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DraftingPlayerCardSwiper.class, getClass().getClassLoader());
    // Requests the superclass's members key with two extra flags, false and true, rather than the
    // plain type key used for the two fields.
    supertype = (Binding<PlayerCardSwiper>) linker.requestBinding("members/com.velrivel.draft.ui.player.PlayerCardSwiper", DraftingPlayerCardSwiper.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(user);
    // The superclass binding is listed as a dependency so that linking covers it too.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DraftingPlayerCardSwiper object) {
    object.draftingBus = draftingBus.get();
    object.user = user.get();
    // The subclass's own fields are set first, then the superclass's.
    supertype.injectMembers(object);
  }

}
