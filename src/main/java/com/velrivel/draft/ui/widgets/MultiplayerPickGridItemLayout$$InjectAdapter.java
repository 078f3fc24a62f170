/*
 * Connects the Dagger 1 object graph to MultiplayerPickGridItemLayout. attach looks up bindings
 * for TickerProvider, ImageLoader, DraftHelper and User by their class-name keys. getDependencies
 * reports them as members-injection dependencies, and injectMembers copies one value from each
 * into the widget's fields. attach must run before injectMembers, because until then the binding
 * fields are null.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MultiplayerPickGridItemLayout$$InjectAdapter extends Binding<MultiplayerPickGridItemLayout> {
  private Binding<TickerProvider> tickerProvider;
  private Binding<ImageLoader> imageLoader;
  private Binding<DraftHelper> draftHelper;
  private Binding<User> user;

  public MultiplayerPickGridItemLayout$$InjectAdapter() {
    // The null provide key means this binding cannot build a widget, only fill in one that already
    // exists. The false flag marks it as not a singleton.
    super(null, "members/com.velrivel.draft.ui.widgets.MultiplayerPickGridItemLayout", false, MultiplayerPickGridItemLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", MultiplayerPickGridItemLayout.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", MultiplayerPickGridItemLayout.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", MultiplayerPickGridItemLayout.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", MultiplayerPickGridItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tickerProvider);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(user);
  }

  @Override
  public void injectMembers(MultiplayerPickGridItemLayout object) {
    // These are plain field writes, so the matching widget fields cannot be private.
    object.tickerProvider = tickerProvider.get();
    object.imageLoader = imageLoader.get();
    object.draftHelper = draftHelper.get();
    object.user = user.get();
  }

}
