/*
 * Builds CreatePrivateDraftFragment instances for Dagger and fills their injected fields. attach
 * looks up one binding per injected field, plus a members-only binding for BaseLocationFragment.
 * getDependencies reports all of them so the graph can be checked, for example for cycles. get
 * constructs a fragment and hands it to injectMembers, which reads each binding into the matching
 * field and then lets the superclass binding inject its own fields. attach must run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.ContentResolver;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.following.FollowersManager;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code @Inject} adapter for {@link CreatePrivateDraftFragment}.
 */
public final class CreatePrivateDraftFragment$$InjectAdapter
    extends Binding<CreatePrivateDraftFragment> {
  /**
   * One binding per package-private injected field of the fragment; each is assigned in attach and
   * read in injectMembers.
   */
  private  Binding<Api> api;
  private  Binding<SportResourceProvider> sportResourceProvider;
  private  Binding<User> user;
  private  Binding<DraftsDataManager> dataManager;
  private  Binding<ContentResolver> contentResolver;
  private  Binding<FollowersManager> followersManager;
  private  Binding<Clock> clock;
  private  Binding<DraftHelper> draftHelper;
  private  Binding<AnalyticsManager> analyticsManager;
  private  Binding<ConfigurationManager> configurationManager;
  /**
   * Injects only the members of BaseLocationFragment, so the superclass's injected fields are
   * filled on the same object rather than a new instance being provided.
   */
  private  Binding<BaseLocationFragment> supertype;

  public CreatePrivateDraftFragment$$InjectAdapter() {
    // Passes the provider key (the class name), the members-injection key with its "members/"
    // prefix, false so the binding is not a singleton, and the fragment class as the object that
    // requires it.
    super("com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment", "members/com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment", false, com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names; the fragment class is passed as the requester and this
    // adapter's class loader is used to resolve the binding.
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    dataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    contentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    followersManager = (Binding<FollowersManager>) linker.requestBinding("com.velrivel.draft.ui.following.FollowersManager", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader());
    // The "members/" key asks for field injection of the superclass instead of a provider for it;
    // the extra flags relax the linker's checks for that binding.
    supertype = (Binding<BaseLocationFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because get uses
    // the no-argument constructor and all dependencies arrive through fields.
    injectMembersBindings.add(api);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(user);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(contentResolver);
    injectMembersBindings.add(followersManager);
    injectMembersBindings.add(clock);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Constructing needs no dependencies, so the new fragment is complete only after injectMembers
   * has filled it.
   */
  @Override public com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment get() {
    com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment result = new com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns this class's fields first and then runs the superclass injection last on the same
   * object; each get() call reflects whatever scoping its binding applies.
   */
  @Override public void injectMembers(com.velrivel.draft.ui.privatedraft.CreatePrivateDraftFragment object) {
    object.api = api.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.user = user.get();
    object.dataManager = dataManager.get();
    object.contentResolver = contentResolver.get();
    object.followersManager = followersManager.get();
    object.clock = clock.get();
    object.draftHelper = draftHelper.get();
    object.analyticsManager = analyticsManager.get();
    object.configurationManager = configurationManager.get();
    supertype.injectMembers(object);
  }

}
