/*
 * Supplies members injection for RosterSlotsLayout through the Binding contract. attach asks the
 * linker for the PickBus binding, getDependencies reports it as a members-injection dependency,
 * and injectMembers writes its current value into the view's pickBus field. attach must run before
 * injectMembers, or pickBus is still null there.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.PickBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link RosterSlotsLayout}
 */
public final class RosterSlotsLayout$$InjectAdapter extends Binding<RosterSlotsLayout>
{
  private Binding<PickBus> pickBus;

  public RosterSlotsLayout$$InjectAdapter()
  {
    // A null provide key with a members key means this binding only fills fields of an existing
    // view and never constructs one; false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.RosterSlotsLayout", false,
        RosterSlotsLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", RosterSlotsLayout.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(pickBus);
  }

  @Override
  public void injectMembers(RosterSlotsLayout object)
  {
    object.pickBus = pickBus.get();
  }
}
