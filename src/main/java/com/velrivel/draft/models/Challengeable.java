/*
 * Base for anything that can be challenged. Subclasses supply a display name and a type code,
 * FRIEND_TYPE or CONTACT_TYPE, and share the flag that the two wasChallenged overloads read and
 * write.
 */
package com.velrivel.draft.models;

public abstract class Challengeable {
    public static final int FRIEND_TYPE = 0;
    public static final int CONTACT_TYPE = 1;

    protected boolean wasChallenged;

    public boolean wasChallenged() {
        return wasChallenged;
    }

    public void wasChallenged(boolean wasChallenged) {
        this.wasChallenged = wasChallenged;
    }

    public abstract String getDisplayName();

    public abstract int getType();
}
