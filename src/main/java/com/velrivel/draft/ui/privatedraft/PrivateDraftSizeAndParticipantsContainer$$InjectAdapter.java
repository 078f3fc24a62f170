/*
 * Injects the four dependencies of PrivateDraftSizeAndParticipantsContainer: ContestHelper,
 * PrivateDraftSettings, Api and DraftHelper. attach resolves one linker binding per fully
 * qualified type key, requested on behalf of the container class with its class loader.
 * getDependencies declares all four as members dependencies so the graph links them together.
 * injectMembers then assigns each binding's value into the container's same-named field. attach
 * must precede injectMembers, because the binding fields are null until it runs.
 */
package com.velrivel.draft.ui.privatedraft;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer>}
 * implementation which injects the members of the container.
 */
public final class PrivateDraftSizeAndParticipantsContainer$$InjectAdapter extends Binding<com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer> {
  /**
   * Each of these fields holds the binding for one injected member; attach fills them and
   * injectMembers reads them.
   */
  private Binding<com.velrivel.draft.support.ContestHelper> contestHelper;
  private Binding<com.velrivel.draft.models.PrivateDraftSettings> privateDraftSettings;
  private Binding<com.velrivel.draft.api.Api> api;
  private Binding<com.velrivel.draft.support.DraftHelper> draftHelper;

  public PrivateDraftSizeAndParticipantsContainer$$InjectAdapter() {
    // The key carries the "members/" prefix with no provide key, and false marks the binding as
    // not a singleton.
    super(null, "members/com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer", false, com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer.class);
  }

  @Override
  public void attach(Linker linker) {
    contestHelper = (Binding<com.velrivel.draft.support.ContestHelper>)linker.requestBinding("com.velrivel.draft.support.ContestHelper", com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer.class, getClass().getClassLoader());
    privateDraftSettings = (Binding<com.velrivel.draft.models.PrivateDraftSettings>)linker.requestBinding("com.velrivel.draft.models.PrivateDraftSettings", com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer.class, getClass().getClassLoader());
    api = (Binding<com.velrivel.draft.api.Api>)linker.requestBinding("com.velrivel.draft.api.Api", com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer.class, getClass().getClassLoader());
    draftHelper = (Binding<com.velrivel.draft.support.DraftHelper>)linker.requestBinding("com.velrivel.draft.support.DraftHelper", com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into getBindings, since only fields of the
    // container are injected.
    injectMembersBindings.add(contestHelper);
    injectMembersBindings.add(privateDraftSettings);
    injectMembersBindings.add(api);
    injectMembersBindings.add(draftHelper);
  }

  @Override
  public void injectMembers(com.velrivel.draft.ui.privatedraft.PrivateDraftSizeAndParticipantsContainer object) {
    // The container's constructor triggers this through Injector, before ButterKnife binds its
    // views, so these fields are set before any view listener can fire.
    object.contestHelper = contestHelper.get();
    object.privateDraftSettings = privateDraftSettings.get();
    object.api = api.get();
    object.draftHelper = draftHelper.get();
  }
}
