/*
 * Parcelable event carrying a Contest, a State describing what changed, and the time the event
 * object was created.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LobbyAmountUpdate implements Parcelable {
    private Contest lobbyAmount;
    private State state;
    private ParcelableDate updateAt;

    public enum State {
        TIME_WINDOW_STARTED,
        REMOVE,
        ACTIVE_PARTICIPANTS,
        ADD,
        SLATE_STARTED,

    }

    protected LobbyAmountUpdate(Parcel in) {
        lobbyAmount = in.readParcelable(Contest.class.getClassLoader());
        // The state travels as its ordinal, so reordering or inserting State constants changes how
        // earlier parcels decode, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        state = State.values()[in.readInt()];
        updateAt = in.readParcelable(ParcelableDate.class.getClassLoader());
    }

    public LobbyAmountUpdate(State newState, Contest draft) {
        state = newState;
        lobbyAmount = draft;
        // A new ParcelableDate holds the current time, stamping when this update was built.
        updateAt = new ParcelableDate();
    }

    public State getState() {
        return state;
    }

    public Contest getLobbyAmount() {
        return lobbyAmount;
    }

    public ParcelableDate getUpdateAt() {
        return updateAt;
    }

    /**
     * Write order must match the Parcel constructor: contest, state ordinal, then timestamp.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lobbyAmount, flags);
        dest.writeInt(state.ordinal());
        dest.writeParcelable(updateAt, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<LobbyAmountUpdate> CREATOR = new Creator<LobbyAmountUpdate>() {
        @Override public LobbyAmountUpdate createFromParcel(Parcel source) {
            return new LobbyAmountUpdate(source);
        }

        @Override public LobbyAmountUpdate[] newArray(int size) {
            return new LobbyAmountUpdate[size];
        }
    };
}
