/*
 * Holds five ARGB color ints, one each for normal, h2h, multiplayer, dreamTeam and tournament. It
 * passes them between Android components as a Parcelable in that fixed order. SwatchBuilder sets
 * the five colors by chained calls before building. Only the normal color has a getter.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Swatch implements Parcelable {
    public Swatch() {
        // Defaults every color to 0xFF000000, fully opaque black.
        this(0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000);
    }

    public Swatch(int normal, int h2h, int multiplayer, int dreamTeam, int tournament) {
        this.normal = normal;
        this.h2h = h2h;
        this.multiplayer = multiplayer;
        this.dreamTeam = dreamTeam;
        this.tournament = tournament;
    }

    private int
            normal,
            h2h,
            multiplayer,
            dreamTeam,
            tournament;

    /**
     * Reads the five ints in the order writeToParcel writes them. Reordering either side swaps
     * values between fields.
     */
    protected Swatch(Parcel in) {
        normal = in.readInt();
        h2h = in.readInt();
        multiplayer = in.readInt();
        dreamTeam = in.readInt();
        tournament = in.readInt();
    }

    public static final Creator<Swatch> CREATOR = new Creator<Swatch>() {
        @Override
        public Swatch createFromParcel(Parcel in) {
            return new Swatch(in);
        }

        @Override
        public Swatch[] newArray(int size) {
            return new Swatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(normal);
        dest.writeInt(h2h);
        dest.writeInt(multiplayer);
        dest.writeInt(dreamTeam);
        dest.writeInt(tournament);
    }

    public int getNormal() {
        return normal;
    }

    /**
     * Unset builder fields stay 0, which as ARGB is transparent black, unlike the opaque black of
     * the no-argument Swatch constructor. For example, new SwatchBuilder().setNormal(c).build()
     * gives normal c and 0 for the other four.
     */
    public static class SwatchBuilder {
        private int normal;
        private int h2h;
        private int multiplayer;
        private int dreamTeam;
        private int tournament;

        public SwatchBuilder() {

        }

        public SwatchBuilder setNormal(final int normal) {
            this.normal = normal;
            return this;
        }

        public SwatchBuilder setH2h(final int h2h) {
            this.h2h = h2h;
            return this;
        }

        public SwatchBuilder setMultiplayer(final int multiplayer) {
            this.multiplayer = multiplayer;
            return this;
        }

        public SwatchBuilder setDreamTeam(final int dreamTeam) {
            this.dreamTeam = dreamTeam;
            return this;
        }

        public SwatchBuilder setTournament(final int tournament) {
            this.tournament = tournament;
            return this;
        }

        public Swatch build() {
            return new Swatch(normal, h2h, multiplayer, dreamTeam, tournament);
        }
    }
}
