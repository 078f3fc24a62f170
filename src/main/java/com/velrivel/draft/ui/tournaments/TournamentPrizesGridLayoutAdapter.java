/*
 * RecyclerView adapter that shows each PayoutItem in its own PayoutItemView cell, using one view
 * type. replaceItems copies the given items into the adapter's own list and triggers a full
 * rebind, so later changes to the caller's list are not seen.
 */
package com.velrivel.draft.ui.tournaments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.support.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TournamentPrizesGridLayoutAdapter extends RecyclerView.Adapter<BaseViewHolder<PayoutItemView>> {

    private final List<PayoutItem> items;

    public TournamentPrizesGridLayoutAdapter() {
        this.items = new ArrayList<>();
    }

    public void replaceItems(List<PayoutItem> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BaseViewHolder<PayoutItemView> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are built in code rather than inflated, so the parent is used only for its
        // Context.
        return new BaseViewHolder<>(new PayoutItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<PayoutItemView> holder, int position) {
        PayoutItem payoutItem = items.get(position);
        holder.itemView.bind(payoutItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
