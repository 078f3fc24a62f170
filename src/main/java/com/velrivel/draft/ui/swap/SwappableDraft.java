/*
 * Wraps a draft as a list item for the diff. equals and sameAs compare draft ids, while hashCode
 * and contentsSameAs use the draft's own hashCode. Two items with the same draft id but different
 * draft hashes therefore count as the same row with changed contents.
 */
package com.velrivel.draft.ui.swap;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.AdapterUtils;
import com.velrivel.draft.support.ItemSame;

import java.util.Date;

public class SwappableDraft implements ItemSame<SwappableDraft> {

    Draft draft;
    Date swapDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SwappableDraft)) return false;

        SwappableDraft that = (SwappableDraft) o;

        return this.draft.getId().equals(that.draft.getId());
    }

    @Override
    public int hashCode() {
        return draft.hashCode();
    }

    @Override
    public boolean sameAs(SwappableDraft other) {
        return AdapterUtils.deepEquals(this.draft.getId(), other.draft.getId());
    }

    @Override
    public boolean contentsSameAs(SwappableDraft other) {
        return hashCode() == other.hashCode();
    }
}
