/*
 * Supplies a members-injection binding for CreditCardLayout. attach asks the linker for the
 * CreditCardResourceProvider binding, getDependencies reports it as a members dependency, and
 * injectMembers writes the provider's instance into the layout's field. attach must run before
 * injectMembers, because the field binding stays null until then.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.support.CreditCardResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the {@code @Inject} annotated fields of
 * {@code com.velrivel.draft.ui.widgets.CreditCardLayout}.
 */
public final class CreditCardLayout$$InjectAdapter extends Binding<CreditCardLayout> {
  private Binding<CreditCardResourceProvider> cardResourceProvider;

  /**
   * Creates a members-injection binding for
   * {@code com.velrivel.draft.ui.widgets.CreditCardLayout}.
   */
  public CreditCardLayout$$InjectAdapter() {
    // Only a members key is given and the singleton flag is false, so this binding fills fields of
    // an existing layout rather than constructing one.
    super(null, "members/com.velrivel.draft.ui.widgets.CreditCardLayout", false, CreditCardLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    cardResourceProvider = (Binding<CreditCardResourceProvider>)linker.requestBinding("com.velrivel.draft.support.CreditCardResourceProvider", CreditCardLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cardResourceProvider);
  }

  @Override
  public void injectMembers(CreditCardLayout object) {
    // The value comes from the provider binding at call time, so its scope decides whether layouts
    // share one instance.
    object.cardResourceProvider = cardResourceProvider.get();
  }
}
