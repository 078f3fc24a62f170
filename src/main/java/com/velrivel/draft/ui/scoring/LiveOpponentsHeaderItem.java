/*
 * Values for one roster cell in the live header, compared two ways for DiffUtil: sameAs matches
 * rows by roster id, while contentsSameAs compares hash codes built from every field.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.ItemSame;

public class LiveOpponentsHeaderItem implements ItemSame<LiveOpponentsHeaderItem> {
    Draft draft;
    float points;
    float projections;
    double winnings;
    int rank;
    boolean live;
    boolean selected;

    /**
     * Key for sameAs, so it must be non-null on the item sameAs is called on.
     */
    String rosterId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveOpponentsHeaderItem)) return false;

        LiveOpponentsHeaderItem that = (LiveOpponentsHeaderItem) o;

        if (Float.compare(that.points, points) != 0) return false;
        if (Float.compare(that.projections, projections) != 0) return false;
        if (Double.compare(that.winnings, winnings) != 0) return false;
        if (rank != that.rank) return false;
        if (live != that.live) return false;
        if (selected != that.selected) return false;
        if (draft != null ? !draft.equals(that.draft) : that.draft != null) return false;
        return rosterId != null ? rosterId.equals(that.rosterId) : that.rosterId == null;

    }

    @Override
    public int hashCode() {
        // Folds each field with multiplier 31. Floats equal to zero add 0, so +0.0 and -0.0 hash
        // alike even though equals, through Float.compare, tells them apart.
        int result = draft != null ? draft.hashCode() : 0;
        result = 31 * result + (rosterId != null ? rosterId.hashCode() : 0);
        result = 31 * result + (points != +0.0f ? Float.floatToIntBits(points) : 0);
        result = 31 * result + (projections != +0.0f ? Float.floatToIntBits(projections) : 0);
        long temp;
        temp = Double.doubleToLongBits(winnings);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + rank;
        result = 31 * result + (live ? 1 : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    @Override
    public boolean sameAs(LiveOpponentsHeaderItem item) {
        // Throws NullPointerException if this item's rosterId is null.
        return rosterId.equals(item.rosterId);
    }

    @Override
    public boolean contentsSameAs(LiveOpponentsHeaderItem item) {
        // Items count as unchanged whenever their hash codes match.
        return hashCode() == item.hashCode();
    }
}
