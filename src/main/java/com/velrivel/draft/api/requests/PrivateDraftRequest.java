/*
 * Wraps a PrivateDraftBody under draft for a request body.
 */
package com.velrivel.draft.api.requests;

public class PrivateDraftRequest {
    private PrivateDraftBody draft;
    public PrivateDraftRequest(PrivateDraftBody draft){
        this.draft = draft;
    }
}
