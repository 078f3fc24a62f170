/*
 * RecyclerView adapter that shows one cell per draft turn in a horizontal carousel. Callers first
 * build a DraftingOpponentsAdapterData with createAdapterData, which diffs the previous turns
 * against the new ones. They then call setScreenWidth so cells get a width sized for up to five
 * per screen, and finally call setData to dispatch the diff. Each position's view type comes from
 * the draft's state, and onBindViewHolder re-applies the shared width to holders created under an
 * older width.
 */
package com.velrivel.draft.drafting;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Turn;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.BasicDiffCallback;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.ui.pickcarousel.BaseDraftingOpponentView;
import com.velrivel.draft.ui.pickcarousel.DraftingOpponentItemView;
import com.velrivel.draft.ui.pickcarousel.DraftingPickItemView;
import com.velrivel.draft.ui.pickcarousel.WaitingToFillItemView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

class DraftingOpponentsAdapter extends RecyclerView.Adapter<BaseViewHolder<BaseDraftingOpponentView>> {

    /**
     * Divisor for the cell width: at most five cells share the screen width.
     */
    private static final int DRAFTING_OPPONENTS_PER_SCREEN = 5;

    private BaseDraftingOpponentView.RosterClickedListener rosterClickedListener;
    /**
     * Null until setData is first called; getItemCount reports zero until then.
     */
    private DraftingOpponentsAdapterData data;
    /**
     * Pixel width given to every cell, set by setScreenWidth; it stays zero until that is first
     * called.
     */
    private int itemWidth;
    private int lastWidth;

    enum Type {
        UNFILLED,
        OPPONENT,
        PICK_MADE
    }

    @Inject
    public DraftingOpponentsAdapter() {
    }

    @Override
    public BaseViewHolder<BaseDraftingOpponentView> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDraftingOpponentView itemView;

        // viewType is a Type ordinal from getItemViewType; any value other than OPPONENT or
        // PICK_MADE, UNFILLED included, falls through to the waiting view.
        if (viewType == Type.OPPONENT.ordinal())
            itemView = new DraftingOpponentItemView(parent.getContext());
        else if (viewType == Type.PICK_MADE.ordinal()) {
            itemView = new DraftingPickItemView(parent.getContext());
        } else {
            itemView = new WaitingToFillItemView(parent.getContext());
        }

        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        // Existing RecyclerView params are reused in place; any other or missing params are
        // replaced by MarginLayoutParams with the shared width and full parent height.
        if (params instanceof RecyclerView.LayoutParams) {
            params.width = itemWidth;
            ((RecyclerView.LayoutParams) params).height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        itemView.setLayoutParams(params);

        return new BaseViewHolder<>(itemView);
    }

    /**
     * The width is re-applied whenever the holder's width differs from itemWidth, so recycled
     * holders pick up the new width. The position is passed as a 1-based pick number.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<BaseDraftingOpponentView> holder, int position) {
        // Update width if necessary
        BaseDraftingOpponentView itemView = holder.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Skipping setLayoutParams when the width already matches avoids requesting another layout
        // pass on every bind.
        if (params == null || params.width != itemWidth) {

            if (params instanceof RecyclerView.LayoutParams) {
                params.width = itemWidth;
                ((RecyclerView.LayoutParams) params).height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            itemView.setLayoutParams(params);
        }

        // Set on every bind so that each bound cell carries the current listener field.
        holder.itemView.setRosterClickedListener(rosterClickedListener);
        holder.itemView.bind(data.draft, position + 1);
    }

    @Override
    public void onViewRecycled(BaseViewHolder<BaseDraftingOpponentView> holder) {
        super.onViewRecycled(holder);
        // Lets the cell release what bind attached before the holder is reused for another
        // position.
        holder.itemView.unbind();
    }

    @Override
    public int getItemCount() {
        // One cell per turn returned by DraftHelper.getTurns.
        return data != null ? data.turns.size() : 0;
    }

    public void setData(DraftingOpponentsAdapterData data) {
        this.data = data;
        // dispatchUpdatesTo sends insert, remove and change events computed against the previous
        // turns, so the data passed here must have been diffed against the list the adapter
        // currently shows.
        data.diffResult.dispatchUpdatesTo(this);
    }

    public void setRosterClickedListener(BaseDraftingOpponentView.RosterClickedListener listener) {
        rosterClickedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        //noinspection ConstantConditions
        if (data.draft.isUnfilled()) {
            // getItemViewType is only called when getItemCount is above zero, so data is set here.
            // Example: with current pick number 4, positions 0 to 2 (picks 1 to 3) are PICK_MADE
            // and positions 3 onward are OPPONENT; an unfilled draft makes every position
            // UNFILLED.
            return Type.UNFILLED.ordinal();
        } else if (position + 1 < data.draft.getCurrentPickNumber())
            return Type.PICK_MADE.ordinal();
        else
            return Type.OPPONENT.ordinal();
    }

    /**
     * Static and free of adapter state, so it can run before the adapter is touched. A null
     * existingData diffs against an empty list, which reports every turn as inserted.
     */
    public static DraftingOpponentsAdapterData createAdapterData(DraftingOpponentsAdapterData existingData, Draft draft, DraftHelper draftHelper) {
        DraftingOpponentsAdapterData data = new DraftingOpponentsAdapterData();

        List<Turn> lastTurns = (existingData != null) ? existingData.turns : Collections.emptyList();

        data.draft = draft;
        data.turns = draftHelper.getTurns(draft);

        // The diff is computed here, ahead of setData, and stored so that setData only has to
        // dispatch it.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BasicDiffCallback(lastTurns, data.turns));
        data.diffResult = diffResult;

        return data;
    }

    public void setScreenWidth(int screenWidth, Draft draft) {
        // While drafting, five cells always share the width; otherwise it is five or the
        // participant count, whichever is smaller. Example: with a width of 1080 and 4
        // participants outside drafting, each cell is 1080 / 4 = 270 px, and while drafting each
        // cell is 1080 / 5 = 216 px.
        final int itemsVisible = draft.isDrafting() ? DRAFTING_OPPONENTS_PER_SCREEN : Math.min(DRAFTING_OPPONENTS_PER_SCREEN, draft.getMaxParticipants());

        // Remembers the previous width.
        lastWidth = itemWidth;
        // Integer division drops the remainder, so a width of 1081 across five cells still gives
        // 216 px each.
        itemWidth = screenWidth / itemsVisible;
    }
}
