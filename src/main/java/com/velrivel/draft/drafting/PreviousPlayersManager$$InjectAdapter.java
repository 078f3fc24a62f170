/*
 * Lets the graph create PreviousPlayersManager with its no-argument constructor; the true flag
 * matches the class's @Singleton annotation, and get builds a new instance on each call.
 */
package com.velrivel.draft.drafting;

import dagger.internal.Binding;

public final class PreviousPlayersManager$$InjectAdapter extends Binding<PreviousPlayersManager> {
  public PreviousPlayersManager$$InjectAdapter() {
    super("com.velrivel.draft.drafting.PreviousPlayersManager", "members/com.velrivel.draft.drafting.PreviousPlayersManager", true, com.velrivel.draft.drafting.PreviousPlayersManager.class);
  }

  @Override
  public PreviousPlayersManager get() {
    return new PreviousPlayersManager();
  }
}
