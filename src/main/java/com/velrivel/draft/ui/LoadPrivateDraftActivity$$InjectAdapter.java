/*
 * Binds LoadPrivateDraftActivity into a Dagger object graph. attach looks up bindings for the
 * activity's three injected fields and for BaseActivity's members, and getDependencies reports
 * them to the graph. injectMembers then fills the activity's fields from those bindings. attach
 * has to run before get or injectMembers, since both read the bindings it sets.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.notifications.PushNotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoadPrivateDraftActivity$$InjectAdapter extends Binding<LoadPrivateDraftActivity> {
  private Binding<DraftsDataManager> draftDataManager;
  private Binding<PushNotificationManager> notificationManager;
  private Binding<DraftHelper> draftHelper;
  private Binding<BaseActivity> supertype;

  public LoadPrivateDraftActivity$$InjectAdapter() {
    // The first key provides instances and the second injects members into existing ones. false
    // marks the binding as not a singleton, so every get builds a new activity.
    super("com.velrivel.draft.ui.LoadPrivateDraftActivity", "members/com.velrivel.draft.ui.LoadPrivateDraftActivity", false, LoadPrivateDraftActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    draftDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", LoadPrivateDraftActivity.class, getClass().getClassLoader());
    notificationManager = (Binding<PushNotificationManager>) linker.requestBinding("com.velrivel.draft.support.notifications.PushNotificationManager", LoadPrivateDraftActivity.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", LoadPrivateDraftActivity.class, getClass().getClassLoader());
    // The members/ key asks for BaseActivity's field injection rather than for an instance. The
    // two trailing flags let it be requested even if BaseActivity has no injectable members of its
    // own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", LoadPrivateDraftActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Field bindings go in injectMembersBindings, so the graph links them for member injection of
    // this activity.
    injectMembersBindings.add(draftDataManager);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoadPrivateDraftActivity get() {
    LoadPrivateDraftActivity result = new LoadPrivateDraftActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadPrivateDraftActivity object) {
    object.draftDataManager = draftDataManager.get();
    object.notificationManager = notificationManager.get();
    object.draftHelper = draftHelper.get();
    // The base class's members are filled after this class's own fields.
    supertype.injectMembers(object);
  }

}
