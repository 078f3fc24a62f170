/*
 * Lets the dependency graph fill the seven @Inject fields of HeadToHeadOpponentItemView without
 * reflection. attach looks up one binding per field type by its key string. getDependencies
 * reports those bindings as member-injection dependencies. injectMembers copies each binding's
 * current value into the view. attach must run before the other two methods, because both read the
 * binding fields it sets.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injector adapter to replace reflection on user classes
 * that have members that can be injected into and/or constructors
 * that can be injected.
 *
 */
public final class HeadToHeadOpponentItemView$$InjectAdapter extends Binding<HeadToHeadOpponentItemView>{
  /**
   * One binding per injected field of the view. Each stays null until attach runs.
   */
  private Binding<TickerProvider> tickerProvider;
  private Binding<ISessionManager> sessionManager;
  private Binding<PickBus> pickBus;
  private Binding<User> user;
  private Binding<Clock> clock;
  private Binding<LiveStatsBus> liveStatBus;
  private Binding<DraftHelper> draftHelper;

  public HeadToHeadOpponentItemView$$InjectAdapter() {
      // The provide key is null and only a members key is given, so this adapter injects fields
      // into an existing view and cannot construct one. false marks it as not a singleton.
      super(null, "members/com.velrivel.draft.ui.multiplayer.widgets.HeadToHeadOpponentItemView", false, HeadToHeadOpponentItemView.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
      // Each request names the view class as the requester and uses this adapter's class loader to
      // resolve the keyed type.
      tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
      sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
      pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
      user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
      clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
      liveStatBus = (Binding<LiveStatsBus>) linker.requestBinding("com.velrivel.draft.support.LiveStatsBus", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
      draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", HeadToHeadOpponentItemView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // getBindings stays empty because there are no constructor dependencies, only field
      // injection.
      injectMembersBindings.add(tickerProvider);
      injectMembersBindings.add(sessionManager);
      injectMembersBindings.add(pickBus);
      injectMembersBindings.add(user);
      injectMembersBindings.add(clock);
      injectMembersBindings.add(liveStatBus);
      injectMembersBindings.add(draftHelper);
  }

  /**
   * Used internally to inject dependencies into fields annotated with @Inject.
   */
  @Override
  public void injectMembers(HeadToHeadOpponentItemView object) {
      // Values are read from the bindings at injection time. The view keeps whatever they return
      // at that moment.
      object.tickerProvider = tickerProvider.get();
      object.sessionManager = sessionManager.get();
      object.pickBus = pickBus.get();
      object.user = user.get();
      object.clock = clock.get();
      object.liveStatBus = liveStatBus.get();
      object.draftHelper = draftHelper.get();
  }
}
