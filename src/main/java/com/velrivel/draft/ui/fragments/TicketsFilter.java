/*
 * Describes which tickets to show and is passed between screens as a Parcelable. Only the contest
 * id and the time window are parcelled. The Contest object is attached afterwards with setContest,
 * and both getPrice and TicketsAdapter read that object, not the id. New filters come either from
 * TicketsFilterBuilder or from the shared MY_TICKETS instance, whose id and window are both null.
 */
package com.velrivel.draft.ui.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.TimeWindow;

/**
 * Which tickets the tickets screen lists: all of the user's (MY_TICKETS), or those that can pay
 * the entry of one contest.
 */
public class TicketsFilter implements Parcelable {

    /**
     * This is a single shared instance, so calling setContest on it changes it for every user of
     * MY_TICKETS.
     */
    public static final TicketsFilter MY_TICKETS = new TicketsFilter(null, null);

    private final String contestId;
    private final TimeWindow timeWindow;
    /**
     * Looked up from the cache by the tickets screen; not parceled.
     */
    private Contest contest;

    private TicketsFilter(String contestId, TimeWindow timeWindow) {
        this.contestId = contestId;
        this.timeWindow = timeWindow;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: the id first, then the window.
     * A recreated filter has a null contest until setContest is called.
     */
    protected TicketsFilter(Parcel in) {
        contestId = in.readString();
        timeWindow = in.readParcelable(TimeWindow.class.getClassLoader());
    }

    public String getContestId() {
        return contestId;
    }

    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    public Contest getContest() {
        return contest;
    }

    public void setContest(Contest contest) {
        this.contest = contest;
    }

    /**
     * The entry cost the ticket is chosen for, or -1 when no contest is set.
     */
    public float getPrice() {
        // The cost is cast to float, so a contest whose entry cost is 10 gives 10.0f.
        return contest == null ? -1 : (float) contest.getEntryCost();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contestId);
        dest.writeParcelable(timeWindow, flags);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so this returns 0.
        return 0;
    }

    public static final Creator<TicketsFilter> CREATOR = new Creator<TicketsFilter>() {
        @Override
        public TicketsFilter createFromParcel(Parcel in) {
            return new TicketsFilter(in);
        }

        @Override
        public TicketsFilter[] newArray(int size) {
            return new TicketsFilter[size];
        }
    };

    /**
     * Fields left unset stay null. An empty build() therefore has the same content as MY_TICKETS
     * but is a separate object.
     */
    public static class TicketsFilterBuilder {
        private String contestId;
        private TimeWindow timeWindow;

        public TicketsFilterBuilder setContestId(String contestId) {
            this.contestId = contestId;
            return this;
        }

        public TicketsFilterBuilder setTimeWindow(TimeWindow timeWindow) {
            this.timeWindow = timeWindow;
            return this;
        }

        public TicketsFilter build() {
            return new TicketsFilter(contestId, timeWindow);
        }
    }
}
