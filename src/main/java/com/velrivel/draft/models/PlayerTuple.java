/*
 * Bundles a player with the booking, position and game it is shown in, so all four travel as one
 * Parcelable. Each part is written as a nested Parcelable in the order player, position, game,
 * booking. Each part is read back with its own class's loader.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerTuple implements Parcelable {

    public static final Creator<PlayerTuple> CREATOR = new Creator<PlayerTuple>() {
        @Override
        public PlayerTuple createFromParcel(Parcel in) {
            return new PlayerTuple(in);
        }

        @Override
        public PlayerTuple[] newArray(int size) {
            return new PlayerTuple[size];
        }
    };
    private Player player;
    private BookingEvent game;
    private Position position;
    private Booking booking;

    /**
     * The argument order differs from the field and parcel order: booking comes second and game
     * comes last.
     */
    public PlayerTuple(Player player, Booking booking, Position position, BookingEvent game) {
        this.player = player;
        this.position = position;
        this.game = game;
        this.booking = booking;
    }

    /**
     * Must read in writeToParcel's order; each nested object is rebuilt with its own class loader.
     */
    protected PlayerTuple(Parcel in) {
        player = in.readParcelable(Player.class.getClassLoader());
        position = in.readParcelable(Position.class.getClassLoader());
        game = in.readParcelable(BookingEvent.class.getClassLoader());
        booking = in.readParcelable(Booking.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BookingEvent getGame() {
        return game;
    }

    public Player getPlayer() {
        return player;
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(player, 0);
        dest.writeParcelable(position, 0);
        dest.writeParcelable(game, 0);
        dest.writeParcelable(booking, 0);
    }

    public Booking getBooking() {
        return booking;
    }

    /**
     * Depends on the booking's detail; a null booking throws NullPointerException.
     */
    public boolean hasEvent() {
        return booking.getDetail() != null;
    }
}
