/*
 * Parcelable name and id pair for a lobby type.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LobbyType implements Parcelable {
    private String name;
    private String id;

    /**
     * The only constructor is private, so instances come from CREATOR unmarshalling a parcel; it
     * reads name then id, matching writeToParcel.
     */
    private LobbyType(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LobbyType> CREATOR = new Parcelable.Creator<LobbyType>() {
        public LobbyType createFromParcel(Parcel in) {
            return new LobbyType(in);
        }

        public LobbyType[] newArray(int size) {
            return new LobbyType[size];
        }
    };
}
