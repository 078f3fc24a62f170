/*
 * Models a team with id, abbreviation, city, nickname, two color strings and a bye week, and
 * passes it between Android components as a Parcelable. Color strings become color ints on demand
 * through Color.parseColor, falling back to white when parsing fails. Equality and hashing use
 * only id. EMPTY supplies a placeholder team with grey and white colors.
 */
package com.velrivel.draft.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Team implements Parcelable {
    /**
     * Placeholder team whose id is noheadshot and whose colors parse to 0xFFD8D8D8 and white. Its
     * headshot abbreviation is always noheadshot.
     */
    public static Team EMPTY = new Team("noheadshot", "", "", "", "#d8d8d8", "#ffffff") {
        public String getAbbreviationForHeadshot() {
            return "noheadshot";
        }
    };


    private String
            id,
            abbr,
            city,
            nickname,
            primaryColor,
            secondaryColor;

    /**
     * Stays -1 unless parcel data carries another value. hasByeWeek treats 0 and negatives as no
     * bye week.
     */
    private int byeWeek = -1;

    /**
     * Uses empty strings rather than null, so equals and hashCode can use id. The empty color
     * strings fail parsing and give white.
     */
    public Team() {
        this.id = "";
        this.abbr = "";
        this.city = "";
        this.nickname = "";
        this.primaryColor = "";
        this.secondaryColor = "";
    }

    protected Team(Parcel in) {
        id = in.readString();
        abbr = in.readString();
        city = in.readString();
        nickname = in.readString();
        primaryColor = in.readString();
        secondaryColor = in.readString();
        byeWeek = in.readInt();
    }

    public Team(String id, String abbr, String city, String nickname, String primaryColor, String secondaryColor) {
        this.id = id;
        this.abbr = abbr;
        this.city = city;
        this.nickname = nickname;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public String getId() {
        return id;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Color.parseColor throws for null, empty or malformed strings, and any exception leaves the
     * result white. So #ff0000 gives 0xFFFF0000, while an empty string gives Color.WHITE.
     */
    public int getPrimaryColorInt() {
        int result = Color.WHITE;
        try {
            result = Color.parseColor(getPrimaryColor());
        } catch (Exception ignore) {

        }
        return result;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Team team = (Team) o;

        // Only id counts. A subclass instance such as EMPTY never equals a plain Team, because the
        // classes are compared.
        return id.equals(team.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(abbr);
        dest.writeString(city);
        dest.writeString(nickname);
        dest.writeString(primaryColor);
        dest.writeString(secondaryColor);
        dest.writeInt(byeWeek);
    }

    public int getByeWeek() {
        return byeWeek;
    }

    public boolean hasByeWeek() {
        return byeWeek > 0;
    }

    public String getAbbreviationForHeadshot() {
        // placeholder headshot when there is no abbreviation
        if (TextUtils.isEmpty(abbr)) {
            return "noheadshot";
        }
        return abbr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Same fallback as getPrimaryColorInt: white whenever the secondary color fails to parse.
     */
    public int getSecondaryColorInt() {
        int result = Color.WHITE;
        try {
            result = Color.parseColor(getSecondaryColor());
        } catch (Exception ignore) {

        }
        return result;
    }
}
