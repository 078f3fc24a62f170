/*
 * Dagger binding that creates SportResourceProvider with the ConfigurationManager resolved in
 * attach, so get must follow attach. It registers no members binding, so get only calls the
 * constructor.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SportResourceProvider$$InjectAdapter extends Binding<SportResourceProvider> {
  private Binding<ConfigurationManager> configurationManager;

  public SportResourceProvider$$InjectAdapter() {
    super("com.velrivel.draft.support.SportResourceProvider", "members/com.velrivel.draft.support.SportResourceProvider", false, SportResourceProvider.class);
  }

  @Override public void attach(Linker linker) {
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", SportResourceProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configurationManager);
  }

  @Override public SportResourceProvider get() {
    SportResourceProvider result = new SportResourceProvider(configurationManager.get());
    return result;
  }

}
