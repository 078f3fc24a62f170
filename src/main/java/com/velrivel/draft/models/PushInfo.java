/*
 * Carries a sport id and a lobby id between Android components as a Parcelable. The parcel
 * constructor reads the two strings in the order writeToParcel writes them, sportId then lobbyId,
 * so the two methods must change together. CREATOR is what Android calls to rebuild an instance,
 * and the getters are the only read access.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PushInfo implements Parcelable {
    public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(final Parcel source) {
            return new PushInfo(source);
        }

        @Override
        public PushInfo[] newArray(final int size) {
            return new PushInfo[size];
        }
    };

    public String getSportId() {
        return sportId;
    }

    public String getLobbyId() {
        return lobbyId;
    }

    String sportId;
    String lobbyId;

    protected PushInfo(final Parcel in) {
        sportId = in.readString();
        lobbyId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(sportId);
        dest.writeString(lobbyId);
    }
}
