/*
 * Supplies the Dagger members binding for PlayerSeasonLongStatLayout. attach asks the linker for
 * the DraftHelper binding, getDependencies reports it as a member dependency, and injectMembers
 * writes its value into the layout's draftHelper field.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.DraftHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects any @Inject annotated fields in the given PlayerSeasonLongStatLayout.
 */
public final class PlayerSeasonLongStatLayout$$InjectAdapter extends Binding<PlayerSeasonLongStatLayout> {

  private Binding<DraftHelper> draftHelper;

  public PlayerSeasonLongStatLayout$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.widgets.PlayerSeasonLongStatLayout", NOT_SINGLETON, PlayerSeasonLongStatLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", PlayerSeasonLongStatLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(draftHelper);
  }

  @Override
  public void injectMembers(PlayerSeasonLongStatLayout object) {
    // attach must have run before this, or the draftHelper binding is still null and this call
    // throws.
    object.draftHelper = draftHelper.get();
  }

}
