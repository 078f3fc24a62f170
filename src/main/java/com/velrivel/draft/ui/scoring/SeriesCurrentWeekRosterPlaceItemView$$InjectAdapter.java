/*
 * Supplies a Dagger binding that fills in the user field of an already built roster row view.
 * attach looks up the User binding through the linker, getDependencies reports it as a
 * members-injection dependency, and injectMembers copies its current value into the view. attach
 * must run before injectMembers, because until then the user binding field is null.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SeriesCurrentWeekRosterPlaceItemView$$InjectAdapter extends Binding<SeriesCurrentWeekRosterPlaceItemView> {
  private Binding<User> user;

  public SeriesCurrentWeekRosterPlaceItemView$$InjectAdapter() {
    // The null provide key and the members key mean this adapter only injects fields into a view
    // that already exists; it never constructs one.
    super(null, "members/com.velrivel.draft.ui.scoring.SeriesCurrentWeekRosterPlaceItemView", false, SeriesCurrentWeekRosterPlaceItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", SeriesCurrentWeekRosterPlaceItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
  }

  @Override
  public void injectMembers(SeriesCurrentWeekRosterPlaceItemView object) {
    object.user = user.get();
  }

}
