/*
 * Dagger 1 members-injection binding for TicketItemView. attach requests the TicketBus and
 * SportResourceProvider bindings from the linker, and getDependencies lists both so they are
 * linked first. injectMembers sets the view's ticketBus and provider fields from them, which
 * requires attach to have run.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TicketBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TicketItemView$$InjectAdapter extends Binding<TicketItemView> {
  private Binding<TicketBus> ticketBus;

  private Binding<SportResourceProvider> provider;

  public TicketItemView$$InjectAdapter() {
    // A null provide key means this binding only injects fields into an existing TicketItemView
    // and never constructs one, and false means it is not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.TicketItemView", false, TicketItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    ticketBus = (Binding<TicketBus>) linker.requestBinding("com.velrivel.draft.support.TicketBus", TicketItemView.class, getClass().getClassLoader());
    provider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", TicketItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(ticketBus);
    injectMembersBindings.add(provider);
  }

  @Override
  public void injectMembers(TicketItemView object) {
    object.ticketBus = ticketBus.get();
    object.provider = provider.get();
  }
}
