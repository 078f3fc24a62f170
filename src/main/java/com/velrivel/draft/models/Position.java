/*
 * Holds a position's id, name and color and passes them through a Parcel in one fixed order.
 * Positions are compared by id only, so two instances with different names or colors are still
 * equal and hash alike.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player position such as "QB"; color is a "#rrggbb" string for Color.parseColor.
 */
public class Position implements Parcelable {
    private String id;
    private String name;
    private String color;

    /**
     * Empty strings instead of null, so a default-built position returns non-null values from its
     * getters.
     */
    public Position() {
        id = "";
        name = "";
        color = "";
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * shifts every value.
     */
    protected Position(Parcel in) {
        id = in.readString();
        name = in.readString();
        color = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * Identity is the id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Position position = (Position) o;

        // Two positions whose ids are both null count as equal.
        return id != null ? id.equals(position.id) : position.id == null;
    }

    @Override
    public int hashCode() {
        // Built from the id alone to stay consistent with equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
