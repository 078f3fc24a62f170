/*
 * Holds a list of relationship users, read from whichever of the relationships, suggested_users or
 * users keys is present, and derives follower and following sublists from it. Both sublists are
 * transient, so they are not serialized. filter builds them together on the first request, and
 * they stay cached until clearCache resets them.
 */
package com.velrivel.draft.api.responses;

import com.google.gson.annotations.SerializedName;
import com.velrivel.draft.models.RelationshipUser;

import java.util.ArrayList;
import java.util.List;

public class RelationshipsResponse {

    @SerializedName(value = "relationships", alternate = { "suggested_users", "users" })
    private List<RelationshipUser> relationships;
    private transient List<RelationshipUser> followers;
    private transient List<RelationshipUser> following;

    public List<RelationshipUser> getRelationships() {
        // A missing list is replaced by an empty ArrayList, so callers never get null here.
        if (this.relationships == null) {
            this.relationships = new ArrayList<>();
        }
        return this.relationships;
    }

    public List<RelationshipUser> getFollowers() {
        if (this.followers == null) {
            filter();
        }
        return this.followers;
    }

    public List<RelationshipUser> getFollowing() {
        if (this.following == null) {
            filter();
        }
        return this.following;
    }

    /**
     * A user flagged as both follower and following is added to both lists.
     */
    private void filter() {
        synchronized(this) {
            this.followers = new ArrayList<>();
            this.following = new ArrayList<>();
            for (RelationshipUser relationship : this.relationships) {
                if (relationship.getRelationship().isFollower()) {
                    this.followers.add(relationship);
                }
                if (relationship.getRelationship().isFollowing()) {
                    this.following.add(relationship);
                }
            }
        }
    }

    public void clearCache() {
        this.followers = null;
        this.following = null;
    }
}
