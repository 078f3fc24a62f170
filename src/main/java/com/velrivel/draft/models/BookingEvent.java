/*
 * Parcelable model of an event with home and away teams, a type, a state string and score strings.
 * The state checks compare the state with the State constants. update merges a newer event into
 * this one, copying only non-empty state and score fields so that a partial update does not erase
 * known values. In the parcel, a null schedule is written as -1 and read back as null.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velrivel.draft.ui.card.io.StringHelper;

import java.util.Date;

public class BookingEvent implements Parcelable {
    protected String id;
    private String type;
    private Date scheduled;
    private String homeTeamId;
    private String awayTeamId;
    protected String state;
    private String stateDisplay;
    private String homeTeamScore;
    private String awayTeamScore;

    /**
     * Blank event: every string except type starts empty rather than null, and scheduled is the
     * current time. type stays null, so hasTeams and isSeasonLong return false.
     */
    public BookingEvent() {
        homeTeamId = awayTeamId = homeTeamScore = awayTeamScore = stateDisplay = state = id = "";
        scheduled = new Date();
    }

    /**
     * Sets only the id. Every other field, including scheduled, stays null.
     */
    public BookingEvent(String id) {
        this.id = id;
    }

    private BookingEvent(Parcel in) {
        id = in.readString();
        homeTeamId = in.readString();
        awayTeamId = in.readString();
        type = in.readString();
        long time = in.readLong();
        // -1 marks a null date written by writeToParcel.
        scheduled = (time == -1) ? null : new Date(time);
        state = in.readString();
        stateDisplay = in.readString();
        homeTeamScore = in.readString();
        awayTeamScore = in.readString();
    }

    public String getState() {
        return state;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public boolean hasTeams() {
        // Teams count only when type is game, in any letter case, and both team ids are non-empty.
        // TextUtils.isEmpty treats null as empty.
        return "game".equalsIgnoreCase(type)
                && !TextUtils.isEmpty(homeTeamId)
                && !TextUtils.isEmpty(awayTeamId);
    }

    public boolean isSeasonLong() {
        return "series".equalsIgnoreCase(type);
    }

    public boolean hasScores() {
        // True only for active or closed events. Scheduled, postponed, suspended and null states
        // return false.
        return isClosed() || isActive();
    }

    public String getHomeTeamScore() {
        // If StringHelper judges the id present and the score empty, the method reports "0".
        // Otherwise it returns the stored score as it is.
        if (!StringHelper.isEmpty(id) && StringHelper.isEmpty(homeTeamScore)) {
            return String.valueOf(0);
        }
        return homeTeamScore;
    }

    public String getAwayTeamScore() {
        if (!StringHelper.isEmpty(id) && StringHelper.isEmpty(awayTeamScore)) {
            return String.valueOf(0);
        }
        return awayTeamScore;
    }

    public String getId() {
        return id;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public Date getScheduled() {
        return scheduled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookingEvent)) return false;
        BookingEvent event = (BookingEvent) o;
        // All nine fields are compared with exact, case-sensitive equals, unlike the type checks
        // in hasTeams and isSeasonLong.
        if (id != null ? !id.equals(event.id) : event.id != null) return false;
        if (homeTeamId != null ? !homeTeamId.equals(event.homeTeamId) : event.homeTeamId != null)
            return false;
        if (awayTeamId != null ? !awayTeamId.equals(event.awayTeamId) : event.awayTeamId != null)
            return false;
        if (type != null ? !type.equals(event.type) : event.type != null) return false;
        if (scheduled != null ? !scheduled.equals(event.scheduled) : event.scheduled != null)
            return false;
        if (state != null ? !state.equals(event.state) : event.state != null) return false;
        if (stateDisplay != null ? !stateDisplay.equals(event.stateDisplay) : event.stateDisplay != null)
            return false;
        if (homeTeamScore != null ? !homeTeamScore.equals(event.homeTeamScore) : event.homeTeamScore != null)
            return false;
        return awayTeamScore != null ? awayTeamScore.equals(event.awayTeamScore) : event.awayTeamScore == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, in the same order.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (homeTeamId != null ? homeTeamId.hashCode() : 0);
        result = 31 * result + (awayTeamId != null ? awayTeamId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (scheduled != null ? scheduled.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (stateDisplay != null ? stateDisplay.hashCode() : 0);
        result = 31 * result + (homeTeamScore != null ? homeTeamScore.hashCode() : 0);
        result = 31 * result + (awayTeamScore != null ? awayTeamScore.hashCode() : 0);
        return result;
    }

    public boolean showScore() {
        return true;
    }

    /**
     * Fields that StringHelper.isEmpty rejects keep their current value, so an update that carries
     * only a new state leaves the scores intact. Id, teams, type and scheduled are never changed
     * here. Because these fields take part in hashCode, updating an event that sits in a hash set
     * changes its hash.
     */
    public void update(BookingEvent event) {
        if (!StringHelper.isEmpty(event.state)) {
            state = event.state;
        }
        if (!StringHelper.isEmpty(event.stateDisplay)) {
            stateDisplay = event.stateDisplay;
        }
        if (!StringHelper.isEmpty(event.homeTeamScore)) {
            homeTeamScore = event.homeTeamScore;
        }
        if (!StringHelper.isEmpty(event.awayTeamScore)) {
            awayTeamScore = event.awayTeamScore;
        }
    }

    public boolean isScheduled() {
        // Exact, case-sensitive match against the constant. A null state matches none of the
        // checks.
        return State.SCHEDULED.equals(state);
    }

    public boolean isActive() {
        return State.ACTIVE.equals(state);
    }

    public boolean isClosed() {
        return State.CLOSED.equals(state);
    }

    public boolean isClosedOrPostponed() {
        return isClosed() || isPostponed();
    }

    public boolean isPostponed() {
        return State.POSTPONED.equals(state);
    }

    public boolean isProjected() {
        // Any state other than closed counts as projected, including null, scheduled, postponed
        // and suspended.
        return !State.CLOSED.equals(state);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(homeTeamId);
        dest.writeString(awayTeamId);
        dest.writeString(type);
        // Field order must match the Parcel constructor: id, home, away, type, time, state,
        // display, home score, away score.
        dest.writeLong(scheduled != null ? scheduled.getTime() : -1);
        dest.writeString(state);
        dest.writeString(stateDisplay);
        dest.writeString(homeTeamScore);
        dest.writeString(awayTeamScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingEvent> CREATOR = new Creator<BookingEvent>() {
        @Override
        public BookingEvent createFromParcel(Parcel in) {
            return new BookingEvent(in);
        }

        @Override
        public BookingEvent[] newArray(int size) {
            return new BookingEvent[size];
        }
    };

    /**
     * Values expected in the state field. SUSPENDED has no is-method in this class.
     */
    public static class State {
        public static final String ACTIVE = "active";
        public static final String CLOSED = "closed";
        public static final String POSTPONED = "postponed";
        public static final String SUSPENDED = "suspended";
        public static final String SCHEDULED = "scheduled";
    }
}
