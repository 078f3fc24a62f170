/*
 * Row model for one roster slot in live scoring, holding slot, player and score values. Equality
 * and hashing cover every field. The natural order sorts by slot rank, then headerVis, then
 * descending points and projected points. toString prints the title and name in fixed-width
 * columns.
 */
package com.velrivel.draft.ui.scoring;

public class LiveScoringPlayer implements Comparable<LiveScoringPlayer>{
    String slotId;
    String slotTitle;
    int slotRank;
    String playerId;
    String playerName;
    String bookingId;
    String statLine;
    String state;
    boolean swappable;
    float points;
    public int headerVis;
    public float projectedPoints;
    int eventInfo;
    int benchVis;

    public LiveScoringPlayer(){}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveScoringPlayer)) return false;

        LiveScoringPlayer that = (LiveScoringPlayer) o;

        // Floats go through Float.compare, so NaN equals NaN and +0.0 differs from -0.0.
        if (benchVis != that.benchVis) return false;
        if (slotRank != that.slotRank) return false;
        if (swappable != that.swappable) return false;
        if (Float.compare(that.points, points) != 0) return false;
        if (eventInfo != that.eventInfo) return false;
        if (headerVis != that.headerVis) return false;
        if (Float.compare(that.projectedPoints, projectedPoints) != 0) return false;
        if (slotId != null ? !slotId.equals(that.slotId) : that.slotId != null) return false;
        if (slotTitle != null ? !slotTitle.equals(that.slotTitle) : that.slotTitle != null)
            return false;
        if (playerId != null ? !playerId.equals(that.playerId) : that.playerId != null)
            return false;
        if (playerName != null ? !playerName.equals(that.playerName) : that.playerName != null)
            return false;
        if (bookingId != null ? !bookingId.equals(that.bookingId) : that.bookingId != null)
            return false;
        if (statLine != null ? !statLine.equals(that.statLine) : that.statLine != null)
            return false;
        return state != null ? state.equals(that.state) : that.state == null;
    }

    @Override
    public int hashCode() {
        // Zero floats add 0, so +0.0 and -0.0 share a hash.
        int result = benchVis;
        result = 31 * result + (slotId != null ? slotId.hashCode() : 0);
        result = 31 * result + (slotTitle != null ? slotTitle.hashCode() : 0);
        result = 31 * result + slotRank;
        result = 31 * result + (playerId != null ? playerId.hashCode() : 0);
        result = 31 * result + (playerName != null ? playerName.hashCode() : 0);
        result = 31 * result + (bookingId != null ? bookingId.hashCode() : 0);
        result = 31 * result + (statLine != null ? statLine.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (swappable ? 1 : 0);
        result = 31 * result + (points != +0.0f ? Float.floatToIntBits(points) : 0);
        result = 31 * result + eventInfo;
        result = 31 * result + headerVis;
        result = 31 * result + (projectedPoints != +0.0f ? Float.floatToIntBits(projectedPoints) : 0);
        return result;
    }

    @Override
    public int compareTo(LiveScoringPlayer another) {
        // Lower slotRank sorts first.
        int comparison = this.slotRank - another.slotRank;
        if(comparison != 0) return comparison;
        // On equal slot ranks, a lower headerVis sorts first.
        comparison = this.headerVis - another.headerVis;
        if(comparison != 0) return comparison;
        // The comparison is reversed so higher points come first; for example, 12.5 sorts before
        // 8.0.
        comparison = Float.valueOf(another.points).compareTo(this.points);
        // The last tie-break puts higher projected points first. Rows equal on all four values
        // compare as 0 even when other fields differ, so this order is not consistent with equals.
        if(comparison != 0) return comparison;
        else return Float.valueOf(another.projectedPoints).compareTo(this.projectedPoints);
    }

    @Override
    public String toString() {
        // Left-aligns slotTitle in 5 and playerName in 15 characters; longer values are not cut,
        // and null prints as "null".
        return String.format("%-5s %-15s", slotTitle, playerName);
    }
}
