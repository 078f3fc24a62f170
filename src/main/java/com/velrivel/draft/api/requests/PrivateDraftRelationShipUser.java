/*
 * Keeps only the id of the given user; the user must be non-null.
 */
package com.velrivel.draft.api.requests;

import com.velrivel.draft.models.User;

public class PrivateDraftRelationShipUser {
    private String userId;
    public PrivateDraftRelationShipUser(User user ){
        this.userId = user.getId();
    }
}
