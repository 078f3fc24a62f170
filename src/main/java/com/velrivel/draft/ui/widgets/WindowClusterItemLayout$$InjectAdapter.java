/*
 * Gives WindowClusterItemLayout its SportResourceProvider through Dagger 1 members injection.
 * attach resolves the binding by its class-name key, getDependencies lists it, and injectMembers
 * writes its value into the layout's package-visible field. The binding is null until attach runs,
 * so injectMembers depends on that order.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.SportResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WindowClusterItemLayout$$InjectAdapter extends Binding<WindowClusterItemLayout> {
  private Binding<SportResourceProvider> sportResourceProvider;

  public WindowClusterItemLayout$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.widgets.WindowClusterItemLayout", false, WindowClusterItemLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", WindowClusterItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sportResourceProvider);
  }

  @Override
  public void injectMembers(WindowClusterItemLayout object) {
    object.sportResourceProvider = sportResourceProvider.get();
  }
}
