/*
 * Compares an old and a new item list for DiffUtil, leaving the identity and content checks to the
 * items themselves through ItemSame.
 */
package com.velrivel.draft.support;

import android.support.v7.util.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * DiffUtil callback for items that know their own identity and contents through ItemSame. A null
 * list counts as empty, so a first diff reports every new item as inserted.
 */
public class BasicDiffCallback<T extends ItemSame<T>> extends DiffUtil.Callback {

    private final List<T> oldList;
    private final List<T> newList;

    public BasicDiffCallback(List<T> oldList, List<T> newList) {
        this.oldList = oldList != null ? oldList : Collections.<T>emptyList();
        this.newList = newList != null ? newList : Collections.<T>emptyList();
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
        // Identity decides whether DiffUtil treats a row as kept or moved rather than removed and
        // inserted.
        return oldList.get(oldItemPosition).sameAs(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that areItemsTheSame matched; false makes it rebind
        // that row.
        return oldList.get(oldItemPosition).contentsSameAs(newList.get(newItemPosition));
    }
}
