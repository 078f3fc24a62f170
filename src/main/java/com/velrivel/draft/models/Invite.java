/*
 * Parcelable record of an invitation: a string of invites sent, the sport and draft ids, and a
 * participant limit.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Invite implements Parcelable {
    private String invitesSent;
    private String sportId;
    private String draftId;
    private int maxParticipants;

    public String getSportId() {
        return sportId;
    }

    public String getDraftId() {
        return draftId;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    /**
     * Reads in the same order writeToParcel writes: invitesSent, sportId, draftId, then
     * maxParticipants.
     */
    protected Invite(Parcel in) {
        invitesSent = in.readString();
        sportId = in.readString();
        draftId = in.readString();
        maxParticipants = in.readInt();
    }

    /**
     * Parameters take draftId before sportId, the reverse of the field and parcel order, so
     * callers passing them the other way store each id in the wrong field.
     */
    public Invite(String invitesSent, String draftId, String sportId, int maxParticipants) {
        this.invitesSent = invitesSent;
        this.sportId = sportId;
        this.draftId = draftId;
        this.maxParticipants = maxParticipants;
    }

    public String getInvitesSent() {
        return invitesSent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitesSent);
        dest.writeString(sportId);
        dest.writeString(draftId);
        dest.writeInt(maxParticipants);
    }

    public static final Creator<Invite> CREATOR = new Creator<Invite>() {
        @Override
        public Invite createFromParcel(Parcel in) {
            return new Invite(in);
        }

        @Override
        public Invite[] newArray(int size) {
            return new Invite[size];
        }
    };
}
