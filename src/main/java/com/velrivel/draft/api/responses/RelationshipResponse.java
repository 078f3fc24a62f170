/*
 * Holds one relationship user from a response, returned by getUser.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.RelationshipUser;

public class RelationshipResponse {

    private RelationshipUser user;

    public RelationshipUser getUser() {
        return user;
    }
}
