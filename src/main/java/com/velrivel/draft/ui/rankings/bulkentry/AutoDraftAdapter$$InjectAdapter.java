/*
 * Dagger binding that hands out AutoDraftAdapter objects, building a new one through the empty
 * constructor on each get().
 */
package com.velrivel.draft.ui.rankings.bulkentry;

import dagger.internal.Binding;

public final class AutoDraftAdapter$$InjectAdapter extends Binding<AutoDraftAdapter> {

  public AutoDraftAdapter$$InjectAdapter() {
    // The two keys are the provide key and the members-injection key, both built from the full
    // class name.
    super("com.velrivel.draft.ui.rankings.bulkentry.AutoDraftAdapter", "members/com.velrivel.draft.ui.rankings.bulkentry.AutoDraftAdapter", false, AutoDraftAdapter.class);
  }

  @Override
  public AutoDraftAdapter get() {
    return new AutoDraftAdapter();
  }

}
