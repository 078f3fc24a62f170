/*
 * Dagger binding that builds and field-injects ProfileFragment. attach() looks up, by string key,
 * a binding for each of the thirteen @Inject fields and a members binding for BaseFragment, and
 * stores them in fields. getDependencies() reports those bindings so the graph can be checked.
 * get() and injectMembers() then read from them, so attach() must run before either one, or every
 * binding field is still null. Injection sets the subclass fields first and then passes the same
 * object to the BaseFragment binding.
 */
package com.velrivel.draft.ui.fragments;

import android.content.ContentResolver;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.AnalyticsManager;
import com.velrivel.draft.support.BitmapTransformer;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.PermissionUtil;
import com.velrivel.draft.support.PushNotificationManager;
import com.velrivel.draft.ui.following.FollowersManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for initialization of {@link ProfileFragment}
 * This class is never initialized by hand.
 */
public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> {
  /**
   * One resolved binding per injected field of ProfileFragment; each is set in attach() and read
   * in injectMembers().
   */
  private Binding<Api> api;
  private Binding<User> user;
  private Binding<ImageLoader> imageLoader;
  private Binding<ISessionManager> sessionManager;
  private Binding<ContentResolver> contentResolver;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BitmapTransformer> bitmapTransformer;
  private Binding<PermissionUtil> permissionUtil;
  private Binding<DraftBuild> draftBuild;
  private Binding<FollowersManager> followersManager;
  private Binding<PushNotificationManager> pushNotificationManager;
  private Binding<DraftsDataManager> draftsDataManager;

  /**
   * Members-injection binding for BaseFragment; it fills the fields the parent class declares,
   * which this adapter does not assign itself.
   */
  private Binding<BaseFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // Passes the provide key, the "members/" key for field injection, false for not a singleton so
    // each get() makes a new fragment, and ProfileFragment.class as the owner of any linking
    // error.
    super("com.velrivel.draft.ui.fragments.ProfileFragment", "members/com.velrivel.draft.ui.fragments.ProfileFragment", false, ProfileFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field; the linker finds the matching
    // binding through this class's class loader.
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", ProfileFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", ProfileFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", ProfileFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", ProfileFragment.class, getClass().getClassLoader());
    contentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", ProfileFragment.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", ProfileFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.AnalyticsManager", ProfileFragment.class, getClass().getClassLoader());
    bitmapTransformer = (Binding<BitmapTransformer>) linker.requestBinding("com.velrivel.draft.support.BitmapTransformer", ProfileFragment.class, getClass().getClassLoader());
    permissionUtil = (Binding<PermissionUtil>) linker.requestBinding("com.velrivel.draft.support.PermissionUtil", ProfileFragment.class, getClass().getClassLoader());
    draftBuild = (Binding<DraftBuild>) linker.requestBinding("com.velrivel.draft.support.DraftBuild", ProfileFragment.class, getClass().getClassLoader());
    followersManager = (Binding<FollowersManager>) linker.requestBinding("com.velrivel.draft.ui.following.FollowersManager", ProfileFragment.class, getClass().getClassLoader());
    pushNotificationManager = (Binding<PushNotificationManager>) linker.requestBinding("com.velrivel.draft.support.PushNotificationManager", ProfileFragment.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", ProfileFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for field injection into an existing BaseFragment rather than for
    // a way to make one; the two extra flags relax lookup rules for this parent binding only.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to add their dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectedDependencies,
      Set<Binding<?>> dependencies) {
    // Every binding from attach(), the parent one included, goes into the plain dependencies set,
    // so the graph check also covers BaseFragment's own fields.
    dependencies.add(api);
    dependencies.add(user);
    dependencies.add(imageLoader);
    dependencies.add(sessionManager);
    dependencies.add(contentResolver);
    dependencies.add(configurationManager);
    dependencies.add(analyticsManager);
    dependencies.add(bitmapTransformer);
    dependencies.add(permissionUtil);
    dependencies.add(draftBuild);
    dependencies.add(followersManager);
    dependencies.add(pushNotificationManager);
    dependencies.add(draftsDataManager);
    dependencies.add(supertype);
  }

  /**
   * Makes a fresh fragment with its no-argument constructor and injects it right away, so callers
   * never get an empty instance.
   */
  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Fields are assigned directly, which works only because ProfileFragment declares them without
   * private in this same package.
   */
  @Override
  public void injectMembers(ProfileFragment object) {
    object.api = api.get();
    object.user = user.get();
    object.imageLoader = imageLoader.get();
    object.sessionManager = sessionManager.get();
    object.contentResolver = contentResolver.get();
    object.configurationManager = configurationManager.get();
    object.analyticsManager = analyticsManager.get();
    object.bitmapTransformer = bitmapTransformer.get();
    object.permissionUtil = permissionUtil.get();
    object.draftBuild = draftBuild.get();
    object.followersManager = followersManager.get();
    object.pushNotificationManager = pushNotificationManager.get();
    object.draftsDataManager = draftsDataManager.get();
    // Runs last, after the subclass fields, so the parent's injected fields are set on the same
    // object.
    supertype.injectMembers(object);
  }

}
