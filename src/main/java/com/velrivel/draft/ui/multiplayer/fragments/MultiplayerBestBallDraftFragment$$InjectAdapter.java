/*
 * Wires dependencies into MultiplayerBestBallDraftFragment. attach asks the linker for bindings of
 * the drafting bus, the best-ball adapter (once per adapter field) and BaseFragment's members.
 * getDependencies reports all four as members-injection needs, and injectMembers copies their
 * values into the fragment before delegating to the BaseFragment binding. get() constructs the
 * fragment and injects it at once, so attach must have run before get or injectMembers is called.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MultiplayerBestBallDraftFragment$$InjectAdapter
    extends Binding<MultiplayerBestBallDraftFragment>  {

  private  Binding<DraftingBus> draftingBus;
  /**
   * Requested under the same key as teamSummaryAdapter, but held separately and read by its own
   * get() call during injection.
   */
  private  Binding<MultiplayerBestBallDraftAdapter> teamSummaryAdapter;
  private  Binding<MultiplayerBestBallDraftAdapter> positionSummaryAdapter;
  private  Binding<BaseFragment> supertype;

  public MultiplayerBestBallDraftFragment$$InjectAdapter() {
    super("com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment", "members/com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment", false, com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment.class);
  }

  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    this.draftingBus = (Binding<DraftingBus>)linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment.class, getClass().getClassLoader());
    this.teamSummaryAdapter = (Binding<MultiplayerBestBallDraftAdapter>)linker.requestBinding("com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter", com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment.class, getClass().getClassLoader());
    this.positionSummaryAdapter = (Binding<MultiplayerBestBallDraftAdapter>)linker.requestBinding("com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftAdapter", com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment.class, getClass().getClassLoader());
    // The members key asks only for BaseFragment's field injection, so no BaseFragment is
    // constructed to satisfy it.
    this.supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are added as members-injection dependencies. The fragment takes no constructor
    // arguments, so the provision set stays untouched.
    injectMembersBindings.add(draftingBus);
    injectMembersBindings.add(teamSummaryAdapter);
    injectMembersBindings.add(positionSummaryAdapter);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment get() {
    com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment result = new com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment();
    // Injects immediately, so the returned fragment already has its adapters and bus.
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment object) {
    // These fields are filled before BaseFragment's own members are injected.
    object.draftingBus = draftingBus.get();
    object.teamSummaryAdapter = teamSummaryAdapter.get();
    object.positionSummaryAdapter = positionSummaryAdapter.get();
    // Superclass fields are injected last, after this class's three fields.
    supertype.injectMembers(object);
  }

}
