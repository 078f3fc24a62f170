/*
 * A Dagger binding that builds PlayersQueueFragment instances and fills their five @Inject fields,
 * plus those declared by BaseFragment. The linker calls attach first to resolve one binding per
 * dependency by key. getDependencies then reports them so the graph can check and link them. Only
 * after that may get or injectMembers run, since both read the resolved bindings.
 */
package com.velrivel.draft.ui.queue.view;

import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} injecting
 * {@link com.velrivel.draft.ui.queue.view.PlayersQueueFragment}.
 */
public final class PlayersQueueFragment$$InjectAdapter extends Binding<PlayersQueueFragment> {
  /**
   * One resolved binding per injected field. Each is assigned only in attach, so they stay null
   * until linking has happened.
   */
  private Binding<BusProvider> busProvider;
  private Binding<DraftingBus> draftingBus;
  private Binding<PlayersQueueAdapter> adapter;
  private Binding<DraftsDataManager> draftsDataManager;
  private Binding<RosterHelper> rosterHelper;
  /**
   * Handles the fields declared in BaseFragment through BaseFragment's own members binding, so
   * they are not listed here one by one.
   */
  private Binding<BaseFragment> supertype;

  /**
   * Creates a new binding to {@link com.velrivel.draft.ui.queue.view.PlayersQueueFragment}.
   */
  public PlayersQueueFragment$$InjectAdapter() {
    // Registers under both a provider key and a members/ key, so the same binding serves requests
    // for new fragments and for injecting existing ones. The false marks it as not a singleton, so
    // each get builds a new fragment.
    super("com.velrivel.draft.ui.queue.view.PlayersQueueFragment", "members/com.velrivel.draft.ui.queue.view.PlayersQueueFragment", false, com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class);
  }

  /**
   * Links to injected fields for {@link com.velrivel.draft.ui.queue.view.PlayersQueueFragment}.
   */
  @Override
  public void attach(Linker linker) {
    busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class, getClass().getClassLoader());
    draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class, getClass().getClassLoader());
    adapter = (Binding<PlayersQueueAdapter>) linker.requestBinding("com.velrivel.draft.ui.queue.view.PlayersQueueAdapter", com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class, getClass().getClassLoader());
    draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class, getClass().getClassLoader());
    rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class, getClass().getClassLoader());
    // The members/ prefix requests BaseFragment's field injector rather than a provider of
    // BaseFragment. The two trailing flags relax the checks on that request, so linking does not
    // fail when BaseFragment itself has nothing to inject.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", com.velrivel.draft.ui.queue.view.PlayersQueueFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Upon injection, this method will collect all {@code Binding} instances
   * needed to satisfy injection for {@link com.velrivel.draft.ui.queue.view.PlayersQueueFragment}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    // Everything goes into dependencies rather than injectables because all of it feeds field
    // injection, not constructor arguments; the adapter is built through its own
    // constructor-injecting binding.
    dependencies.add(busProvider);
    dependencies.add(draftingBus);
    dependencies.add(adapter);
    dependencies.add(draftsDataManager);
    dependencies.add(rosterHelper);
    dependencies.add(supertype);
  }

  /**
   * Constructs a new instance of
   * {@link com.velrivel.draft.ui.queue.view.PlayersQueueFragment}.
   */
  @Override
  public com.velrivel.draft.ui.queue.view.PlayersQueueFragment get() {
    // Construction and field injection are separate steps, so injectMembers can also be applied
    // alone to a fragment created elsewhere.
    PlayersQueueFragment result = new PlayersQueueFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given
   * {@link com.velrivel.draft.ui.queue.view.PlayersQueueFragment} instance, satisfying their dependencies.
   */
  @Override
  public void injectMembers(PlayersQueueFragment object) {
    // Each get asks the linked binding for a value at injection time, so calling this before
    // attach fails on the null bindings.
    object.busProvider = busProvider.get();
    object.draftingBus = draftingBus.get();
    object.adapter = adapter.get();
    object.draftsDataManager = draftsDataManager.get();
    object.rosterHelper = rosterHelper.get();
    // The subclass fields are set first, then the supertype binding fills BaseFragment's fields on
    // the same object.
    supertype.injectMembers(object);
  }
}
