/*
 * Provides TournamentsAdapter instances to the injector under the key the container's binding
 * requests, and builds them through the no-argument constructor.
 */
package com.velrivel.draft.ui.lobby;

import dagger.internal.Binding;

public final class TournamentsItemContainer$TournamentsAdapter$$InjectAdapter extends Binding<TournamentsItemContainer.TournamentsAdapter> {
  public TournamentsItemContainer$TournamentsAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.lobby.TournamentsItemContainer$TournamentsAdapter", "members/com.velrivel.draft.ui.lobby.TournamentsItemContainer$TournamentsAdapter", false, TournamentsItemContainer.TournamentsAdapter.class);
  }

  @Override
  public TournamentsItemContainer.TournamentsAdapter get() {
    TournamentsItemContainer.TournamentsAdapter result = new TournamentsItemContainer.TournamentsAdapter();
    return result;
  }
}
