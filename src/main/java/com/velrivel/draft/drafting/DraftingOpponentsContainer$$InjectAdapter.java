/*
 * Dagger members-injection binding for DraftingOpponentsContainer. It never constructs the view;
 * it only fills the four injected fields of an instance made elsewhere. attach must run first to
 * resolve the four dependency bindings through the linker. getDependencies then reports them for
 * graph validation, and injectMembers copies each binding's value into the package-private fields.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.velrivel.draft.drafting.DraftingOpponentsContainer}'s members.
 */
public final class DraftingOpponentsContainer$$InjectAdapter
    extends Binding<DraftingOpponentsContainer> {
  private Binding<DraftingBus> draftingBus;
  private Binding<DraftHelper> draftHelper;
  private Binding<DraftingOpponentsAdapter> adapter;
  private Binding<DraftsDataManager> draftsDataManager;

  public DraftingOpponentsContainer$$InjectAdapter() {
    // A null provide key means this binding offers member injection only, never construction.
    super(null, "members/com.velrivel.draft.drafting.DraftingOpponentsContainer", false, DraftingOpponentsContainer.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is requested by its fully qualified key, with DraftingOpponentsContainer
    // recorded as the class that requires it.
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", DraftingOpponentsContainer.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DraftingOpponentsContainer.class, getClass().getClassLoader());
    adapter = (Binding<DraftingOpponentsAdapter>) linker.requestBinding("com.velrivel.draft.drafting.DraftingOpponentsAdapter", DraftingOpponentsContainer.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DraftingOpponentsContainer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set because they fill fields; none are constructor
    // arguments.
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(draftsDataManager);
  }

  @Override
  public void injectMembers(DraftingOpponentsContainer object) {
    // Values come from the bindings resolved in attach, so calling this before attach would hit
    // null bindings.
    object.draftingBus = draftingBus.get();
    object.draftHelper = draftHelper.get();
    object.adapter = adapter.get();
    object.draftsDataManager = draftsDataManager.get();
  }

}
