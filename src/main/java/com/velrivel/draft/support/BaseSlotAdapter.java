/*
 * Base RecyclerView adapter for rows of picks grouped under sticky slot headers. setDraft must run
 * before anything is shown: it copies the draft's slots, indexes them by id, sorts them by display
 * rank and asks the subclass's orderPicks() for the row lists. The first pick of each row chooses
 * the header's id, name and colour. The helper orderPicks(List) sorts one row by the rank of each
 * pick's slot.
 */
package com.velrivel.draft.support;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.ui.widgets.PickItemHeaderTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSlotAdapter<T extends View> extends RecyclerView.Adapter<BaseViewHolder<T>>
    implements StickyRecyclerHeadersAdapter<BaseViewHolder<TextView>> {

  private List<Slot> slots = new ArrayList<>();
  /**
   * Filled by setDraft; while it is empty, getItemCount reports zero rows.
   */
  private Map<String, Slot> slotIdToSlot = new HashMap<>();

  protected Draft draft;
  protected List<List<Pick>> orderedPicks = new ArrayList<>();
  /**
   * The value -1 marks the header padding as not yet read; it is loaded from resources on the
   * first bind and then reused.
   */
  private int padding = -1;
  protected final ISessionManager sessionManager;

  public BaseSlotAdapter(ISessionManager sessionManager) {
    this.sessionManager = sessionManager;
  }

  @Override public long getHeaderId(int i) {
    // Rows that start with the same slot id share one header; each row must hold at least one
    // pick, since only the first is read.
    return getItemsAt(i).get(0).getSlotId().hashCode();
  }

  @Override public BaseViewHolder<TextView> onCreateHeaderViewHolder(ViewGroup group) {
    return new BaseViewHolder<>(new PickItemHeaderTextView(group.getContext()));
  }

  @Override public void onBindHeaderViewHolder(BaseViewHolder<TextView> holder, int position) {
    if (position < 0 || position >= getItemCount()) return;
    Slot slot = getSlotAt(position);
    if (padding == -1) {
      padding = holder.itemView.getResources().getDimensionPixelSize(R.dimen.small_padding);
    }
    // Vertical padding is half the horizontal, e.g. 16 px gives left 16, top 8, right 16, bottom
    // 8.
    holder.itemView.setPadding(padding, padding / 2, padding, padding / 2);
    holder.itemView.setText(slot.getName());
    // Slot colours must be strings Color.parseColor accepts, or it throws
    // IllegalArgumentException.
    holder.itemView.setTextColor(Color.parseColor(slot.getColor()));
  }

  @Override public int getItemCount() {
    if (slotIdToSlot.isEmpty()) {
      return 0;
    }
    return orderedPicks.size();
  }

  public void setDraft(Draft draft) {
    this.draft = draft;
    slots.clear();
    slots.addAll(draft.getSlots());
    slotIdToSlot.clear();
    for (Slot s : slots) {
      slotIdToSlot.put(s.getId(), s);
    }

    // Orders slots by ascending display rank, so slots.get(0) becomes the lowest-ranked slot that
    // getSlotAt falls back to.
    Collections.sort(slots, (lhs, rhs) -> {
      int l = lhs.getDisplayRank();
      int r = rhs.getDisplayRank();
      return l < r ? -1 : (l == r ? 0 : 1);
    });
    orderedPicks.clear();
    // orderPicks() runs last, so subclasses see the new draft, slot map and sorted slots.
    orderedPicks.addAll(orderPicks());
  }

  public List<Pick> getItemsAt(int position) {
    return orderedPicks.get(position);
  }

  protected abstract List<List<Pick>> orderPicks();

  private Slot getSlotAt(int position) {
    List<Pick> picks = getItemsAt(position);

    String slotId = picks.get(0).getSlotId();
    Slot slot = slotIdToSlot.get(slotId);

    // A pick whose slot id is not in the draft falls back to the lowest-ranked slot.
    if (slot == null) {
      return slots.get(0);
    }

    return slot;
  }

  protected List<Pick> orderPicks(List<Pick> picks) {
    List<Pick> list = new ArrayList<Pick>(picks);

    Collections.sort(list, (lhs, rhs) -> {
      int l = slotRank(lhs.getSlotId());
      int r = slotRank(rhs.getSlotId());
      return l < r ? -1 : (l == r ? 0 : 1);
    });

    return list;
  }

  private int slotRank(String id) {
    Slot s = slotIdToSlot.get(id);
    // Unknown slots rank 10, so picks in slots ranked 12 and 1 plus one unknown sort as 1,
    // unknown, 12; the sort is stable, so equal ranks keep their input order.
    return s != null ? s.getDisplayRank() : 10;
  }
}
