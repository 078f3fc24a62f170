/*
 * Dagger binding for DreamTeamResultAdapter that needs no linked dependencies: each get call
 * builds a new adapter with the no-argument constructor, and the binding is registered as not a
 * singleton.
 */
package com.velrivel.draft.ui.dreamteam;

import dagger.internal.Binding;

/**
 * {@code Binding<DreamTeamResultAdapter>} for construction.
 */
public final class DreamTeamResultAdapter$$InjectAdapter extends Binding<DreamTeamResultAdapter> {

  public DreamTeamResultAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.dreamteam.DreamTeamResultAdapter", "members/com.velrivel.draft.ui.dreamteam.DreamTeamResultAdapter", false, DreamTeamResultAdapter.class);
  }

  @Override
  public DreamTeamResultAdapter get() {
    DreamTeamResultAdapter result = new DreamTeamResultAdapter();
    return result;
  }
}
