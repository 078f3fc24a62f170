/*
 * Registers FragmentModule's single binding with Dagger's object graph. getBindings adds a binding
 * keyed by the Fragment class name, and each get() on that binding calls provideFragment on the
 * module instance that getBindings was given.
 */
package com.velrivel.draft.ui.fragments;

import android.support.v4.app.Fragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class FragmentModule$$ModuleAdapter extends ModuleAdapter<FragmentModule> {
  /**
   * The arrays are empty because the module lists no injects, no static injections and no
   * includes.
   */
  private static final String[] INJECTS = {};
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public FragmentModule$$ModuleAdapter() {
    // complete = false, overrides = false, library = true, as on the @Module annotation.
    super(FragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, FragmentModule module) {
    map.contributeProvidesBinding("android.support.v4.app.Fragment", new ProvideFragmentProvidesAdapter(module));
  }

  public final static class ProvideFragmentProvidesAdapter extends ProvidesBinding<Fragment> {
    private final FragmentModule module;

    public ProvideFragmentProvidesAdapter(FragmentModule module) {
      // The key must be the same string that getBindings registers under. The last two arguments
      // name the providing module and method.
      super("android.support.v4.app.Fragment", false, "com.velrivel.draft.ui.fragments.FragmentModule", "provideFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override public Fragment get() {
      // This class keeps nothing, so each call returns whatever provideFragment returns.
      return module.provideFragment();
    }
  }
}
