package com.velrivel.draft.ui.rankings;

import dagger.internal.Binding;

/**
 * A {@code Binding<AutoDraftAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements for injecting the AutoDraftAdapter.
 */
public final class AutoDraftAdapter$$InjectAdapter extends Binding<AutoDraftAdapter> {

  /**
   * Creates a new {@code Binding<AutoDraftAdapter>} to injects {@link AutoDraftAdapter}s.  
   */
  public AutoDraftAdapter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every injection gets a fresh adapter
    // and fresh entry counts.
    super("com.velrivel.draft.ui.rankings.AutoDraftAdapter", "members/com.velrivel.draft.ui.rankings.AutoDraftAdapter", false, AutoDraftAdapter.class);
    }

  
  /**
   * Returns a newly-created AutoDraftAdapter based
   * on the contributed {@code @Inject} constructor.
   * @see com.velrivel.draft.ui.rankings.AutoDraftAdapter#AutoDraftAdapter
   *     AutoDraftAdapter&#40;&#41;
   */
  @Override
  public AutoDraftAdapter get() {
        // No fields to inject, so the no-argument constructor is enough.
        return new AutoDraftAdapter();
    }

}
