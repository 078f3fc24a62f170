/*
 * Dagger 1 adapter that performs field injection for DraftItemLayout. The linker first calls
 * attach, which requests one binding for each injected type by its class-name key. getDependencies
 * then reports those nine bindings as members-injection dependencies so the graph resolves them.
 * injectMembers finally copies each binding's value into the matching package-visible field of a
 * layout, so it can only run after attach has filled the binding fields.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftItemLayout$$InjectAdapter extends Binding<DraftItemLayout> {
  private Binding<User> user;
  private Binding<DraftsDataManager> dataManager;
  private Binding<TickerProvider> tickerProvider;
  private Binding<ContestHelper> contestHelper;
  private Binding<DraftHelper> draftHelper;
  private Binding<ConfigurationManager> configurationManager;
  private Binding<SportResourceProvider> sportResourceProvider;
  private Binding<ImageLoader> imageLoader;
  private Binding<Clock> clock;

  public DraftItemLayout$$InjectAdapter() {
    // A null provide key means the graph only injects members into existing instances and never
    // constructs a DraftItemLayout; the members key names the class, false marks it as not a
    // singleton, and the class is recorded as the requirer.
    super(null, "members/com.velrivel.draft.ui.widgets.DraftItemLayout", false, DraftItemLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request passes the layout class as the requirer and this adapter's class loader, which
    // the linker can use to load the binding for that key.
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DraftItemLayout.class, getClass().getClassLoader());
    dataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DraftItemLayout.class, getClass().getClassLoader());
    tickerProvider = (Binding<TickerProvider>) linker.requestBinding("com.velrivel.draft.support.TickerProvider", DraftItemLayout.class, getClass().getClassLoader());
    contestHelper = (Binding<ContestHelper>) linker.requestBinding("com.velrivel.draft.support.ContestHelper", DraftItemLayout.class, getClass().getClassLoader());
    draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DraftItemLayout.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DraftItemLayout.class, getClass().getClassLoader());
    sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", DraftItemLayout.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", DraftItemLayout.class, getClass().getClassLoader());
    clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", DraftItemLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine go into the members-injection set and none into getBindings, since the layout is
    // not built through an injected constructor.
    injectMembersBindings.add(user);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(tickerProvider);
    injectMembersBindings.add(contestHelper);
    injectMembersBindings.add(draftHelper);
    injectMembersBindings.add(configurationManager);
    injectMembersBindings.add(sportResourceProvider);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(clock);
  }

  @Override
  public void injectMembers(DraftItemLayout object) {
    // Each get() returns whatever the bound provider supplies at this moment, assigned straight
    // into the layout's fields.
    object.user = user.get();
    object.dataManager = dataManager.get();
    object.tickerProvider = tickerProvider.get();
    object.contestHelper = contestHelper.get();
    object.draftHelper = draftHelper.get();
    object.configurationManager = configurationManager.get();
    object.sportResourceProvider = sportResourceProvider.get();
    object.imageLoader = imageLoader.get();
    object.clock = clock.get();
  }
}
