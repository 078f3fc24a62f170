package com.velrivel.draft.ui.multiplayer.widgets;

import dagger.internal.Binding;

/**
 * Dagger Injector adapter to replace reflection on user classes
 * that have members that can be injected into and/or constructors
 * that can be injected.
 *
 */
public final class LeftSpaceItemDecoration$$InjectAdapter extends Binding<LeftSpaceItemDecoration>{

  public LeftSpaceItemDecoration$$InjectAdapter() {
      // Both a provide key and a members key are given, so the graph can construct this type
      // directly through get.
      super("com.velrivel.draft.ui.multiplayer.widgets.LeftSpaceItemDecoration", "members/com.velrivel.draft.ui.multiplayer.widgets.LeftSpaceItemDecoration", false, LeftSpaceItemDecoration.class);
  }

  @Override
  public LeftSpaceItemDecoration get() {
      // A new instance is returned on every request; nothing here caches it.
      return new LeftSpaceItemDecoration();
  }
}
