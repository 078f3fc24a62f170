/*
 * Models a slate with ids, a game count, a start time, display texts and a rank, and passes it
 * between Android components as a Parcelable. Gson maps the JSON name game_count onto games. The
 * parcel constructor and writeToParcel must keep the same field order: id, sportId, games, start
 * time, gameText, infoText, infoUrl, rank. Otherwise every later field reads another field's
 * bytes.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Slate implements Parcelable {

    public Slate() {
    }

    public static final Creator<Slate> CREATOR = new Creator<Slate>() {
        @Override
        public Slate createFromParcel(Parcel in) {
            return new Slate(in);
        }

        @Override
        public Slate[] newArray(int size) {
            return new Slate[size];
        }
    };

    private String
            id,
            sportId,
            gameText,
            infoText,
            infoUrl;

    @SerializedName("game_count")
    private Integer games;

    private Date startTime;

    /**
     * Stays 0 unless data supplies it, and is parcelled last as a plain int.
     */
    private int rank;

    protected Slate(Parcel in) {
        id = in.readString();
        sportId = in.readString();
        // writeValue keeps a missing game count, so games may come back null after unparcelling.
        games = (Integer) in.readValue(Integer.class.getClassLoader());
        // -1 stands for a missing start time. writeToParcel writes it when startTime is null, and
        // here it leaves startTime null. Any other value, such as 0, becomes a Date at that epoch
        // millisecond.
        long timeLong = in.readLong();
        if(timeLong != -1) {
            startTime = new Date(timeLong);
        }
        gameText = in.readString();
        infoText = in.readString();
        infoUrl = in.readString();
        rank = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getSportId() {
        return sportId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Integer getGames() {
        return games;
    }

    public String getGameText() {
        return gameText;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sportId);
        // games may be null if it was never set by JSON.
        dest.writeValue(games);
        dest.writeLong(startTime != null ? startTime.getTime() : -1);
        dest.writeString(gameText);
        dest.writeString(infoText);
        dest.writeString(infoUrl);
        dest.writeInt(rank);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
