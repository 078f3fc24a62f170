/*
 * Performs field injection for SeriesSectionCardView. attach asks the linker for the User,
 * ImageLoader and SportResourceProvider bindings by key, and getDependencies reports them as
 * members-injection needs. injectMembers then copies each binding's current value into the view's
 * fields. attach must run before injectMembers, because the binding fields start out null.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.SportResourceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SeriesSectionCardView$$InjectAdapter extends Binding<SeriesSectionCardView> {
  private Binding<User> user;
  private Binding<ImageLoader> imageLoader;
  private Binding<SportResourceProvider> sportResourceProvider;

  public SeriesSectionCardView$$InjectAdapter() {
    // Passes no provide key, only a members key, so this binding serves members injection and
    // cannot construct the view.
    super(null, "members/com.velrivel.draft.ui.scoring.SeriesSectionCardView", false, SeriesSectionCardView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", SeriesSectionCardView.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", SeriesSectionCardView.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", SeriesSectionCardView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(sportResourceProvider);
  }

  @Override
  public void injectMembers(SeriesSectionCardView object) {
    // Writes straight into the view's package-visible fields.
    object.user = user.get();
    object.imageLoader = imageLoader.get();
    object.sportResourceProvider = sportResourceProvider.get();
  }
}
