/*
 * Wraps a single user; the field is public and is also set through the constructor.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.User;

public class UserResponse {
    public User user;
    public UserResponse(User user) {
        this.user = user;
    }
    public User getUser() {
        return this.user;
    }
}
