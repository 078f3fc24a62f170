/*
 * Shows the filtered lobby amounts as a list of AutoDraftLayout rows and keeps an entry count for
 * each amount, which the rows change through one shared AutoDraftListener. setData must run before
 * the RecyclerView asks for items, because counting and binding read the list directly. Each count
 * change is written into amountToEntries, the changed row is re-bound, and the whole map is pushed
 * to onAmountsChanged subscribers. getAmounts hands out that same live map.
 */
package com.velrivel.draft.ui.rankings;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.support.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AutoDraftAdapter extends RecyclerView.Adapter<BaseViewHolder<AutoDraftLayout>> {

    private List<LobbyAmount> amounts;
    /**
     * Each emission passes the same amountToEntries instance, so a subscriber that keeps the map
     * also sees later changes.
     */
    private PublishSubject<Map<LobbyAmount, Integer>> amountsChanged = PublishSubject.create();
    /**
     * Entry counts keyed by lobby amount; a row holds 0 once it has been bound and not yet
     * changed, and an amount that was never bound has no key.
     */
    private Map<LobbyAmount, Integer> amountToEntries = new HashMap<>();

    @Inject
    public AutoDraftAdapter(){
    }

    public Observable<Map<LobbyAmount, Integer>> onAmountsChanged(){
        return amountsChanged.asObservable();
    }

    @Override
    public BaseViewHolder<AutoDraftLayout> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(new AutoDraftLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AutoDraftLayout> holder, int position) {
        LobbyAmount lobbyAmount = amounts.get(position);
        LobbyAmount last = null;
        if (position > 0){
            last = amounts.get(position - 1);
        }
        // Seeds a count of 0 on first bind, so the row receives 0 rather than null.
        if (amountToEntries.get(lobbyAmount) == null){
            amountToEntries.put(lobbyAmount, 0);
        }
        holder.itemView.bind(autoDraftListener, lobbyAmount, amountToEntries.get(lobbyAmount));
        // A row gets a header when it is first or when its participant count or contest style
        // differs from the row above; the fragment sorts by those two keys first, so each group
        // gets one header.
        if (last == null || last.getMaxParticipants() != lobbyAmount.getMaxParticipants() ||
                last.getContestType().getStyle() != lobbyAmount.getContestType().getStyle()){
            holder.itemView.setHeader();
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder<AutoDraftLayout> holder) {
        super.onViewRecycled(holder);
        // Calls unbind on the row before the holder is reused for another position.
        holder.itemView.unbind();
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    public void setData(List<LobbyAmount> amounts){
        this.amounts = amounts;
    }

    public Map<LobbyAmount, Integer> getAmounts() {
        return amountToEntries;
    }

    /**
     * Shared by every row: it stores the new count, re-binds the row at the position found by
     * indexOf, then publishes the whole map.
     */
    private AutoDraftListener autoDraftListener = new AutoDraftListener() {
        @Override
        public void onEntriesChanged(LobbyAmount lobbyAmount, int entires) {
            amountToEntries.put(lobbyAmount, entires);
            int position = amounts.indexOf(lobbyAmount);
            AutoDraftAdapter.this.notifyItemChanged(position);
            amountsChanged.onNext(amountToEntries);
        }
    };
}
