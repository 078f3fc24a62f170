/*
 * Fills the injectable fields of a MultiDraftItemView through the Dagger 1 runtime. attach asks
 * the linker for one binding per dependency key: ticker provider, sport resource provider, session
 * manager, drafting bus and clock. getDependencies reports them as members-injection needs, and
 * injectMembers copies each resolved instance into the view's package-private field of the same
 * role. attach must run before injectMembers, which reads the bindings it stores.
 */
package com.velrivel.draft.ui.multiplayer;

import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MultiDraftItemView$$InjectAdapter extends Binding<MultiDraftItemView> {
  private Binding<TickerProvider> tickerProvider;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<ISessionManager> sessionManager;
  private Binding<DraftingBus> draftBus;
  /**
   * Resolves the Clock key; its instance goes to the view's draftHelper field.
   */
  private Binding<Clock> draftHelper;

  public MultiDraftItemView$$InjectAdapter() {
    // With no provide key, this binding only injects an existing tile and is never asked to create
    // one.
    super(null, "members/com.velrivel.draft.ui.multiplayer.MultiDraftItemView", false, MultiDraftItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", MultiDraftItemView.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", MultiDraftItemView.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", MultiDraftItemView.class, getClass().getClassLoader());
    draftBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", MultiDraftItemView.class, getClass().getClassLoader());
    draftHelper = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", MultiDraftItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tickerProvider);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(draftBus);
    injectMembersBindings.add(draftHelper);
  }

  @Override
  public void injectMembers(MultiDraftItemView object) {
    object.tickerProvider = tickerProvider.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.sessionManager = sessionManager.get();
    object.draftBus = draftBus.get();
    object.draftHelper = draftHelper.get();
  }
}
