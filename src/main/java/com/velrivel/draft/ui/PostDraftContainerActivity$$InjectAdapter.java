/*
 * Provides Dagger's binding for PostDraftContainerActivity: it can create the activity and fill
 * its injected fields. `attach` must run first, because it resolves the bindings that
 * `getDependencies` and `injectMembers` read; until then they are null. `injectMembers` sets the
 * three support fields from their bindings, then hands the same object to BaseActivity's members
 * binding.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PostDraftContainerActivity$$InjectAdapter extends Binding<PostDraftContainerActivity> {
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<DraftBuild> draftBuild;
  private Binding<DraftHelper> draftHelper;
  private Binding<BaseActivity> supertype;

  public PostDraftContainerActivity$$InjectAdapter() {
    // The "members/" key is the one used for field injection; false marks the binding as not a
    // singleton, so each `get` builds a new activity.
    super("com.velrivel.draft.ui.PostDraftContainerActivity", "members/com.velrivel.draft.ui.PostDraftContainerActivity", false, PostDraftContainerActivity.class);
  }

  @Override public void attach(Linker linker) {
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", PostDraftContainerActivity.class, getClass().getClassLoader());
    draftBuild = (Binding<DraftBuild>) linker.requestBinding("com.velrivel.draft.support.DraftBuild", PostDraftContainerActivity.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", PostDraftContainerActivity.class, getClass().getClassLoader());
    // The "members/" key requests BaseActivity's field-injection binding rather than a provider of
    // a BaseActivity instance.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", PostDraftContainerActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All four are listed as member-injection dependencies and none as get-dependencies, because the
   * activity's fields are injected rather than passed to a constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(draftsDataManager);
    injectMembersBindings.add(draftBuild);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public PostDraftContainerActivity get() {
    PostDraftContainerActivity result = new PostDraftContainerActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PostDraftContainerActivity object) {
    object.draftsDataManager = draftsDataManager.get();
    object.draftBuild = draftBuild.get();
    object.draftHelper = draftHelper.get();
    // Running the supertype binding after the subclass fields lets BaseActivity's injected fields
    // be filled on the same object.
    supertype.injectMembers(object);
  }

}
