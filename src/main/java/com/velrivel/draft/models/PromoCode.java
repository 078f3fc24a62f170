/*
 * Holds the texts and image link for a promo offer: code, title, body, button text and subtext,
 * overlay text, legal text and image. It is parceled as eight strings in one fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoCode implements Parcelable {

    public static final Creator<PromoCode> CREATOR = new Creator<PromoCode>() {
        @Override
        public PromoCode createFromParcel(Parcel in) {
            return new PromoCode(in);
        }

        @Override
        public PromoCode[] newArray(int size) {
            return new PromoCode[size];
        }
    };
    private String code;
    private String buttonSubtext;
    private String buttonText;
    private String legal;
    /**
     * Starts as an empty string, but parceling or deserialization can replace it with null;
     * getBody maps null back to an empty string.
     */
    private String body = "";
    private String image;
    private String overlayText;
    private String title;

    /**
     * Reads the eight strings in writeToParcel's order; moving any one of them shifts every later
     * field.
     */
    protected PromoCode(Parcel in) {
        code = in.readString();
        buttonSubtext = in.readString();
        buttonText = in.readString();
        legal = in.readString();
        body = in.readString();
        image = in.readString();
        overlayText = in.readString();
        title = in.readString();
    }

    public PromoCode() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(buttonSubtext);
        dest.writeString(buttonText);
        dest.writeString(legal);
        dest.writeString(body);
        dest.writeString(image);
        dest.writeString(overlayText);
        dest.writeString(title);
    }

    public String getButtonSubtext() {
        return buttonSubtext;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getImage() {
        return image;
    }

    /**
     * The only getter that guards against null; the other getters may return null.
     */
    public String getBody() {
        return body != null ? body : "";
    }

    public String getLegal() {
        return legal;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
