/*
 * Dagger binding that builds a DraftingFragment and fills its injected fields. attach must run
 * first: it asks the Linker for bindings of the five injected types and for the members binding of
 * BaseDraftingFragment. getDependencies reports all six as members-injection dependencies, so the
 * graph links them before use. get creates a fragment with the no-argument constructor and passes
 * it to injectMembers, which sets each field from its binding and then lets the supertype binding
 * fill the fields declared in the parent class.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<com.velrivel.draft.drafting.DraftingFragment>} used to inject members on instances of a {@code com.velrivel.draft.drafting.DraftingFragment}.
 * <p>
 * Note that this implementation does not support injection of constructor parameters.
 */
public final class DraftingFragment$$InjectAdapter extends Binding<com.velrivel.draft.drafting.DraftingFragment> {

  private Binding<DraftingBus> draftingBus;
  private Binding<ISessionManager> sessionManager;
  private Binding<DraftingManager> draftingManager;
  private Binding<BusProvider> busProvider;
  private Binding<EmojiBus> emojiBus;
  private Binding<BaseDraftingFragment> supertype;

  public DraftingFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; false
    // marks the binding as not a singleton, so each get returns a new fragment.
    super("com.velrivel.draft.drafting.DraftingFragment", "members/com.velrivel.draft.drafting.DraftingFragment", false, com.velrivel.draft.drafting.DraftingFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", com.velrivel.draft.drafting.DraftingFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", com.velrivel.draft.drafting.DraftingFragment.class, getClass().getClassLoader());
    draftingManager = (Binding<DraftingManager>) linker.requestBinding("com.velrivel.draft.drafting.DraftingManager", com.velrivel.draft.drafting.DraftingFragment.class, getClass().getClassLoader());
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", com.velrivel.draft.drafting.DraftingFragment.class, getClass().getClassLoader());
    emojiBus = (Binding<EmojiBus>) linker.requestBinding("com.velrivel.draft.drafting.EmojiBus", com.velrivel.draft.drafting.DraftingFragment.class, getClass().getClassLoader());
    // mustHaveInjections is false here, so the linker accepts BaseDraftingFragment even if it
    // declares no injected fields of its own.
    supertype = (Binding<BaseDraftingFragment>) linker.requestBinding("members/com.velrivel.draft.drafting.BaseDraftingFragment", com.velrivel.draft.drafting.DraftingFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Automatically generated method for getting dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because get only uses
    // the constructor, which takes no parameters.
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(draftingManager);
    injectMembersBindings.add(busProvider);
    injectMembersBindings.add(emojiBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Automatically generated method for providing binding.
   */
  @Override
  public com.velrivel.draft.drafting.DraftingFragment get() {
    com.velrivel.draft.drafting.DraftingFragment result = new com.velrivel.draft.drafting.DraftingFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Automatically generated method for injecting members.
   */
  @Override
  public void injectMembers(com.velrivel.draft.drafting.DraftingFragment object) {
    // Each binding field is null until attach has run, so injecting before linking fails with a
    // NullPointerException.
    object.draftingBus = draftingBus.get();
    object.sessionManager = sessionManager.get();
    object.draftingManager = draftingManager.get();
    object.busProvider = busProvider.get();
    object.emojiBus = emojiBus.get();
    // The parent's fields are injected after this class's own five fields.
    supertype.injectMembers(object);
  }

}
