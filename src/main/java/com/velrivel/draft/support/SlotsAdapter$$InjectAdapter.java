/*
 * Dagger binding that builds SlotsAdapter. attach resolves the ISessionManager binding and the
 * members binding of BaseSlotAdapter. get passes the session manager to the constructor and then
 * runs the supertype's member injection through injectMembers. attach must run before get or
 * injectMembers, since both read the bindings it sets.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SlotsAdapter$$InjectAdapter extends Binding<SlotsAdapter> {
  private Binding<ISessionManager> sessionManager;
  private Binding<BaseSlotAdapter> supertype;

  public SlotsAdapter$$InjectAdapter() {
    super("com.velrivel.draft.support.SlotsAdapter", "members/com.velrivel.draft.support.SlotsAdapter", false, SlotsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", SlotsAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseSlotAdapter>) linker.requestBinding("members/com.velrivel.draft.support.BaseSlotAdapter", SlotsAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sessionManager);
    injectMembersBindings.add(supertype);
  }

  @Override public SlotsAdapter get() {
    SlotsAdapter result = new SlotsAdapter(sessionManager.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SlotsAdapter object) {
    supertype.injectMembers(object);
  }

}
