/*
 * Models one pick in a draft roster: its pick number, points, slot, roster and booking ids,
 * source, price and swap flags. It moves between components as a Parcelable, is duplicated through
 * the copy constructor, and is compared for list updates through ItemSame, where sameAs matches by
 * id and contentsSameAs by hash code. A pick whose pickNumber is 0 counts as empty.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.support.ItemSame;

public class Pick implements Parcelable, ItemSame<Pick> {

    public static final Creator<Pick> CREATOR = new Creator<Pick>() {
        @Override
        public Pick createFromParcel(Parcel in) {
            return new Pick(in);
        }

        @Override
        public Pick[] newArray(int size) {
            return new Pick[size];
        }
    };
    private String bookingId;
    private String source;
    private String id;
    private int pickNumber;
    private float points;
    private boolean autoPicked;
    private boolean swappable;

    private String slotId;
    private String draftRosterId;
    private boolean swapInProgress;
    /**
     * Stays -1 unless the Parcel constructor, the copy constructor or deserialization sets it;
     * getPrice returns this value.
     */
    private int price = -1;
    /**
     * Not written to the Parcel, so it does not survive parceling; only the copy constructor
     * carries it over.
     */
    public Booking booking;

    /**
     * Leaves id, draftRosterId, source and bookingId null, unlike the no-arg constructor, which
     * sets most of them to empty strings.
     */
    Pick(int pickNumber, float points, boolean isAutoPicked, String positionSlot) {
        this.pickNumber = pickNumber;
        this.points = points;
        this.autoPicked = isAutoPicked;
        this.slotId = positionSlot;
    }

    public Pick() {
        id = "";
        pickNumber = 0;
        points = 0.0f;
        slotId = "";
        draftRosterId = "";
        swappable = false;
        source = "";
    }

    /**
     * Must read in writeToParcel's order; autoPicked comes back from a byte and swappable from an
     * int equal to 1, while swapInProgress and booking are not carried and return as false and
     * null.
     */
    protected Pick(Parcel in) {
        id = in.readString();
        pickNumber = in.readInt();
        points = in.readFloat();
        autoPicked = in.readByte() != 0;
        draftRosterId = in.readString();
        slotId = in.readString();
        swappable = in.readInt() == 1;
        source = in.readString();
        bookingId = in.readString();
        price = in.readInt();
    }

    /**
     * Copies every field except swapInProgress, and builds a new Booking from the source's booking
     * so later changes to one pick's booking do not reach the other.
     */
    public Pick(Pick cloneablePick) {
        this.id = cloneablePick.id;
        this.pickNumber = cloneablePick.pickNumber;
        this.points = cloneablePick.points;
        this.autoPicked = cloneablePick.autoPicked;
        this.draftRosterId = cloneablePick.draftRosterId;
        this.slotId = cloneablePick.slotId;
        this.bookingId = cloneablePick.bookingId;
        this.source = cloneablePick.source;
        this.swappable = cloneablePick.swappable;
        this.price = cloneablePick.price;
        if (cloneablePick.booking != null) {
            this.booking = new Booking(cloneablePick.booking);
        }
    }

    /**
     * Compares pickNumber, points, autoPicked, swappable, the three ids, bookingId and source;
     * price, swapInProgress and booking play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pick)) return false;

        Pick pick = (Pick) o;

        if (pickNumber != pick.pickNumber) return false;
        if (Float.compare(pick.points, points) != 0) return false;
        if (autoPicked != pick.autoPicked) return false;
        if (swappable != pick.swappable) return false;
        if (id != null ? !id.equals(pick.id) : pick.id != null) return false;
        if (draftRosterId != null ? !draftRosterId.equals(pick.draftRosterId) : pick.draftRosterId != null) return false;
        if (slotId != null ? !slotId.equals(pick.slotId) : pick.slotId != null) return false;
        if (bookingId != null ? !bookingId.equals(pick.bookingId) : pick.bookingId != null) return false;
        return source != null ? source.equals(pick.source) : pick.source == null;
    }

    /**
     * Folds each field that equals checks, plus price, into the result with the usual multiplier
     * of 31.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + pickNumber;
        // Both +0.0f and -0.0f compare equal to +0.0f here, so either adds 0; any other value adds
        // its raw float bits.
        result = 31 * result + (points != +0.0f ? Float.floatToIntBits(points) : 0);
        result = 31 * result + (autoPicked ? 1 : 0);
        result = 31 * result + (draftRosterId != null ? draftRosterId.hashCode() : 0);
        result = 31 * result + (slotId != null ? slotId.hashCode() : 0);
        result = 31 * result + (bookingId != null ? bookingId.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (swappable ? 1 : 0);
        result = 31 * result + price;
        return result;
    }

    public int getPickNumber() {
        return pickNumber;
    }

    public float getPoints() {
        return points;
    }

    public boolean isAutoPicked() {
        return autoPicked;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Get the string element of the pick.
     * @return the source string
     */
    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only for pickNumber 0, the value the no-arg constructor sets.
     */
    public boolean isEmpty() {
        return pickNumber == 0;
    }

    public String getDraftRosterId() {
        return draftRosterId;
    }

    /**
     * Boxes the int price, so an unset price comes back as -1, not null.
     */
    public Integer getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(pickNumber);
        dest.writeFloat(points);
        dest.writeByte((byte) (autoPicked ? 1 : 0));
        dest.writeString(draftRosterId);
        dest.writeString(slotId);
        dest.writeInt(swappable ? 1 : 0);
        dest.writeString(source);
        dest.writeString(bookingId);
        dest.writeInt(price);
    }

    /**
     * Reports the pick as swappable only while the swappable flag is set and no swap is in
     * progress.
     */
    public boolean isSwappable() {
        return swappable && !swapInProgress;
    }

    @Override
    public String toString() {
        return "Pick{" +
                "pickNumber=" + pickNumber +
                ", points=" + points +
                ", autoPicked=" + autoPicked +
                ", draftRosterId='" + draftRosterId + '\'' +
                ", slotId='" + slotId + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    /**
     * Calls equals on the constant, so a null source gives false instead of throwing.
     */
    public boolean isSwapped() {
        return State.SWAP.equals(source);
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setDraftRosterId(String rosterId) {
        draftRosterId = rosterId;
    }

    /**
     * Overwrites points with the latest value; since points feed hashCode, a changed value makes
     * contentsSameAs report different contents.
     */
    public void update(float lastPoints) {
        points = lastPoints;
    }

    /**
     * Matches picks by id alone; throws NullPointerException when this pick's id is null, as after
     * the package-private constructor.
     */
    @Override
    public boolean sameAs(Pick item) {
        return id.equals(item.id);
    }

    /**
     * Relies on hashCode, so any change in a hashed field, price included, counts as a content
     * change, while two different contents with the same hash would pass as equal.
     */
    @Override
    public boolean contentsSameAs(Pick item) {
        return hashCode() == item.hashCode();
    }

    public boolean isSwapInProgress() {
        return swapInProgress;
    }

    public static class State {
        public static final String SWAP = "swap";
    }

}
