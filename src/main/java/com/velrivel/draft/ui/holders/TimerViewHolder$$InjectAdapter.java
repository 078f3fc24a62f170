/*
 * Supplies TimerViewHolder's field injection. attach requests bindings for the user, clock, pick
 * bus and ticker provider plus PicksViewHolder's members. getDependencies reports all five as
 * member-injection dependencies. injectMembers copies the four values into the holder, then hands
 * it to the parent-class binding. attach must run before injectMembers, since the binding fields
 * stay null until then.
 */
package com.velrivel.draft.ui.holders;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TimerViewHolder$$InjectAdapter extends Binding<TimerViewHolder> {
  private Binding<User> user;
  private Binding<Clock> clock;
  private Binding<PickBus> pickBus;
  private Binding<TickerProvider> tickerProvider;
  private Binding<PicksViewHolder> supertype;

  /**
   * A null provide key means this binding serves only member injection, and the false flag makes
   * it non-singleton.
   */
  public TimerViewHolder$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.holders.TimerViewHolder", false, TimerViewHolder.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", TimerViewHolder.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", TimerViewHolder.class, getClass().getClassLoader());
    pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", TimerViewHolder.class, getClass().getClassLoader());
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", TimerViewHolder.class, getClass().getClassLoader());
    // Passing false for must-have-injections lets a supertype with no @Inject fields, as
    // PicksViewHolder is, still link, and true marks it as a library binding.
    supertype = (Binding<PicksViewHolder>) linker.requestBinding("members/com.velrivel.draft.ui.holders.PicksViewHolder", TimerViewHolder.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(clock);
    injectMembersBindings.add(pickBus);
    injectMembersBindings.add(tickerProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TimerViewHolder object) {
    object.user = user.get();
    object.clock = clock.get();
    object.pickBus = pickBus.get();
    object.tickerProvider = tickerProvider.get();
    // Parent-class fields are injected after this class's own four fields.
    supertype.injectMembers(object);
  }

}
