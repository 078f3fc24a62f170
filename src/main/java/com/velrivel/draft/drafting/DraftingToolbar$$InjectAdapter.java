/*
 * Supplies the nine injected fields of DraftingToolbar from the dependency graph. The linker first
 * calls attach, which looks up one binding per field by the fully qualified type name.
 * getDependencies then reports all of them as members-injection dependencies so the graph can
 * check them. injectMembers finally copies each binding's value into the matching toolbar field.
 * The order matters: injectMembers reads the fields set by attach, so it throws a
 * NullPointerException if attach has not run.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftingToolbar$$InjectAdapter extends Binding<DraftingToolbar> {
  private Binding<BusProvider> busProvider;
  private Binding<DraftingBus> draftingBus;
  private Binding<DraftHelper> draftHelper;
  private Binding<ContestHelper> contestHelper;
  private Binding<TickerProvider> tickerProvider;
  private Binding<User> user;
  private Binding<ISessionManager> sessionManager;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<Clock> clock;

  public DraftingToolbar$$InjectAdapter() {
    // The null provide key means the graph cannot construct a toolbar itself; it only fills the
    // fields of a toolbar that already exists. false marks the binding as unscoped, and the class
    // argument names the class that required these bindings.
    super(null, "members/com.velrivel.draft.drafting.DraftingToolbar", false, com.velrivel.draft.drafting.DraftingToolbar.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the toolbar class as the requester and uses this adapter's class loader
    // for the lookup. The key string must match the field's type exactly.
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    contestHelper = (Binding<ContestHelper>) linker.requestBinding("com.velrivel.draft.support.ContestHelper", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", com.velrivel.draft.drafting.DraftingToolbar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because the
    // toolbar's fields are filled after construction rather than passed to a constructor.
    injectMembersBindings.add(busProvider);
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(contestHelper);
    injectMembersBindings.add(tickerProvider);
    injectMembersBindings.add(user);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(clock);
  }

  @Override
  public void injectMembers(DraftingToolbar object) {
    // Direct assignment works only because the toolbar's @Inject fields are package-private and
    // this adapter is in the same package; making them private would break these lines. Each get
    // may return a shared or a new instance, depending on how that binding is scoped.
    object.busProvider = busProvider.get();
    object.draftingBus = draftingBus.get();
    object.draftHelper = draftHelper.get();
    object.contestHelper = contestHelper.get();
    object.tickerProvider = tickerProvider.get();
    object.user = user.get();
    object.sessionManager = sessionManager.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.clock = clock.get();
  }
}
