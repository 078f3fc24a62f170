/*
 * Lets the dependency injector build MultiplayerBestBallDraftAdapter through its no-argument
 * constructor. The adapter has no injected fields, so nothing is linked.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import dagger.internal.Binding;

public final class MultiplayerBestBallDraftAdapter$$InjectAdapter
    extends Binding<MultiplayerBestBallDraftAdapter>  {

  public MultiplayerBestBallDraftAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter", "members/com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter", false, com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter.class);
  } 

  @Override 
  public com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter get() {
    // Each get() call constructs a new adapter, with no further injection.
    com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter result = new com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter();
    return result; 
  }

}
