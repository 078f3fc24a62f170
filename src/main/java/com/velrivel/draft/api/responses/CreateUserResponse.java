/*
 * Holds the user the API created and the challenge read from the current_challenge key; the
 * getters return both as parsed.
 */
package com.velrivel.draft.api.responses;

import com.google.gson.annotations.SerializedName;
import com.velrivel.draft.models.Challenge;
import com.velrivel.draft.models.User;

public class CreateUserResponse {

    private User user;

    @SerializedName("current_challenge")
    private Challenge challenge;

    public User getUser() {
        return this.user;
    }
    public Challenge getChallenge() {
        return this.challenge;
    }
}
