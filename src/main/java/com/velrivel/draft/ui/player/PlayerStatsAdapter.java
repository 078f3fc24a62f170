/*
 * Feeds a flat list of stat cells to a RecyclerView, one AppCompatTextView per cell. The view type
 * is the cell's style resource. Each new text view is built with that style as its theme and is
 * recycled only for cells of the same style.
 */
package com.velrivel.draft.ui.player;

import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.velrivel.draft.support.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

class PlayerStatsAdapter extends RecyclerView.Adapter<BaseViewHolder<AppCompatTextView>> {

  private final List<PlayerStatData> items = new ArrayList<>();

  @Override
  public BaseViewHolder<AppCompatTextView> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder<>(new AppCompatTextView(new ContextThemeWrapper(parent.getContext(), viewType)));
  }

  public void replaceItems(List<PlayerStatData> newItems) {
    items.clear();
    // Copies the entries into the adapter's own list, then refreshes every cell, since no
    // finer-grained change is computed.
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<AppCompatTextView> holder, int position) {
    PlayerStatData data = items.get(position);
    TextViewCompat.setTextAppearance(holder.itemView, data.style);
    holder.itemView.setText(data.text);
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).style;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
