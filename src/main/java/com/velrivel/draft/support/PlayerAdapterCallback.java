/*
 * DiffUtil callback over two booking lists. Null lists become empty lists in the constructor. Item
 * identity is decided by booking id and content by Booking.equals.
 */
package com.velrivel.draft.support;

import android.support.v7.util.DiffUtil;

import com.velrivel.draft.models.Booking;

import java.util.Collections;
import java.util.List;

/**
 * Diffs two player lists: rows are the same player when the booking ids match, and unchanged when
 * the bookings are equal. A null list counts as empty.
 */
public class PlayerAdapterCallback extends DiffUtil.Callback {

    private final List<Booking> oldList;
    private final List<Booking> newList;

    public PlayerAdapterCallback(List<Booking> oldList, List<Booking> newList) {
        this.oldList = oldList != null ? oldList : Collections.<Booking>emptyList();
        this.newList = newList != null ? newList : Collections.<Booking>emptyList();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        String oldId = oldList.get(oldItemPosition).getId();
        // A null old id never matches, so such rows are always treated as removed and inserted
        // rather than moved.
        return oldId != null && oldId.equals(newList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only reached for rows that areItemsTheSame matched; it decides whether the row is
        // rebound.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
