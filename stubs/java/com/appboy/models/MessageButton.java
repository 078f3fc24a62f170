// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.models;

/** A button of an in-app message. */
public class MessageButton {

    private final String text;

    public MessageButton(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
