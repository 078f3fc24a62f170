/*
 * Models one participant's roster in a draft: its ids, pick order, ordered list of picks, score,
 * rank, winnings and flags, and it can be parcelled. Picks are stored by round, so round n sits at
 * list index n - 1. They can be appended, replaced by pick number or replaced wholesale. Score
 * updates find a pick by booking id through a lazily built map, and every method here that changes
 * the list discards that map so it is rebuilt from the current picks.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftRoster implements Parcelable {
    private String id;
    private String userId;
    private int pickOrder;
    private List<Pick> picks;
    private float winnings;
    private int rank;
    private String resultDescription;
    private float points;
    private String title;
    private boolean autoPick;
    private boolean live;

    /**
     * Lookup cache built on first score update; it is discarded when picks are added, replaced
     * or set, and rebuilt on the next score update.
     */
    private transient Map<String, Pick> bookingToPickMap;

    /**
     * Copies only id, user id, pick order and a new Pick built from each source pick into a new
     * list; every other field keeps the default set by the no-argument constructor.
     */
    public DraftRoster(DraftRoster roster) {
        this();
        this.id = roster.id;
        this.userId = roster.userId;
        this.pickOrder = roster.pickOrder;
        for (Pick pick : roster.picks) {
            Pick newPick = new Pick(pick);
            picks.add(newPick);
        }
    }

    /**
     * Starts with an empty id and result description and an empty mutable picks list, so methods
     * that iterate or append to picks work right away.
     */
    public DraftRoster() {
        id = "";
        resultDescription = "";
        picks = new ArrayList<>();
        winnings = 0;
        rank = 0;
        autoPick = false;
    }

    /**
     * Field order mirrors writeToParcel exactly; live is neither read nor written, so it is false
     * on every instance rebuilt from a parcel.
     */
    protected DraftRoster(Parcel in) {
        id = in.readString();
        userId = in.readString();
        pickOrder = in.readInt();
        picks = in.createTypedArrayList(Pick.CREATOR);
        winnings = in.readFloat();
        rank = in.readInt();
        resultDescription = in.readString();
        autoPick = in.readByte() != 0;
        points = in.readFloat();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeInt(pickOrder);
        dest.writeTypedList(picks);
        dest.writeFloat(winnings);
        dest.writeInt(rank);
        dest.writeString(resultDescription);
        dest.writeByte((byte) (autoPick ? 1 : 0));
        dest.writeFloat(points);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DraftRoster> CREATOR = new Creator<DraftRoster>() {
        @Override
        public DraftRoster createFromParcel(Parcel in) {
            return new DraftRoster(in);
        }

        @Override
        public DraftRoster[] newArray(int size) {
            return new DraftRoster[size];
        }
    };

    public String getResultDescription() {
        return resultDescription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the internal list itself, so changes made through it skip the cache reset done by
     * update, setPicks and swap.
     */
    public List<Pick> getPicks() {
        return picks;
    }

    public int getPickOrder() {
        return pickOrder;
    }

    public float getWinnings() {
        return winnings;
    }

    public int getRank() {
        return rank;
    }

    public void update(Pick pick) {
        picks.add(pick);
        bookingToPickMap = null;
    }

    /**
     * Rounds are 1-based: with three picks, round 1 returns index 0 and round 3 index 2, while
     * round 0 or round 4 returns null.
     */
    public Pick getPickForRound(int round) {
        if(round <= picks.size() && round > 0) return picks.get(round - 1);
        return null;
    }


    public String getTitle() {
        return title;
    }

    public boolean isAutoPick() {
        return autoPick;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DraftRoster)) return false;

        DraftRoster that = (DraftRoster) o;

        if (pickOrder != that.pickOrder) return false;
        if (Float.compare(that.winnings, winnings) != 0) return false;
        if (rank != that.rank) return false;
        if (autoPick != that.autoPick) return false;
        if (Float.compare(that.points, points) != 0) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        if (picks != null ? !picks.equals(that.picks) : that.picks != null) return false;
        if (resultDescription != null ? !resultDescription.equals(that.resultDescription) : that.resultDescription != null)
            return false;
        return !(title != null ? !title.equals(that.title) : that.title != null);

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + pickOrder;
        result = 31 * result + (picks != null ? picks.hashCode() : 0);
        result = 31 * result + (winnings != +0.0f ? Float.floatToIntBits(winnings) : 0);
        result = 31 * result + rank;
        result = 31 * result + (resultDescription != null ? resultDescription.hashCode() : 0);
        result = 31 * result + (autoPick ? 1 : 0);
        result = 31 * result + (points != +0.0f ? Float.floatToIntBits(points) : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    /**
     * Linear scan returning the first pick whose booking id matches, or null when none does.
     */
    public Pick getPick(String bookingId) {
        for(Pick pick : picks) {
            if(pick.getBookingId().equals(bookingId))
                return pick;
        }
        return null;
    }

    /**
     * Refills the existing list instead of replacing it, so a list previously returned by getPicks
     * sees the new contents.
     */
    public void setPicks(List<Pick> picks) {
        this.picks.clear();
        this.picks.addAll(picks);
        bookingToPickMap = null;
    }

    /**
     * Puts replacePick at the index of the pick with the same pick number; if none matches, index
     * stays -1 and List.set throws IndexOutOfBoundsException.
     */
    void swap(Pick replacePick) {
        int index = -1;
        for(int i = 0; i < picks.size(); i++) {
            Pick p = picks.get(i);
            if(p.getPickNumber() == replacePick.getPickNumber()) {
                index = i;
                break;
            }
        }
        picks.set(index, replacePick);
        bookingToPickMap = null;
    }

    /**
     * Returns true when a pick with this booking id received the update's points. With duplicate
     * booking ids the map keeps the last pick put, whereas getPick returns the first.
     */
    public boolean update(String bookingId, ScoringUpdate scoringUpdate) {
        if(bookingToPickMap == null) {
            bookingToPickMap = new HashMap<>();
            for(Pick pick : picks)
                bookingToPickMap.put(pick.getBookingId(), pick);
        }
        Pick pick = bookingToPickMap.get(bookingId);
        if(pick != null) {
            pick.update(scoringUpdate.getPoints());
            return true;
        }
        return false;
    }

    public float getPoints() {
        return points;
    }

    /**
     * The argument is unboxed into the float field, so passing null throws NullPointerException.
     */
    public void setPoints(Float points) {
        this.points = points;
    }

    public void updateTitle(String title) {
        this.title = title;
        
    }

    public boolean isLive() {
        return live;
    }

    public void setAutoPick(boolean autoPick) {
        this.autoPick = autoPick;
    }

    /**
     * Sums each pick's price starting from 0, so a roster with no picks returns 0.
     */
    public Integer getTotalBids() {
        Integer total = 0;
        for (Pick pick : picks) {
            total += pick.getPrice();
        }

        return total;
    }
}
