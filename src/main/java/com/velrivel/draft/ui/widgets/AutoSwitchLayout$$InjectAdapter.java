/*
 * Supplies AutoSwitchLayout's three injected fields from the dependency graph. The linker first
 * calls attach to look up a binding for each field type, and getDependencies reports those
 * bindings for members injection. injectMembers then copies each binding's value into the widget,
 * so it relies on attach having run first, because the binding fields start null.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AutoSwitchLayout$$InjectAdapter extends Binding<AutoSwitchLayout> {
  private Binding<User> user;
  private Binding<DraftingBus> draftingBus;
  private Binding<DraftsDataManager> draftsDataManager;

  public AutoSwitchLayout$$InjectAdapter() {
    // No provide key, a members key, and no singleton scope: this binding only fills the fields of
    // a widget that already exists and never creates one.
    super(null, "members/com.velrivel.draft.ui.widgets.AutoSwitchLayout", false, com.velrivel.draft.ui.widgets.AutoSwitchLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.ui.widgets.AutoSwitchLayout.class, getClass().getClassLoader());
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", com.velrivel.draft.ui.widgets.AutoSwitchLayout.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", com.velrivel.draft.ui.widgets.AutoSwitchLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(draftsDataManager);
  }

  @Override
  public void injectMembers(AutoSwitchLayout object) {
    object.user = user.get();
    object.draftingBus = draftingBus.get();
    object.draftsDataManager = draftsDataManager.get();
  }
}
