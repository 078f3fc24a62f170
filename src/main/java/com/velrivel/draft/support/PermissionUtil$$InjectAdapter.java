/*
 * Supplies PermissionUtil instances to Dagger's object graph. attach looks up the Application
 * binding through the linker, getDependencies reports it as injected, and get builds a
 * PermissionUtil from its current value, so attach must run before get.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<T>} implementation which satisfies JIT bindings for types with
 * {@code @Inject}-annotated constructors.
 */
public final class PermissionUtil$$InjectAdapter extends Binding<PermissionUtil> {
  private Binding<Application> application;

  public PermissionUtil$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // PermissionUtil.
    super("com.velrivel.draft.support.PermissionUtil", "members/com.velrivel.draft.support.PermissionUtil", false, PermissionUtil.class);
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("com.velrivel.draft.Application", PermissionUtil.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> notInjectedBindings) {
    injectedBindings.add(application);
  }

  @Override
  public PermissionUtil get() {
    return new PermissionUtil(application.get());
  }
}
