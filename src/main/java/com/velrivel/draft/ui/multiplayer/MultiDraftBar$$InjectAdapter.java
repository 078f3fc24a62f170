/*
 * Fills the injectable fields of a MultiDraftBar through the Dagger 1 runtime. The linker first
 * calls attach, which looks up one binding for each dependency by its key. getDependencies then
 * reports those bindings as members-injection needs, and injectMembers copies each binding's
 * instance into the matching package-private field of a view that already exists. The order
 * matters: injectMembers reads the bindings that attach stored, so calling it first would
 * dereference null fields.
 */
package com.velrivel.draft.ui.multiplayer;

import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MultiDraftBar$$InjectAdapter extends Binding<MultiDraftBar> {
  private Binding<DraftsDataManager> dataManager;
  private Binding<DraftingBus> draftingBus;
  private Binding<ISessionManager> sessionManager;
  private Binding<Clock> clock;
  private Binding<MultiDraftBarAdapter> adapter;

  public MultiDraftBar$$InjectAdapter() {
    // A null provide key means this binding cannot be requested as a dependency itself; it only
    // injects members into a bar built elsewhere, and the false flag marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.multiplayer.MultiDraftBar", false, MultiDraftBar.class);
  }

  @Override
  public void attach(Linker linker) {
    dataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", MultiDraftBar.class, getClass().getClassLoader());
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", MultiDraftBar.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", MultiDraftBar.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", MultiDraftBar.class, getClass().getClassLoader());
    adapter = (Binding<MultiDraftBarAdapter>) linker.requestBinding("com.velrivel.draft.ui.multiplayer.MultiDraftBarAdapter", MultiDraftBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(clock);
    injectMembersBindings.add(adapter);
  }

  @Override
  public void injectMembers(MultiDraftBar object) {
    object.dataManager = dataManager.get();
    object.draftingBus = draftingBus.get();
    object.sessionManager = sessionManager.get();
    object.clock = clock.get();
    object.adapter = adapter.get();
  }
}
