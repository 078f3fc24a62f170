/*
 * Models a player in one game, with name, position, team and game ids, headshot links, status ids,
 * an optional emoji and an optional attached event. It builds display names and a lower-case,
 * accent-free search name cached on first use, and serves as a Headshot for avatar display. Two
 * players are equal when both id and gameId match. Parceling writes and reads the fields in one
 * fixed order.
 */
package com.velrivel.draft.models;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velrivel.draft.ui.card.io.StringHelper;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class Player implements Parcelable, Headshot {

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Transient, so Gson and Java serialization skip it; computed once by getSearchName and not
     * refreshed if name fields change afterwards.
     */
    private transient String searchName;
    /**
     * Gson fills this from either the player_id or the id key.
     */
    @SerializedName(value = "player_id", alternate = {"id"})
    protected String id;
    protected String firstName;
    protected String lastName;
    protected String positionId;
    protected Position position;
    private float averageFantasyPoints;
    protected String teamId;
    protected String gameId;
    protected HeadshotUrls headshotUrls;
    protected String emoji;
    protected String injuryStatusId;
    protected String lineupStatusId;
    protected BookingDetail event;
    /**
     * Matches runs of combining diacritical marks, which NFD decomposition splits off from their
     * base letters.
     */
    private static Pattern pattern =
            Pattern.compile("\\p{InCombiningDiacriticalMarks}+");


    /**
     * Must mirror writeToParcel's order; only the full headshot link is parceled, so the thumbnail
     * comes back null.
     */
    protected Player(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        averageFantasyPoints = in.readFloat();
        positionId = in.readString();
        position = in.readParcelable(Position.class.getClassLoader());
        teamId = in.readString();
        gameId = in.readString();
        headshotUrls = new HeadshotUrls(in.readString());
        injuryStatusId = in.readString();
        lineupStatusId = in.readString();
        event = in.readParcelable(BookingDetail.class.getClassLoader());
        emoji = in.readString();
    }

    /**
     * Leaves headshotUrls, the status ids and event null; getHeadshotUrl and writeToParcel
     * dereference headshotUrls and throw until it is set.
     */
    public Player() {
        id = "";
        firstName = "";
        lastName = "";
        averageFantasyPoints = 0;
        positionId = "";
        emoji = "";
        position = new Position();
        teamId = "";
        gameId = "";
    }

    /**
     * Decomposes with NFD, replaces Ł and ł, then deletes the combining marks; for example "é"
     * becomes "e" plus a combining acute, and the mark is then removed, leaving "e". A null input
     * returns null.
     */
    public static String stripAccents(String text) {
        if (text == null) return null;
        final Normalizer.Form normalizer = Normalizer.Form.NFD;
        final StringBuilder sb = new StringBuilder(Normalizer.normalize(text, normalizer));
        convertRemainingAccentCharacters(sb);
        return pattern.matcher(sb).replaceAll("");
    }

    /**
     * Works in place; each delete followed by an insert keeps the length unchanged, so the loop
     * index stays valid.
     */
    private static void convertRemainingAccentCharacters(StringBuilder source) {
        // Some diacritics are not decomposed by the above, such as Ł with stroke.
        // Replace such characters manually
        for (int i = 0; i < source.length(); i++)
            if (source.charAt(i) == 'Ł') {
                source.deleteCharAt(i);
                source.insert(i, 'L');
            } else if (source.charAt(i) == 'ł') {
                source.deleteCharAt(i);
                source.insert(i, 'l');
            }
    }

    public String getId() {
        return id;
    }

    public String getInjuryStatusId() {
        return injuryStatusId;
    }

    public String getLineupStatusId() {
        return lineupStatusId;
    }

    @Deprecated
    // Try not to use this, instead use the player.position object for informaion
    public String getPositionId() {
        // Falls back to the position's id when positionId is null or empty; a null position then
        // throws.
        return isEmpty(positionId) ? position.getId() : positionId;
    }

    public String getEmoji() {
        return emoji;
    }

    @Deprecated
    // Try not to use this, instead use the player.position object for informaion
    public Position getPosition() {
        return position;
    }

    /**
     * Returns false whenever an event is attached, even if the position has an id.
     */
    @Deprecated
    public boolean hasPosition() {
        if (event != null) return false;
        return position != null && !TextUtils.isEmpty(position.getId());
    }

    public String getTeamId() {
        return teamId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getHeadshotUrl() {
        return headshotUrls.full;
    }

    public String getThumbnailUrl() {
        return headshotUrls.thumbnail;
    }

    /**
     * Adds the emoji prefix only on API 23 or later and only when it is non-empty; for example
     * "Ana" and "Lee" give "Ana Lee", and a null name part shows as "null".
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(emoji))
            fullName.append(emoji).append(" ");
        return fullName.append(firstName).append(' ').append(lastName).toString();
    }

    /**
     * Lower-cases before stripping accents and keeps the result for later calls.
     */
    public String getSearchName() {
        if (searchName == null)
            searchName = stripAccents(getFullName().toLowerCase());
        return searchName;
    }


    private boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * For example "Ana" and "Lee" give "A. Lee"; a null or empty first name gives just "Lee".
     */
    public String getPartialName() {
        StringBuilder partialName = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !StringHelper.isEmpty(emoji))
            partialName.append(emoji).append(' ');
        if (firstName != null && firstName.length() > 0)
            partialName.append(firstName.charAt(0)).append(". ");
        return partialName.append(lastName).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses the exact class, so an instance of a subclass never equals a plain Player.
        if (o == null || getClass() != o.getClass()) return false;

        Player player = (Player) o;

        // Both id and gameId must be non-null here and in hashCode, or a NullPointerException
        // follows.
        if (!id.equals(player.id)) return false;
        return gameId.equals(player.gameId);

    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + gameId.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads; headshotUrls must be non-null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeFloat(averageFantasyPoints);

        dest.writeString(positionId);
        dest.writeParcelable(position, 0);

        dest.writeString(teamId);
        dest.writeString(gameId);
        dest.writeString(headshotUrls.full);
        dest.writeString(injuryStatusId);
        dest.writeString(lineupStatusId);
        dest.writeParcelable(event, 0);
        dest.writeString(emoji);
    }

    public BookingDetail getEvent() {
        return event;
    }

    public boolean hasEvent() {
        return event != null;
    }

    /**
     * Package-private, so only code in this package can detach the event; once it is detached,
     * hasPosition checks the position again.
     */
    void clearEvent() {
        event = null;
    }

    @Override
    public String toString() {
        return getFullName();
    }

    @Override
    public String getAvatarUrl() {
        return getHeadshotUrl();
    }

    /**
     * Uses the team id as the colour key, or "noheadshot" when the team id is null or empty.
     */
    @Override
    public String getFavColorId() {
        String teamId = getTeamId();
        return isEmpty(teamId) ? "noheadshot" : teamId;
    }

    /**
     * The no-arg constructor sets full to an empty string and leaves thumbnail null.
     */
    public static class HeadshotUrls {

        String full;
        String thumbnail;

        public HeadshotUrls() { this(""); }

        public HeadshotUrls(String full) {
            this.full = full;
        }
    }

    /**
     * Returns 0 for every player.
     */
    @Override
    public int getSkillLevel() {
        return 0;
    }

}
