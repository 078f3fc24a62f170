/*
 * Registers CreatePrivateDraftModule with the object graph at runtime. It lists the classes the
 * module may inject and contributes two bindings, one for PrivateDraftSettings and one for
 * FragmentManager, each delegating to the matching module method. Bindings are keyed by fully
 * qualified type-name strings.
 */
package com.velrivel.draft.ui.privatedraft;

import android.support.v4.app.FragmentManager;

import com.velrivel.draft.models.PrivateDraftSettings;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class CreatePrivateDraftModule$$ModuleAdapter extends ModuleAdapter<CreatePrivateDraftModule> {
  /**
   * Keys prefixed with members/ name classes whose fields this module may inject; they mirror the
   * injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velrivel.draft.ui.privatedraft.PrivateDraftFollowersContainer", "members/com.velrivel.draft.ui.privatedraft.SportsContainer", "members/com.velrivel.draft.ui.privatedraft.SportView", "members/com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer", "members/com.velrivel.draft.ui.privatedraft.StartTimeContainer", "members/com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer", "members/com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment" };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {
  };

  public CreatePrivateDraftModule$$ModuleAdapter() {
    // The flags are overrides false, complete true and library false, and there are no includes or
    // static injections.
    super(CreatePrivateDraftModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, CreatePrivateDraftModule module) {
    map.contributeProvidesBinding("com.velrivel.draft.models.PrivateDraftSettings", new ProvidePrivateDraftSettingsProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.FragmentManager", new ProvidesFragmentManagerProvidesAdapter(module));
  }

  public static final class ProvidePrivateDraftSettingsProvidesAdapter extends ProvidesBinding<PrivateDraftSettings> {
    private final CreatePrivateDraftModule module;

    public ProvidePrivateDraftSettingsProvidesAdapter(CreatePrivateDraftModule module) {
      // The false after the key marks this binding as not a singleton, so every get calls the
      // module method again.
      super("com.velrivel.draft.models.PrivateDraftSettings", false, "com.velrivel.draft.ui.privatedraft.CreatePrivateDraftModule", "providePrivateDraftSettings");
      this.module = module;
      setLibrary(false);
    }

    @Override public PrivateDraftSettings get() {
      return module.providePrivateDraftSettings();
    }
  }

  public static final class ProvidesFragmentManagerProvidesAdapter extends ProvidesBinding<FragmentManager> {
    private final CreatePrivateDraftModule module;

    public ProvidesFragmentManagerProvidesAdapter(CreatePrivateDraftModule module) {
      // This follows the same pattern: it is not a singleton, so each request returns the
      // activity's current support fragment manager.
      super("android.support.v4.app.FragmentManager", false, "com.velrivel.draft.ui.privatedraft.CreatePrivateDraftModule", "providesFragmentManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public FragmentManager get() {
      return module.providesFragmentManager();
    }
  }
}
