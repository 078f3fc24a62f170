/*
 * Registers FollowersActivityModule with Dagger 1 at runtime. It lists the member-injection keys
 * the module may serve and contributes one provides binding, which maps the FragmentManager key to
 * the module's provideFragmentManager method. The constructor flags carry the module's settings,
 * and each request for the binding calls back into the module instance given to getBindings.
 */
package com.velrivel.draft.ui.following;

import android.support.v4.app.FragmentManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link FollowersActivityModule} and its resolved includes.
 */
public final class FollowersActivityModule$$ModuleAdapter extends ModuleAdapter<FollowersActivityModule> {
  /**
   * There is one "members/" key for each class in the module's injects list, so the graph may
   * inject fields of those eight types.
   */
  private static final String[] INJECTS = {"members/com.velrivel.draft.ui.following.FollowersActivity", "members/com.velrivel.draft.ui.following.FollowingContainerFragment", "members/com.velrivel.draft.ui.following.FollowersTabLayout", "members/com.velrivel.draft.ui.following.InviteItemView", "members/com.velrivel.draft.ui.following.InviteFragment", "members/com.velrivel.draft.ui.following.SearchPeopleToFollowFragment", "members/com.velrivel.draft.ui.following.SearchPeopleItemView", "members/com.velrivel.draft.ui.following.SocialFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public FollowersActivityModule$$ModuleAdapter() {
    // In Dagger 1's ModuleAdapter constructor the three booleans are overrides, complete and
    // library, matching overrides = true and library = true on the module.
    super(FollowersActivityModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, FollowersActivityModule module) {
    map.contributeProvidesBinding("android.support.v4.app.FragmentManager", new ProvideFragmentManagerProvidesAdapter(module));
  }

  /**
   * Used internally to adapt the given {@code module} instance into one
   * that can be plugged into a {@link dagger.internal.Loader}.
   */
  public final static class ProvideFragmentManagerProvidesAdapter extends ProvidesBinding<android.support.v4.app.FragmentManager> {
    private final FollowersActivityModule module;

    public ProvideFragmentManagerProvidesAdapter(FollowersActivityModule module) {
      // The false argument marks the binding as not a singleton, so get() asks the module again on
      // every request.
      super("android.support.v4.app.FragmentManager", false, "com.velrivel.draft.ui.following.FollowersActivityModule", "provideFragmentManager");
      this.module = module;
      // Marks the binding as library, so Dagger does not report it as unused when nothing requests
      // it.
      setLibrary(true);
    }

    @Override public android.support.v4.app.FragmentManager get() {
      return module.provideFragmentManager();
    }
  }
}
