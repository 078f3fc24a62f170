/*
 * Lets Dagger fill the RosterHelper and PickBus fields of a PicksTabLayout, which builds itself
 * and then asks to be injected. attach resolves both bindings by key through the linker,
 * getDependencies reports them as member-injection dependencies, and injectMembers copies the
 * resolved instances into the view's package-private fields.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.support.PickBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger member injector for {@link PicksTabLayout}
 */
public final class PicksTabLayout$$InjectAdapter extends Binding<PicksTabLayout> {
  private Binding<RosterHelper> rosterHelper;
  private Binding<PickBus> pickBus;

  public PicksTabLayout$$InjectAdapter() {
    // The "members/" key with no provide key means this binding only injects fields and never
    // constructs the view; false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.PicksTabLayout", false, PicksTabLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", PicksTabLayout.class, getClass().getClassLoader());
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", PicksTabLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectBindings) {
    injectBindings.add(rosterHelper);
    injectBindings.add(pickBus);
  }

  @Override
  public void injectMembers(final PicksTabLayout target) {
    target.rosterHelper = rosterHelper.get();
    target.pickBus = pickBus.get();
  }
}
