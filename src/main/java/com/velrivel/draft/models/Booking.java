/*
 * Mutable Parcelable model of one booking: ids for the booking, event, player, position and lineup
 * status, plus an optional detail, an optional adp, projected points, stats and optional game
 * counts. It is built empty, from a parcel, or as an id/player/position copy of a SeriesBooking or
 * another Booking. The update overloads and the setters then fill it. equals and hashCode cover
 * every parcelled field but leave out gameCount and swappableGamesCount.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.api.responses.SeriesBooking;
import com.velrivel.draft.support.StatSummary;

import java.util.List;

public class Booking implements Parcelable {
    private String id;
    private String eventId;
    private String playerId;
    private String positionId;
    private String lineupStatusId;
    private BookingDetail detail;
    private Float adp;
    private float projectedPoints;
    private List<PlayerStat> stats;

    /**
     * Both counts stay null until they are set. Neither is written to the parcel, so both come
     * back null after a round trip.
     */
    private Integer gameCount = null;
    private Integer swappableGamesCount = null;

    protected Booking(Parcel in) {
        id = in.readString();
        eventId = in.readString();
        playerId = in.readString();
        positionId = in.readString();
        lineupStatusId = in.readString();
        detail = in.readParcelable(BookingDetail.class.getClassLoader());
        // adp is boxed and may be null, which a float cannot hold, so writeToParcel sends NaN for
        // null. Any NaN read here becomes null again.
        float f = in.readFloat();
        adp = !Float.isNaN(f) ? f : null;
        projectedPoints = in.readFloat();
        // A null stats list that was written with writeTypedList is read back as null.
        stats = in.createTypedArrayList(PlayerStat.CREATOR);
    }

    public Booking() {}

    /**
     * Copies only the id, player and position. Event, lineup status, detail, adp, stats and
     * projected points keep their defaults until an update or a setter fills them.
     */
    public Booking(SeriesBooking booking) {
        id = booking.getId();
        playerId = booking.getPlayerId();
        positionId = booking.getPositionId();
    }

    /**
     * A partial copy, not a clone. Once the source has an event, stats or points, the copy is not
     * equal to it.
     */
    public Booking(Booking booking) {
        this.id = booking.getId();
        this.playerId = booking.getPlayerId();
        this.positionId = booking.getPositionId();
    }

    public void update(StatSummary statSummary) {
        // Replaces gameCount and the whole stats list. Projected points, event and lineup status
        // are left unchanged.
        gameCount = statSummary.getGameCount();
        updateStats(statSummary.getStats());
    }

    public void update(DailyStat dailyStat) {
        // Clears any count left over from an earlier StatSummary update, so it does not sit next
        // to the daily values.
        gameCount = null;
        projectedPoints = dailyStat.getProjectedPoints();
        eventId = dailyStat.getEventId();
        lineupStatusId = dailyStat.getLineupStatusId();
        updateStats(dailyStat.getStats());
    }

    public List<PlayerStat> getStats() {
        return stats;
    }

    public String getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getLineupStatusId() {
        return lineupStatusId;
    }

    public Float getAdp() {
        // Zero counts as missing. For example, adp 0f returns null while 12.5f returns 12.5.
        // hasAdp checks the raw field, so it is true for 0 even though this getter returns null.
        return (adp == null || adp == 0f) ? null : adp;
    }

    public float getProjectedPoints() {
        return projectedPoints;
    }

    public BookingDetail getDetail() {
        return detail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Booking)) return false;
        Booking booking = (Booking) o;
        // Float.compare makes NaN equal to NaN and keeps 0.0 distinct from -0.0.
        if (Float.compare(booking.projectedPoints, projectedPoints) != 0) return false;
        if (id != null ? !id.equals(booking.id) : booking.id != null) return false;
        if (eventId != null ? !eventId.equals(booking.eventId) : booking.eventId != null)
            return false;
        if (playerId != null ? !playerId.equals(booking.playerId) : booking.playerId != null)
            return false;
        if (positionId != null ? !positionId.equals(booking.positionId) : booking.positionId != null)
            return false;
        if (lineupStatusId != null ? !lineupStatusId.equals(booking.lineupStatusId) : booking.lineupStatusId != null)
            return false;
        if (detail != null ? !detail.equals(booking.detail) : booking.detail != null) return false;
        if (stats != null ? !stats.equals(booking.stats) : booking.stats != null) return false;
        // Float.equals also treats a NaN adp as equal to itself.
        return adp != null ? adp.equals(booking.adp) : booking.adp == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier over the same fields as equals. Changing gameCount or
        // swappableGamesCount therefore does not change the hash, but update and the setters do.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        result = 31 * result + (playerId != null ? playerId.hashCode() : 0);
        result = 31 * result + (positionId != null ? positionId.hashCode() : 0);
        result = 31 * result + (lineupStatusId != null ? lineupStatusId.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        result = 31 * result + (stats != null ? stats.hashCode() : 0);
        result = 31 * result + (adp != null ? adp.hashCode() : 0);
        result = 31 * result + (projectedPoints != 0.0f ? Float.floatToIntBits(projectedPoints) : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(eventId);
        dest.writeString(playerId);
        dest.writeString(positionId);
        dest.writeString(lineupStatusId);
        dest.writeParcelable(detail, 0);
        dest.writeFloat(adp == null ? Float.NaN : adp);
        dest.writeFloat(projectedPoints);
        dest.writeTypedList(stats);
    }

    public void updateProjectedPoints(float projectedPoints) {
        this.projectedPoints = projectedPoints;
    }

    public void updateStats(List<PlayerStat> stats) {
        this.stats = stats;
    }

    /**
     * True whenever adp is null. This includes every Booking made by the SeriesBooking or copy
     * constructors, because neither sets adp.
     */
    public boolean isProjection() {
        return !hasAdp();
    }

    public boolean hasAdp() {
        return this.adp != null;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLineupStatusId(String lineupStatusId) {
        this.lineupStatusId = lineupStatusId;
    }

    public void setStats(List<PlayerStat> stats) {
        this.stats = stats;
    }

    public void setProjectedPoints(float projectedPoints) {
        this.projectedPoints = projectedPoints;
    }

    public Integer getGameCount() {
        return gameCount;
    }

    public void setGameCount(Integer gameCount) {
        this.gameCount = gameCount;
    }

    @Override
    public String toString() {
        return "Booking " + id;
    }

    public Integer getSwappableGamesCount() {
        return swappableGamesCount;
    }

    public void setSwappableGamesCount(Integer swappableGamesCount) {
        this.swappableGamesCount = swappableGamesCount;
    }

    /**
     * Parcel uses this creator to rebuild Bookings through the protected Parcel constructor.
     */
    public static final Creator<Booking> CREATOR = new Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel in) {
            return new Booking(in);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

}
