/*
 * Holds the text, icon resources and optional footer link for one onboarding page, and can travel
 * through a Parcel so a fragment can receive it in its arguments. Pages are assembled with the
 * nested builder and written with writeToParcel. CREATOR rebuilds them through the Parcel
 * constructor, which must read the fields in the same order they were written. The footer getters
 * also decide whether the footer row is shown.
 */
package com.velrivel.draft.ui.onboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

public class HowToPlay implements Parcelable {

    private String title;
    private String description;
    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int smallIconRes;
    private String footer;
    private String footerLink;

    public HowToPlay(String title, String description, int iconRes, int smallIconRes, String footer, String footerLink) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.smallIconRes = smallIconRes;
        this.footer = footer;
        this.footerLink = footerLink;
    }

    int getIconRes() {
        return iconRes;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: title, description, iconRes,
     * smallIconRes, footer, footerLink. Reordering either side swaps values between fields of the
     * same type.
     */
    protected HowToPlay(Parcel in) {
        title = in.readString();
        description = in.readString();
        iconRes = in.readInt();
        smallIconRes = in.readInt();
        footer = in.readString();
        footerLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(iconRes);
        dest.writeInt(smallIconRes);
        dest.writeString(footer);
        dest.writeString(footerLink);
    }

    public static final Parcelable.Creator<HowToPlay> CREATOR = new Parcelable.Creator<HowToPlay>() {
        @Override
        public HowToPlay createFromParcel(Parcel in) {
            return new HowToPlay(in);
        }

        @Override
        public HowToPlay[] newArray(int size) {
            return new HowToPlay[size];
        }
    };

    public String getDescription() {
        return description;
    }

    String getFooter() {
        return footer;
    }

    /**
     * Returns View.GONE for a null or empty footer, so pages built without setFooter hide the
     * footer row.
     */
    int getFooterVisibility() {
        return TextUtils.isEmpty(this.footer) ? View.GONE : View.VISIBLE;
    }

    String getFooterLink() {
        return footerLink;
    }

    public String getTitle() {
        return title;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    /**
     * Fields left unset keep their Java defaults, null for strings and 0 for resource ids, and are
     * passed as such to the constructor.
     */
    public static class HowToPlayBuilder {
        private String title;
        private String description;
        private int iconRes;
        private int smallIconRes;

        private String footer;
        private String footerLink;

        public HowToPlayBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HowToPlayBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        HowToPlayBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * Each call builds a new HowToPlay from the builder's current values, so the builder can
         * be reused.
         */
        HowToPlay createHowToPlay() {
            return new HowToPlay(title, description, iconRes, smallIconRes, footer, footerLink);
        }

        HowToPlayBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public HowToPlayBuilder setSmallIconRes(int smallIconRes) {
            this.smallIconRes = smallIconRes;
            return this;
        }

        HowToPlayBuilder setFooterLink(String footerLink) {
            this.footerLink = footerLink;
            return this;
        }
    }
}
