/*
 * Supplies AvatarWidget's imageLoader and teamResourceProvider from the dependency graph. attach
 * looks up both bindings and getDependencies reports them for members injection. injectMembers
 * then copies their values into the widget, so attach has to run first.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.TeamResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AvatarWidget$$InjectAdapter extends Binding<AvatarWidget> {
  private Binding<ImageLoader> imageLoader;
  private Binding<TeamResourceProvider> teamResourceProvider;

  public AvatarWidget$$InjectAdapter() {
    // A members-only binding with no provide key and no singleton scope; it fills an existing
    // widget rather than creating one.
    super(null, "members/com.velrivel.draft.ui.widgets.AvatarWidget", false, com.velrivel.draft.ui.widgets.AvatarWidget.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", com.velrivel.draft.ui.widgets.AvatarWidget.class, getClass().getClassLoader());
    teamResourceProvider = (Binding<TeamResourceProvider>) linker.requestBinding("com.velrivel.draft.support.TeamResourceProvider", com.velrivel.draft.ui.widgets.AvatarWidget.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as members-injection dependencies, because the widget is never
    // constructed through this binding.
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(teamResourceProvider);
  }

  @Override
  public void injectMembers(AvatarWidget object) {
    object.imageLoader = imageLoader.get();
    object.teamResourceProvider = teamResourceProvider.get();
  }
}
