/*
 * Fluent builder for Invite: each setter stores one value and returns the builder, so calls chain.
 * createInvite passes sentText, draftId, sportId and maxParticipants to Invite in that order.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.models.Invite;

/**
 * Builds an Invite step by step. Unset values stay null, and 0 for maxParticipants.
 */
public class InviteBuilder {
    private String sentText;
    private String draftId;
    private String sportId;
    private int maxParticipants;

    public InviteBuilder setSentText(String sentText) {
        this.sentText = sentText;
        return this;
    }

    public InviteBuilder setDraftId(String draftId) {
        this.draftId = draftId;
        return this;
    }

    public InviteBuilder setSportId(String sportId) {
        this.sportId = sportId;
        return this;
    }

    public InviteBuilder setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
        return this;
    }

    /**
     * Values are not reset, so a second call builds another Invite with the same data.
     */
    public Invite createInvite() {
        return new Invite(sentText, draftId, sportId, maxParticipants);
    }
}
