/*
 * Builds and shows the rows of the multi-draft bar. The static createMultiDraftAdapterData filters
 * and orders a DraftData snapshot into MultiDraftItem rows, appends an enter-new-draft row and an
 * auto-switch row, and diffs the result against the previous rows. setData then installs that list
 * and dispatches the diff. Each row's view type picks the view onCreateViewHolder builds, and
 * every created view gets the width last passed to setItemWidth.
 */
package com.velrivel.draft.ui.multiplayer;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velrivel.draft.drafting.DraftingAutoSwitch;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.drafting.DraftingEnterNewDraft;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.BasicDiffCallback;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.data.DraftData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton public class MultiDraftBarAdapter
    extends RecyclerView.Adapter<BaseViewHolder<ViewGroup>> {

  /**
   * Null until the first setData; getItemCount reports zero while it is null.
   */
  private MultiDraftData data;
  private int itemWidth;

  @Inject public MultiDraftBarAdapter() {
  }

  @Override public BaseViewHolder<ViewGroup> onCreateViewHolder(ViewGroup parent, int viewType) {
    // View type 0 is a draft tile, 1 the auto-switch tile and anything else the enter-new-draft
    // tile, matching getItemViewType.
    if (viewType == 0) {
      return new BaseViewHolder<>(new MultiDraftItemView(parent.getContext(), itemWidth));
    } else if (viewType == 1) {
      return new BaseViewHolder<>(new DraftingAutoSwitch(parent.getContext(), itemWidth));
    } else {
      return new BaseViewHolder<>(new DraftingEnterNewDraft(parent.getContext(), itemWidth));
    }
  }

  @Override public void onBindViewHolder(BaseViewHolder<ViewGroup> holder, int position) {
    int viewType = getItemViewType(position);

    if (viewType == 0) {
      ((MultiDraftItemView) holder.itemView).bind(data.data.get(position));
    } else if (viewType == 1) {
      DraftingAutoSwitch switchView = (DraftingAutoSwitch) holder.itemView;
    }
  }

  @Override public int getItemCount() {
    return data != null ? data.data.size() : 0;
  }

  /**
   * A row that holds a draft is type 0 whatever its flags. Of the flag-only rows, enter maps to 2
   * and autoSwitch to 1.
   */
  @Override public int getItemViewType(int position) {
    MultiDraftItem model = data.data.get(position);
    if (model.draft != null) {
      return 0;
    } else if (model.enter) {
      return 2;
    } else if (model.autoSwitch) {
      return 1;
    }
    return 0;
  }

  /**
   * Sort key in milliseconds: the auto-pick date's epoch time (zero when absent) plus picks until
   * the user's turn times the seconds per pick. Example: epoch time 1,000,000, 3 picks away and 30
   * s per pick gives 1,000,000 + 3*30*1000 = 1,090,000.
   */
  private static long buildScore(Draft draft, User user) {
    int pick = DraftHelper.Companion.getPicksUntilTurn(draft, draft.getSlots().size(), user);
    long score = 0;

    if (draft.getAutoPickDate() != null) {
      score = score + draft.getAutoPickDate().getTime();
    }

    score = score + (pick * draft.getSecondsPerPick() * 1000);
    return score;
  }

  public synchronized static MultiDraftData createMultiDraftAdapterData(String selectedId,
      MultiDraftData oldData, DraftData data,
      Clock clock, User user,
      DraftingBus draftingBus) {

    // A missing snapshot yields null, not an empty list, and setData dereferences its argument.
    if (data == null) {
      return null;
    }

    MultiDraftData multiDraftData = new MultiDraftData();
    List<Draft> filteredDrafts = new ArrayList<>();
    List<MultiDraftItem> oldDrafts =
        new ArrayList<>(oldData != null ? oldData.data : Collections.<MultiDraftItem>emptyList());
    List<MultiDraftItem> newDrafts = new ArrayList<>();

    for (Draft draft : data.getDrafts()) {
      // Result and auction drafts are dropped, as are drafts where the user's roster is on
      // auto-pick; a draft with no roster for the user is kept.
      if (!draft.isResults() && !draft.isAuction()) {
        DraftRoster draftRoster = draft.getDraftRoster(user);
        if (draftRoster != null && draftRoster.isAutoPick()) {
          continue;
        }
        filteredDrafts.add(draft);
      }
    }

    Collections.sort(filteredDrafts, new Sorter(clock, user));
    Draft lastDraft = draftingBus.lastDraft();

    MultiDraftItem item;
    for (Draft draft : filteredDrafts) {
      item = new MultiDraftItem();
      item.draft = draft;
      item.hashcode = draft.hashCode();
      item.ranking = buildScore(draft, user);

      // An explicit selection id wins; without one, the draft the bus last recorded is the one
      // marked selected.
      if (!TextUtils.isEmpty(selectedId)) {
        item.selected = selectedId.equals(item.draft.getId());
      } else {
        item.selected = lastDraft != null && draft.getId().equals(lastDraft.getId());
      }
      newDrafts.add(item);
    }

    // These two rows always come after every draft, enter first and auto-switch last.
    item = new MultiDraftItem();
    item.enter = true;
    Timber.e("### Adding enter new draft");
    newDrafts.add(item);

    item = new MultiDraftItem();
    item.autoSwitch = true;
    Timber.e("### Adding auto switch");
    newDrafts.add(item);

    multiDraftData.data = newDrafts;
    multiDraftData.diffResult =
        DiffUtil.calculateDiff(new BasicDiffCallback(oldDrafts, newDrafts));
    return multiDraftData;
  }

  synchronized public void setData(MultiDraftData data) {
    Timber.e("### Data Size: " + getItemCount());
    this.data = data;
    // If dispatching the diff throws IllegalArgumentException, the whole list is refreshed
    // instead.
    try {
      data.diffResult.dispatchUpdatesTo(this);
    } catch (IllegalArgumentException e) {
      notifyDataSetChanged();
    }
  }

  public void setItemWidth(int width) {
    this.itemWidth = width;
  }

  /**
   * Live drafts come before non-live ones. Among live drafts, those whose team is not full come
   * first, then the lower buildScore wins. Two non-live drafts, or two with full teams, compare
   * equal and keep their order because Collections.sort is stable.
   */
  static class Sorter implements Comparator<Draft> {
    Clock clock;
    User user;

    public Sorter(Clock clock, User user) {
      this.user = user;
      this.clock = clock;
    }

    @Override public int compare(Draft o1, Draft o2) {
      boolean liveDraft1 = o1.isDrafting();
      boolean liveDraft2 = o2.isDrafting();

      if (!liveDraft1 || !liveDraft2) {
        return Boolean.compare(liveDraft2, liveDraft1);
      }

      boolean fullTeam1 = DraftHelper.Companion.isTeamFull(o1, user);
      boolean fullTeam2 = DraftHelper.Companion.isTeamFull(o2, user);

      // You don't have to pick for either
      // Or one team is full and another isn't
      if (fullTeam1 || fullTeam2) {
        return Boolean.compare(fullTeam1, fullTeam2);
      }

      long ranking1 = buildScore(o1, user);
      long ranking2 = buildScore(o2, user);

      return Long.valueOf(ranking1).compareTo(ranking2);
    }
  }
}
