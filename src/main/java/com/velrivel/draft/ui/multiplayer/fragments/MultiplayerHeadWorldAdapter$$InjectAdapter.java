/*
 * Lets the dependency injector create MultiplayerHeadWorldAdapter through its no-argument
 * constructor. The adapter has no injected fields, so no bindings are linked.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import dagger.internal.Binding;

public final class MultiplayerHeadWorldAdapter$$InjectAdapter
    extends Binding<MultiplayerHeadWorldAdapter>  {

  public MultiplayerHeadWorldAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter", "members/com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter", false, com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter.class);
  } 

  @Override 
  public com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter get() {
    // Each get() call constructs a new adapter.
    com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter result = new com.velrivel.draft.ui.multiplayer.fragments.MultiplayerHeadWorldAdapter();
    return result; 
  }

}
