/*
 * Supplies the session manager to a SeriesCurrentWeekCardView through a Dagger members binding.
 * attach resolves the ISessionManager binding from the linker, getDependencies lists it for
 * members injection, and injectMembers assigns its value to the view's field. injectMembers must
 * follow attach, or sessionManager is still null.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.support.ISessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SeriesCurrentWeekCardView$$InjectAdapter extends Binding<SeriesCurrentWeekCardView> {
  private Binding<ISessionManager> sessionManager;

  public SeriesCurrentWeekCardView$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.scoring.SeriesCurrentWeekCardView", false, com.velrivel.draft.ui.scoring.SeriesCurrentWeekCardView.class);
  }

  @Override
  public void attach(Linker linker) {
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", com.velrivel.draft.ui.scoring.SeriesCurrentWeekCardView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sessionManager);
  }

  @Override
  public void injectMembers(com.velrivel.draft.ui.scoring.SeriesCurrentWeekCardView object) {
    object.sessionManager = sessionManager.get();
  }
}
