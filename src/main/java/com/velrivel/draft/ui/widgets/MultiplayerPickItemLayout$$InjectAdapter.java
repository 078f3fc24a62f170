/*
 * Lets Dagger 1 inject MultiplayerPickItemLayout. attach resolves bindings for TickerProvider,
 * ImageLoader, DraftHelper and User from their fully qualified names, and getDependencies lists
 * them as members-injection dependencies. injectMembers then assigns one instance of each to the
 * widget's fields, which depends on attach having run first.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MultiplayerPickItemLayout$$InjectAdapter extends Binding<MultiplayerPickItemLayout> {
  private Binding<TickerProvider> tickerProvider;
  private Binding<ImageLoader> imageLoader;
  private Binding<DraftHelper> draftHelper;
  private Binding<User> user;

  public MultiplayerPickItemLayout$$InjectAdapter() {
    // With no provide key, this binding only injects into widgets created elsewhere, here by the
    // view constructor through Injector. The false flag means it is not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.MultiplayerPickItemLayout", false, MultiplayerPickItemLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", MultiplayerPickItemLayout.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", MultiplayerPickItemLayout.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", MultiplayerPickItemLayout.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", MultiplayerPickItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tickerProvider);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(user);
  }

  @Override
  public void injectMembers(MultiplayerPickItemLayout object) {
    // Direct field writes require these widget fields to stay non-private.
    object.tickerProvider = tickerProvider.get();
    object.imageLoader = imageLoader.get();
    object.draftHelper = draftHelper.get();
    object.user = user.get();
  }

}
