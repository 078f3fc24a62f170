/*
 * Tracks a two-step prompt. A first yes/no answer leads to either a review or a feedback request,
 * and a second answer accepts or declines it. Only state crosses a Parcel, while equals and
 * hashCode combine state with firstAttempt.
 */
package com.velrivel.draft.models.draftable;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.models.OrderableModel;
import com.velrivel.draft.models.User;

public class Review implements OrderableModel, Parcelable {

    public enum State {
        PROMPT, FEEDBACK, REVIEW, REVIEW_DECLINED, REVIEW_ACCEPTED, FEEDBACK_DECLINED,
        FEEDBACK_ACCEPTED;
    }

    private State state = State.PROMPT;
    private boolean firstAttempt;

    private Review() { }

    protected Review(Parcel in) {
        int tmpState = in.readInt();
        // -1 stands for a null state. Other values index State.values(), so reordering the enum
        // changes what existing parcels decode to.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
    }

    public Review(boolean firstAttempt) {
        this.firstAttempt = firstAttempt;
    }

    /**
     * Moves at most one step per call. For example, PROMPT with true goes to REVIEW, and then
     * false gives REVIEW_DECLINED. The four accepted and declined states have no case, so further
     * calls leave them unchanged and return them.
     */
    public State updateState(boolean promptAnswer) {
        switch (state) {
            case PROMPT:
                state = promptAnswer ? State.REVIEW : State.FEEDBACK;
                break;
            case FEEDBACK:
                state = promptAnswer ? State.FEEDBACK_ACCEPTED : State.FEEDBACK_DECLINED;
                break;
            case REVIEW:
                state = promptAnswer ? State.REVIEW_ACCEPTED : State.REVIEW_DECLINED;
                break;
        }
        return state;
    }

    public boolean isFirstAttempt() {
        return firstAttempt;
    }

    public State getState() {
        return state;
    }

    @Override
    public int sortOrder(User user) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    }

    public static final Parcelable.Creator<Review> CREATOR
            = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Review review = (Review) o;

        if (firstAttempt != review.firstAttempt) return false;
        return state == review.state;
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        // Standard 31-multiplier combination of the two fields that equals compares.
        result = 31 * result + (firstAttempt ? 1 : 0);
        return result;
    }
}
