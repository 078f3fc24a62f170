/*
 * Dagger binding that fills the five injected fields of DreamTeamTileLayout; it never creates the
 * view. attach must run first: it asks the linker for the User, ConfigurationManager,
 * SportResourceProvider, ContestHelper and DraftHelper bindings by class name, using this class's
 * loader. getDependencies reports all five as members-injection dependencies, and injectMembers
 * copies each binding's value into the matching field of the given layout.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.SportResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@code Binding<DreamTeamTileLayout>} for member injection.
 */
public final class DreamTeamTileLayout$$InjectAdapter extends Binding<DreamTeamTileLayout> {

  private Binding<User> user;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<ContestHelper> contestHelper;
  private Binding<DraftHelper> draftHelper;

  public DreamTeamTileLayout$$InjectAdapter() {
    // The provider key is null, so this binding offers only the members key and no get of the
    // layout itself.
    super(null, "members/com.velrivel.draft.ui.dreamteam.DreamTeamTileLayout", false, DreamTeamTileLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DreamTeamTileLayout.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DreamTeamTileLayout.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", DreamTeamTileLayout.class, getClass().getClassLoader());
    contestHelper = (Binding<ContestHelper>) linker.requestBinding("com.velrivel.draft.support.ContestHelper", DreamTeamTileLayout.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DreamTeamTileLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members-injection set and none into the get set, because no constructor
    // of the layout takes them.
    injectMembersBindings.add(user);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(contestHelper);
    injectMembersBindings.add(draftHelper);
  }

  @Override
  public void injectMembers(DreamTeamTileLayout object) {
    // Calls get on each binding, so attach must have filled these fields before the first
    // injection.
    object.user = user.get();
    object.configurationManager = configurationManager.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.contestHelper = contestHelper.get();
    object.draftHelper = draftHelper.get();
  }

}
