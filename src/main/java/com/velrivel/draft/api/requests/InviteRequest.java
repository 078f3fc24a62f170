/*
 * Holds the users to invite under invites, keeping the collection reference it is given.
 */
package com.velrivel.draft.api.requests;

import java.util.Collection;

public class InviteRequest {
    private Collection<PrivateDraftRelationShipUser> invites;
    public InviteRequest(Collection<PrivateDraftRelationShipUser> invites) {
        this.invites = invites;
    }
}
