/*
 * Models a sport with display texts, a priority, a color swatch, flags and its lobby types. It can
 * be filled from JSON and passed between Android components as a Parcelable. Gson maps the JSON
 * lobbies list onto lobbyTypes. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together. Equality and hashing depend only on id.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sport implements Parcelable {

    public static final String
            NFL = "NFL",
            MLB = "MLB",
            NBA = "NBA",
            NHL = "NHL",
            GOLF = "GOLF";

    private String id;
    private String name;
    private String inactiveDescription;
    private String inactiveTitle;
    private String noGamesTitle;
    private String noGamesDescription;
    private int priority;
    private Swatch colors;
    private boolean active;
    private boolean weekly;

    @SerializedName("lobbies")
    private List<LobbyType> lobbyTypes;
    private boolean hideTeams;

    /**
     * A fresh Sport has empty strings rather than null for id, name and the inactive and no-games
     * texts, priority 0 and active false. colors and lobbyTypes stay null.
     */
    public Sport() {
        this.id = "";
        this.name = "";
        this.active = false;
        this.priority = 0;
        this.inactiveDescription = "";
        this.inactiveTitle = "";
        this.noGamesDescription = "";
        this.noGamesTitle = "";
    }

    protected Sport(Parcel in) {
        id = in.readString();
        name = in.readString();
        inactiveDescription = in.readString();
        inactiveTitle = in.readString();
        noGamesTitle = in.readString();
        noGamesDescription = in.readString();
        active = in.readByte() != 0;
        weekly = in.readByte() != 0;
        priority = in.readInt();
        // colors may be null on write, and writeParcelable and readParcelable carry that null
        // through.
        colors = in.readParcelable(Swatch.class.getClassLoader());
        // A null lobby list written by writeTypedList comes back null here, not as an empty list.
        lobbyTypes = in.createTypedArrayList(LobbyType.CREATOR);
        hideTeams = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWeekly() {
        return weekly;
    }

    public String getInactiveDescription() {
        return inactiveDescription;
    }

    public String getInactiveTitle() {
        return inactiveTitle;
    }

    public String getNoGamesDescription() {
        return noGamesDescription;
    }

    public String getNoGamesTitle() {
        return noGamesTitle;
    }

    public Swatch getColors() {
        // Creates a default Swatch on first access, so callers always get one, with every color
        // opaque black until data supplies others.
        if(colors == null) {
            colors = new Swatch();
        }
        return colors;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Sport sport = (Sport) o;

        // Two sports are equal when both ids are null or the ids are equal strings. A Sport
        // subclass never equals a plain Sport because the classes are compared. hashCode matches
        // this by giving 0 for a null id.
        return !(id != null ? !id.equals(sport.id) : sport.id != null);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public List<LobbyType> getLobbyTypes() {
        return lobbyTypes;
    }

    public static final Creator<Sport> CREATOR = new Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(inactiveDescription);
        dest.writeString(inactiveTitle);
        dest.writeString(noGamesTitle);
        dest.writeString(noGamesDescription);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (weekly ? 1 : 0));
        dest.writeInt(priority);
        dest.writeParcelable(colors, flags);
        dest.writeTypedList(lobbyTypes);
        dest.writeByte((byte) (hideTeams ? 1 : 0));
    }

    public boolean isHideTeams() {
        return hideTeams;
    }
}
