/*
 * Lets Dagger fill the ImageLoader and Api fields of a PickItemLayout, which builds itself and
 * then asks to be injected. The linker calls attach to resolve both bindings by key,
 * getDependencies reports them as member-injection dependencies, and injectMembers copies each
 * resolved instance into the view's package-private fields.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.support.ImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger member injector for {@link PickItemLayout}
 */
public final class PickItemLayout$$InjectAdapter extends Binding<PickItemLayout> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Api> api;

  public PickItemLayout$$InjectAdapter() {
    // The "members/" key with no provide key means this binding only injects fields and never
    // constructs the view; false marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.PickItemLayout", false, PickItemLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", PickItemLayout.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", PickItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectBindings) {
    injectBindings.add(imageLoader);
    injectBindings.add(api);
  }

  @Override
  public void injectMembers(final PickItemLayout target) {
    target.imageLoader = imageLoader.get();
    target.api = api.get();
  }
}
