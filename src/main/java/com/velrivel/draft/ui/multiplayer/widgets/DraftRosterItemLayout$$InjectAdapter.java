package com.velrivel.draft.ui.multiplayer.widgets;

import com.velrivel.draft.support.DraftHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of a DraftRosterItemLayout.
 */
public final class DraftRosterItemLayout$$InjectAdapter extends Binding<DraftRosterItemLayout> {
  private Binding<com.velrivel.draft.support.DraftHelper> draftHelper;

  public DraftRosterItemLayout$$InjectAdapter() {
    // NOT_SINGLETON, so each injected view gets its own binding lookup.
    super(null, "members/com.velrivel.draft.ui.multiplayer.widgets.DraftRosterItemLayout", NOT_SINGLETON, DraftRosterItemLayout.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key string must match the provided DraftHelper type, or linking fails.
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DraftRosterItemLayout.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather dependencies for a given bindings/provider.
   */
  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    injectMembers.add(draftHelper);
  }

  @Override public void injectMembers(DraftRosterItemLayout object) {
    // attach must have run before this, or draftHelper is null.
    object.draftHelper = draftHelper.get();
  }
}
