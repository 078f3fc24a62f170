package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<OpponentsView>} that injects the members of {@link OpponentsView}.
 */
public final class OpponentsView$$InjectAdapter
    extends Binding<OpponentsView> {

  private Binding<User> user;
  private Binding<ImageLoader> imageLoader;


  /**
   * Registers under the members key of OpponentsView; the false flag marks it as not a singleton.
   */
  public OpponentsView$$InjectAdapter() {
    super(null, "members/com.velrivel.draft.ui.widgets.OpponentsView", false, OpponentsView.class);
  }

  /**
   * Requests the bindings for the injected fields.
   */
  @Override
  public void attach(Linker linker) {
    // Both bindings are requested with OpponentsView as the requester and loaded through this
    // adapter's class loader.
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", OpponentsView.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", OpponentsView.class, getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to resolve the types of all fields that require
   * injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectMembers, Set<Binding<?>> injectFields) {
    injectFields.add(user);
    injectFields.add(imageLoader);
  }

  /**
   * Copies the current values of the user and image loader bindings onto the view's fields; attach
   * must have run first.
   */
  @Override
  public void injectMembers(OpponentsView object) {
    object.user = user.get();
    object.imageLoader = imageLoader.get();
  }

}
