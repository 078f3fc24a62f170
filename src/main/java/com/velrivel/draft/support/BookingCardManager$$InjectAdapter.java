/*
 * Dagger binding for the singleton BookingCardManager. attach looks up the Api binding,
 * getDependencies reports it so the linker can resolve it, and get builds the manager from the Api
 * that binding supplies, so attach must run before get.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.api.Api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider}-based binding for {@code BookingCardManager}.
 */
public final class BookingCardManager$$InjectAdapter extends Binding<BookingCardManager> {
  private Binding<Api> api;
  public BookingCardManager$$InjectAdapter() {
    super("com.velrivel.draft.support.BookingCardManager", "members/com.velrivel.draft.support.BookingCardManager", IS_SINGLETON, BookingCardManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is looked up by its key string through this adapter's class loader.
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", BookingCardManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> deps, Set<Binding<?>> getProviders) {
    deps.add(api);
  }

  @Override
  public BookingCardManager get() {
    BookingCardManager result = new BookingCardManager(api.get());
    return result;
  }
}
