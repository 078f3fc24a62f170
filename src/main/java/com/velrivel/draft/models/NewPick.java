/*
 * Value object describing a newly made pick in a draft: draft and roster ids, the pick with its
 * booking, player, position, injury and lineup statuses, an auto-pick time and the current pick
 * number. It has only a no-argument constructor and getters, so no shown code assigns its fields,
 * while equality and hashing cover every one of them.
 */
package com.velrivel.draft.models;

import java.util.Objects;

public class NewPick {
    private String draftId;
    private Pick pick;
    private ParcelableDate autoPickDate;
    private Booking booking;
    private InjuryStatus injuryStatus;
    private LineupStatus lineupStatus;
    private String currentRosterId;
    private Position position;
    private Player player;
    /**
     * Boxed so it can be null; equals compares it by value through Objects.equals, not by
     * reference.
     */
    private Integer currentPickNumber;

    public Pick getPick() {
        return pick;
    }

    public Booking getBooking() {
        return booking;
    }

    public NewPick() {
    }

    public String getDraftId() {
        return draftId;
    }

    public ParcelableDate getAutoPickDate() {
        return autoPickDate;
    }

    public InjuryStatus getInjuryStatus() {
        return injuryStatus;
    }

    public LineupStatus getLineupStatus() {
        return lineupStatus;
    }

    public String getCurrentRosterId() {
        return currentRosterId;
    }

    public Position getPosition() {
        return position;
    }

    public Player getPlayer() {
        return player;
    }

    public Integer getCurrentPickNumber() {
        return currentPickNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewPick)) return false;

        NewPick newPick = (NewPick) o;

        if (!Objects.equals(currentRosterId, newPick.currentRosterId)) return false;
        if (!Objects.equals(currentPickNumber, newPick.currentPickNumber)) return false;
        if (!Objects.equals(autoPickDate, newPick.autoPickDate)) return false;
        if (!Objects.equals(draftId, newPick.draftId)) return false;
        if (!Objects.equals(pick, newPick.pick)) return false;
        if (!Objects.equals(booking, newPick.booking)) return false;
        if (!Objects.equals(lineupStatus, newPick.lineupStatus)) return false;
        if (!Objects.equals(injuryStatus, newPick.injuryStatus)) return false;
        if (!Objects.equals(position, newPick.position)) return false;
        return Objects.equals(player, newPick.player);
    }

    @Override
    public int hashCode() {
        int result = currentRosterId != null ? currentRosterId.hashCode() : 0;
        result = 31 * result + (currentPickNumber != null ? currentPickNumber.hashCode() : 0);
        result = 31 * result + (autoPickDate != null ? autoPickDate.hashCode() : 0);
        result = 31 * result + (draftId != null ? draftId.hashCode() : 0);
        result = 31 * result + (pick != null ? pick.hashCode() : 0);
        result = 31 * result + (booking != null ? booking.hashCode() : 0);
        result = 31 * result + (lineupStatus != null ? lineupStatus.hashCode() : 0);
        result = 31 * result + (injuryStatus != null ? injuryStatus.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (player != null ? player.hashCode() : 0);
        return result;
    }
}
