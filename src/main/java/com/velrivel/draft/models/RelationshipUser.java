/*
 * Extends User with a relationship to that user and a follower count, and parcels both after the
 * data User already parcels. The nested Relationship holds follow, block and mute flags plus a
 * record string. getRelationship creates it lazily, so callers get an object to read. MY_FOLLOWERS
 * is a fixed pseudo-entry with its own id and labels.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelationshipUser extends User implements Parcelable, Comparable<RelationshipUser> {
    public static final Creator<RelationshipUser> CREATOR = new Creator<RelationshipUser>() {
        @Override
        public RelationshipUser createFromParcel(Parcel in) {
            return new RelationshipUser(in);
        }

        @Override
        public RelationshipUser[] newArray(int size) {
            return new RelationshipUser[size];
        }
    };
    /**
     * Pseudo-user with id my_followers and the label My Followers as both full name and username.
     * Unlike ordinary instances, its getRelationship returns null instead of creating a
     * Relationship.
     */
    public static RelationshipUser MY_FOLLOWERS = new RelationshipUser() {
        @Override
        public String getFullName() {
            return "My Followers";
        }

        @Override
        public String getId() {
            return "my_followers";
        }

        @Override
        public Relationship getRelationship() {
            return null;
        }

        @Override
        public String getUsername() {
            return "My Followers";
        }
    };

    private Relationship relationship;
    private String followersCount;

    public RelationshipUser() {
        super();
    }

    /**
     * Reads User's parcel data first through super, then relationship and followersCount,
     * mirroring writeToParcel. A null relationship written by writeParcelable comes back null.
     */
    protected RelationshipUser(Parcel in) {
        super(in);
        relationship = in.readParcelable(Relationship.class.getClassLoader());
        followersCount = in.readString();
    }

    public RelationshipUser(String id) {
        this.id = id;
    }

    /**
     * Copies id, username, first and last name and avatar URL from the given user. relationship
     * and followersCount stay null, so getRelationship later yields a fresh all-false
     * Relationship.
     */
    public RelationshipUser(User user) {
        this.id = user.getId();
        this.username = user.getUsername();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.avatarUrl = user.getAvatarUrl();
    }

    /**
     * Creates and keeps an empty Relationship on the first call, with every flag false and
     * getRecord giving 0-0.
     */
    public Relationship getRelationship() {
        if(relationship == null) {
            relationship = new Relationship();
        }

        return relationship;
    }

    @Override
    public String getFullName() {
        // Without an id the full name is null, and User's version is not consulted.
        if(id == null) return null;
        return super.getFullName();
    }

    /**
     * Reads the relationship field directly, so it never triggers lazy creation. A user whose
     * field is still null sorts first, and returns -1 even when both are null. Only when both have
     * one are full names compared by String ordering.
     */
    @Override
    public int compareTo(RelationshipUser o) {
        if(relationship == null) return -1;
        if(o.relationship == null) return 1;
        return this.getFullName().compareTo(o.getFullName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeParcelable(relationship, flags);
        dest.writeString(followersCount);
    }

    public int describeContents() {return 0;}

    /**
     * Requires a RelationshipUser that User.equals accepts, then compares relationships, which by
     * Relationship.equals means only the following and follower flags. followersCount is not
     * compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof RelationshipUser)) return false;
        if (!super.equals(o)) return false;

        final RelationshipUser that = (RelationshipUser) o;

        if (relationship != null ? !relationship.equals(that.relationship) : that.relationship != null)
            return false;

        return true;
    }


    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(final String followersCount) {
        this.followersCount = followersCount;
    }

    /**
     * Holds follow flags in both directions, a record string mapped from the JSON name
     * record_against, and blocked and muted flags. Each boolean is parcelled as one byte, 1 or 0,
     * in the order the parcel constructor reads them.
     */
    public static class Relationship implements Parcelable {
        public static final Creator<Relationship> CREATOR = new Creator<Relationship>() {
            @Override
            public Relationship createFromParcel(Parcel in) {
                return new Relationship(in);
            }

            @Override
            public Relationship[] newArray(int size) {
                return new Relationship[size];
            }
        };

        private boolean following;
        private boolean follower;

        @SerializedName("record_against")
        private String record;

        private boolean blocked;
        private boolean muted;

        protected Relationship(Parcel in) {
            following = in.readByte() != 0;
            follower = in.readByte() != 0;
            record = in.readString();
            blocked = in.readByte() != 0;
            muted = in.readByte() != 0;
        }

        Relationship() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (following ? 1 : 0));
            dest.writeByte((byte) (follower ? 1 : 0));
            dest.writeString(record);
            dest.writeByte((byte) (blocked ? 1 : 0));
            dest.writeByte((byte) (muted ? 1 : 0));
        }

        @Override
        public int describeContents() {return 0;}

        /**
         * Only following and follower decide equality and hashCode, so relationships differing
         * just in record, blocked or muted are equal and hash alike.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Relationship)) return false;

            final Relationship that = (Relationship) o;

            if (following != that.following) return false;
            if (follower != that.follower) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = (following ? 1 : 0);
            result = 31 * result + (follower ? 1 : 0);
            return result;
        }

        public boolean isFollowing() {
            return following;
        }

        public void setFollowing(boolean following) {
            this.following = following;
        }

        public boolean isFollower() {
            return follower;
        }

        public boolean isBlocked() {
            return blocked;
        }

        public Relationship setBlocked(boolean blocked) {
            this.blocked = blocked;
            return this;
        }

        public boolean isMuted() {
            return muted;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        /**
         * A missing record reads as 0-0 rather than null.
         */
        public String getRecord() {
            if(record == null) return "0-0";
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public boolean hasAny() {
            return isFollower() || isFollowing();
        }
    }
}
