/*
 * Dagger 1 members-injection binding for SortPlayerItemLayout. attach asks the linker for the
 * BusProvider and DraftHelper bindings, and getDependencies reports both so the graph links them
 * first. injectMembers then copies their current instances into the view's two package-visible
 * fields. attach must run before injectMembers, because both binding fields stay null until it
 * does.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SortPlayerItemLayout$$InjectAdapter extends Binding<SortPlayerItemLayout> {
  private Binding<BusProvider> busProvider;

  private Binding<DraftHelper> draftHelper;

  public SortPlayerItemLayout$$InjectAdapter() {
    // A null provide key with a "members/" key makes this binding inject fields into an existing
    // instance rather than construct one, and false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.SortPlayerItemLayout", false, SortPlayerItemLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", SortPlayerItemLayout.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", SortPlayerItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busProvider);
    injectMembersBindings.add(draftHelper);
  }

  @Override
  public void injectMembers(SortPlayerItemLayout object) {
    object.busProvider = busProvider.get();
    object.draftHelper = draftHelper.get();
  }
}
