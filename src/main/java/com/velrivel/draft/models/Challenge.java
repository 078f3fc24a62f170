/*
 * Parcelable challenge between a challenger User and a challengee User, tied to a draft, with an
 * entry cost, a prize and a type string. The is-methods compare type with the Type constants using
 * exact, case-sensitive matches. LEAGUE and GENERATED have no is-method here. The Parcel
 * constructor overwrites every field, reading them in the order writeToParcel writes them.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Challenge implements Parcelable {

    private String id;
    /**
     * With these defaults, a new Challenge reports isRandom true and has non-null users and draft
     * id. Only id starts out null.
     */
    private String type = "random";
    private User challenger = new User();
    private User challengee = new User();
    private String draftId = "";
    private double entryCost;
    private double prize;

    public Challenge() {
    }

    protected Challenge(Parcel in) {
        id = in.readString();
        type = in.readString();
        // A null User written by writeParcelable comes back null. After a parcel round trip the
        // users can therefore be null, even though the defaults are not.
        challenger = in.readParcelable(User.class.getClassLoader());
        challengee = in.readParcelable(User.class.getClassLoader());
        draftId = in.readString();
        entryCost = in.readDouble();
        prize = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        // The caller's flags are passed on to the nested User writes.
        dest.writeParcelable(challenger, flags);
        dest.writeParcelable(challengee, flags);
        dest.writeString(draftId);
        dest.writeDouble(entryCost);
        dest.writeDouble(prize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getEntryCost() {
        return entryCost;
    }

    public double getPrize() {
        return prize;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public User getChallenger() {
        return challenger;
    }

    public User getChallengee() {
        return challengee;
    }

    public String getDraftId() {
        return draftId;
    }

    public boolean isDirect() {
        // The constant goes on the left, so a null type gives false instead of throwing.
        return Type.DIRECT.equals(type);
    }

    public boolean isRandom() {
        return Type.RANDOM.equals(type);
    }

    public boolean isMoney() {
        return Type.MONEY.equals(type);
    }

    public boolean isContact() {
        return Type.CONTACT.equals(type);
    }

    public boolean isRound() {
        return Type.ROUND.equals(type);
    }

    public boolean isSuggested() {
        return Type.SUGGESTED.equals(type);
    }

    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    /**
     * Strings expected in the type field. RANDOM matches the default value of a new Challenge.
     */
    public static class Type {
        public static final String RANDOM = "random";
        public static final String DIRECT = "direct";
        public static final String MONEY = "money";
        public static final String CONTACT = "contact";
        public static final String LEAGUE = "league";
        public static final String ROUND = "round";
        public static final String SUGGESTED = "suggested";
        public static final String GENERATED = "auto_generated";
    }
}
