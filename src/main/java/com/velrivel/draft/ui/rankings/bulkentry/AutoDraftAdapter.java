/*
 * Lists lobby amounts in a RecyclerView and keeps an entry count for each amount, starting at
 * zero. Each row's AutoDraftLayout reports count changes through one shared listener. That
 * listener records the count, redraws that row and pushes the whole map to anyone subscribed
 * through onAmountsChanged. A row starts a new header whenever its participant count or contest
 * style differs from the row above, so setData needs amounts grouped by those two values.
 */
package com.velrivel.draft.ui.rankings.bulkentry;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.support.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AutoDraftAdapter extends RecyclerView.Adapter<BaseViewHolder<AutoDraftLayout>> {
    private List<LobbyAmount> amounts = new ArrayList<>();
    private PublishSubject<Map<LobbyAmount, Integer>> amountsChanged = PublishSubject.create();
    /**
     * An amount gets its zero entry only when its row is first bound, so amounts not yet scrolled
     * to are absent from this map.
     */
    private Map<LobbyAmount, Integer> amountToEntries = new HashMap<>();

    /**
     * Shared by every row: it stores the count, refreshes the row at the amount's list position,
     * then emits the same map instance the adapter keeps changing.
     */
    private AutoDraftListener autoDraftListener = (amount, entries) -> {
        amountToEntries.put(amount, entries);
        notifyItemChanged(amounts.indexOf(amount));
        amountsChanged.onNext(amountToEntries);
    };

    @Inject
    public AutoDraftAdapter() {

    }

    public Observable<Map<LobbyAmount, Integer>> onAmountsChanged(){
        return amountsChanged.asObservable();
    }

    @Override
    public BaseViewHolder<AutoDraftLayout> onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder<>(new AutoDraftLayout(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AutoDraftLayout> viewHolder, int i) {
        LobbyAmount current = amounts.get(i);
        // Null for row 0, so the first row always gets a header.
        LobbyAmount previous = i > 0 ? amounts.get(i - 1) : null;
        if(amountToEntries.get(current) == null) amountToEntries.put(current, 0);
        viewHolder.itemView.bind(autoDraftListener, current, amountToEntries.get(current));
        // Example: amounts with max participants 2, 2, 10 and one style get headers on rows 0 and
        // 2.
        if(previous == null ||
                previous.getMaxParticipants() != amounts.get(i).getMaxParticipants() ||
                previous.getContestType().getStyle() != amounts.get(i).getContestType().getStyle()
                ) {
            viewHolder.itemView.setHeader();
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder<AutoDraftLayout> holder) {
        super.onViewRecycled(holder);
        holder.itemView.unbind();
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    /**
     * Only swaps the list reference; it neither notifies the adapter nor clears earlier counts.
     */
    public void setData(List<LobbyAmount> amounts) {
        this.amounts = amounts;
    }

    /**
     * Returns the map the adapter keeps updating, not a copy, so later count changes show through
     * it.
     */
    public Map<LobbyAmount, Integer> getAmounts() {
        return amountToEntries;
    }
}
