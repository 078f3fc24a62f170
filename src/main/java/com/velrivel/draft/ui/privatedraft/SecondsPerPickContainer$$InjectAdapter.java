/*
 * Injects ContestHelper and PrivateDraftSettings into the contestHelper and settings fields of
 * SecondsPerPickContainer. attach requests one binding per type key on behalf of the container,
 * and getDependencies lists both as members dependencies. injectMembers then copies each binding's
 * value into its field. attach must run before injectMembers. The container's constructor reaches
 * this through Injector after ButterKnife has bound its resources.
 */
package com.velrivel.draft.ui.privatedraft;

import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.support.ContestHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer>}
 * implementation which injects the members of the container.
 */
public final class SecondsPerPickContainer$$InjectAdapter extends Binding<com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer> {
  private Binding<com.velrivel.draft.support.ContestHelper> contestHelper;
  /**
   * The PrivateDraftSettings binding feeds the container field named settings, not
   * privateDraftSettings.
   */
  private Binding<com.velrivel.draft.models.PrivateDraftSettings> settings;

  public SecondsPerPickContainer$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer", false, com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer.class);
  }

  @Override
  public void attach(Linker linker) {
    contestHelper = (Binding<com.velrivel.draft.support.ContestHelper>)linker.requestBinding("com.velrivel.draft.support.ContestHelper", com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer.class, getClass().getClassLoader());
    settings = (Binding<com.velrivel.draft.models.PrivateDraftSettings>)linker.requestBinding("com.velrivel.draft.models.PrivateDraftSettings", com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contestHelper);
    injectMembersBindings.add(settings);
  }

  @Override
  public void injectMembers(com.velrivel.draft.ui.privatedraft.SecondsPerPickContainer object) {
    object.contestHelper = contestHelper.get();
    object.settings = settings.get();
  }
}
