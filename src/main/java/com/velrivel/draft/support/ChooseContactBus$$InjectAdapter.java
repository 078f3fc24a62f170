/*
 * Dagger binding for the singleton ChooseContactBus. attach requests the PermissionUtil binding,
 * getDependencies reports it to the linker, and get constructs the bus with the instance that
 * binding provides. attach has to run before get, or the binding field is still null.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider}-based binding for {@code ChooseContactBus}.
 */
public final class ChooseContactBus$$InjectAdapter extends Binding<ChooseContactBus> {
  private Binding<PermissionUtil> permissionUtil;
  public ChooseContactBus$$InjectAdapter() {
    super("com.velrivel.draft.support.ChooseContactBus", "members/com.velrivel.draft.support.ChooseContactBus", IS_SINGLETON, ChooseContactBus.class);
  }

  @Override
  public void attach(Linker linker) {
    permissionUtil = (Binding<PermissionUtil>) linker.requestBinding("com.velrivel.draft.support.PermissionUtil", ChooseContactBus.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> deps, Set<Binding<?>> getProviders) {
    deps.add(permissionUtil);
  }

  @Override
  public ChooseContactBus get() {
    ChooseContactBus result = new ChooseContactBus(permissionUtil.get());
    return result;
  }
}
