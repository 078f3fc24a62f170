/*
 * Dagger binding for HomeTabAdapter that uses constructor injection: attach looks up the
 * FragmentManager and Resources bindings by key, getDependencies reports them to the graph, and
 * get builds a new adapter from their values. attach must run before get, because get reads the
 * bindings that attach looks up.
 */
package com.velrivel.draft.ui.home.manage;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This class is what dagger uses in order to construct the HomeTabAdapter and fill any Field injected objects
 */
public final class HomeTabAdapter$$InjectAdapter extends Binding<HomeTabAdapter>  {
  private Binding<FragmentManager> fm;
  private Binding<Resources> res;

  public HomeTabAdapter$$InjectAdapter() {
    // Registers the provide key, the members key, a non-singleton flag and the class that requires
    // the bindings.
    super("com.velrivel.draft.ui.home.manage.HomeTabAdapter", "members/com.velrivel.draft.ui.home.manage.HomeTabAdapter", false, HomeTabAdapter.class);
  }

  @Override public void attach(Linker linker) {
    fm = (Binding<FragmentManager>) linker.requestBinding("android.support.v4.app.FragmentManager", HomeTabAdapter.class, getClass().getClassLoader());
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", HomeTabAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    get.add(fm);
    get.add(res);
  }

  @Override public HomeTabAdapter get() {
    return new HomeTabAdapter(fm.get(), res.get());
  }
}
