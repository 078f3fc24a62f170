/*
 * Fragment whose factory packs a draft, player tuple, time window and settings into its argument
 * bundle under the public KEY_ constants. The settings are a small Parcelable holding two flags.
 * Outside the parcel path, they are made through BookingCardSettingsBuilder, because the value
 * constructor is private.
 */
package com.velrivel.draft.ui.fragments;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.TimeWindow;

public class BookingCardFragment extends BaseFragment
{
    /**
     * Each key is prefixed with the class name so it does not clash with other entries in the
     * bundle.
     */
    public static String KEY_TIME_WINDOW = "BookingCardFragment.TimeWindow";
    public static String KEY_DRAFT = "BookingCardFragment.Draft";
    public static String KEY_PLAYER_TUPLE = "BookingCardFragment.PlayerTuple";
    public static String KEY_BOOKING_CARD_SETTINGS = "BookingCardFragment.BookingCardSettings";

    public static BookingCardFragment newInstance(Draft draft, PlayerTuple playerTuple, TimeWindow timeWindow, BookingCardSettings settings)
    {
        // The arguments go through setArguments so the fragment manager can hand them back when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putParcelable(KEY_DRAFT, draft);
        args.putParcelable(KEY_TIME_WINDOW, timeWindow);
        args.putParcelable(KEY_PLAYER_TUPLE, playerTuple);
        args.putParcelable(KEY_BOOKING_CARD_SETTINGS, settings);

        BookingCardFragment fragment = new BookingCardFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static class BookingCardSettings implements Parcelable
    {
        private boolean showControls;
        private boolean transparent;

        private BookingCardSettings(boolean showControls, boolean transparent)
        {
            this.showControls = showControls;
            this.transparent = transparent;
        }

        /**
         * Fields are read in the order writeToParcel writes them, showControls and then
         * transparent, and a nonzero value means true.
         */
        protected BookingCardSettings(Parcel in)
        {
            showControls = in.readByte() != 0;
            transparent = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors or other special contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(showControls ? 1 : 0);
            dest.writeInt(transparent ? 1 : 0);
        }

        /**
         * Lets Android rebuild the settings from a Parcel, as happens when the argument bundle is
         * restored.
         */
        public static final Parcelable.Creator<BookingCardSettings> CREATOR = new Parcelable.Creator<BookingCardSettings>() {
            @Override
            public BookingCardSettings createFromParcel(Parcel in) {
                return new BookingCardSettings(in);
            }

            @Override
            public BookingCardSettings[] newArray(int size) {
                return new BookingCardSettings[size];
            }
        };
    }

    /**
     * The class is not static, so creating an instance needs an enclosing BookingCardFragment;
     * both flags start false until set.
     */
    public class BookingCardSettingsBuilder
    {
        private boolean showControls;
        private boolean transparent;

        /**
         * The setters return this so calls can chain, as in
         * setShowControls(true).setTransparent(false).build().
         */
        public BookingCardSettingsBuilder setShowControls(boolean showControls)
        {
            this.showControls = showControls;
            return this;
        }

        public BookingCardSettingsBuilder setTransparent(boolean transparent)
        {
            this.transparent = transparent;
            return this;
        }

        public BookingCardSettings build()
        {
            return new BookingCardSettings(showControls, transparent);
        }
    }
}
