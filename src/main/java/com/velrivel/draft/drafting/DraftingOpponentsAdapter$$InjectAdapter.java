/*
 * Dagger binding that lets the object graph build DraftingOpponentsAdapter through its no-argument
 * constructor. It has no dependencies to link, so get simply creates an adapter.
 */
package com.velrivel.draft.drafting;

import dagger.internal.Binding;

/**
 * A binding for {@link com.velrivel.draft.drafting.DraftingOpponentsAdapter}'s constructor.
 */
public final class DraftingOpponentsAdapter$$InjectAdapter
    extends Binding<DraftingOpponentsAdapter>{

  public DraftingOpponentsAdapter$$InjectAdapter() {
    // The arguments are the provide key, the members key, a singleton flag of false, and the class
    // that requires the binding.
    super("com.velrivel.draft.drafting.DraftingOpponentsAdapter", "members/com.velrivel.draft.drafting.DraftingOpponentsAdapter", false, DraftingOpponentsAdapter.class);
  }

  /**
   * Returns a new {@link com.velrivel.draft.drafting.DraftingOpponentsAdapter}
   * instance.
   */
  @Override
  public DraftingOpponentsAdapter get() {
    return new DraftingOpponentsAdapter();
  }

}
