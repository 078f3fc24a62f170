/*
 * Names a player pool plan with an id, a name and a colour string. The three strings are parceled
 * in that order, and the colour is parsed to an int only on first request.
 */
package com.velrivel.draft.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class PlayerPoolPlan implements Parcelable {

    public static final Creator<PlayerPoolPlan> CREATOR = new Creator<PlayerPoolPlan>() {
        @Override
        public PlayerPoolPlan createFromParcel(Parcel in) {
            return new PlayerPoolPlan(in);
        }

        @Override
        public PlayerPoolPlan[] newArray(int size) {
            return new PlayerPoolPlan[size];
        }
    };

    /**
     * Transient, so Gson skips it, and it is not parceled; it is rebuilt on the first getColorInt
     * call after unparceling.
     */
    private transient Integer colorInt;
    private String id;
    private String name;
    private String color;

    protected PlayerPoolPlan(Parcel in) {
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

    /**
     * Parses once with Color.parseColor, so "#FF0000" gives 0xFFFF0000; a null colour caches 0,
     * which is fully transparent; a malformed string throws IllegalArgumentException and leaves
     * the cache empty, so the next call parses again.
     */
    public int getColorInt() {
        if (colorInt == null) {
            if (color != null)
                colorInt = Color.parseColor(color);
            else colorInt = 0;
        }
        return colorInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(color);
    }

    public boolean hasColor() {
        return color != null;
    }
}
