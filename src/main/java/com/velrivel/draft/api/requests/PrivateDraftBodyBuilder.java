/*
 * Collects the settings for a private draft through chained setters, each returning the builder,
 * and then turns them into a PrivateDraftBody with createPrivateDraftBody. Until they are set,
 * participants is 2, entryCost is 0, invites is an empty list, postToFollowers is false, and the
 * remaining fields are null. The getters let callers read back some of the values before building.
 */
package com.velrivel.draft.api.requests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

public class PrivateDraftBodyBuilder {
    private String title;
    private RequestBody image;
    private String timeWindowId;
    /**
     * The default of two participants applies whenever setParticipants is never called.
     */
    private int participants = 2;
    private float entryCost = 0;
    private Date draftTime;
    /**
     * This is boxed, so it stays null rather than 0 when it is not set.
     */
    private Integer secondsPerPick;
    private String contestTypeId;
    /**
     * Starts empty, so a builder whose setInvites is never called passes an empty list rather than
     * null; setInvites replaces the list outright and accepts null.
     */
    private List<PrivateDraftRelationShipUser> invites = new ArrayList<>();
    private boolean postToFollowers;
    private String draftAgainId;
    private String slateId;

    /**
     * This can be called more than once, and each call creates a new body from the field values as
     * they stand at that moment.
     */
    public PrivateDraftBody createPrivateDraftBody() {
        // The arguments are passed in this order, with contestTypeId ahead of entryCost, so a
        // change to the constructor's parameters must be matched here.
        return new PrivateDraftBody(title, image, timeWindowId, participants, contestTypeId, entryCost, draftTime, secondsPerPick, invites, postToFollowers, draftAgainId);
    }

    public PrivateDraftBodyBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivateDraftBodyBuilder setDraftAgainId(String draftAgainId) {
        this.draftAgainId = draftAgainId;
        return this;
    }

    public PrivateDraftBodyBuilder setPostToFollowers(boolean postToFollowers) {
        this.postToFollowers = postToFollowers;
        return this;
    }

    public PrivateDraftBodyBuilder setImage(RequestBody image) {
        this.image = image;
        return this;
    }

    public float getEntryCost() {
        return entryCost;
    }

    public PrivateDraftBodyBuilder setEntryCost(float entryCost) {
        this.entryCost = entryCost;
        return this;
    }

    public PrivateDraftBodyBuilder setInvites(List<PrivateDraftRelationShipUser> invites) {
        this.invites = invites;
        return this;
    }

    public Date getDraftTime() {
        return draftTime;
    }

    public PrivateDraftBodyBuilder setDraftTime(Date draftTime) {
        this.draftTime = draftTime;
        return this;
    }

    public int getParticipants() {
        return participants;
    }

    public PrivateDraftBodyBuilder setParticipants(int participants) {
        this.participants = participants;
        return this;
    }

    public String getTimeWindowId() {
        return timeWindowId;
    }

    public PrivateDraftBodyBuilder setTimeWindowId(String timeWindowId) {
        this.timeWindowId = timeWindowId;
        return this;
    }

    public Integer getSecondsPerPick() {
        return secondsPerPick;
    }

    public PrivateDraftBodyBuilder setSecondsPerPick(Integer secondsPerPick) {
        this.secondsPerPick = secondsPerPick;
        return this;
    }

    public String getContestTypeId() {
        return contestTypeId;
    }

    public PrivateDraftBodyBuilder setContestTypeId(String contestTypeId) {
        this.contestTypeId = contestTypeId;
        return this;
    }

    public String getSlateId() {
        return slateId;
    }

    public void setSlateId(String slateId) {
        this.slateId = slateId;
    }
}
