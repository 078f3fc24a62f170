/*
 * Describes one pick slot in a draft: this user's overall pick number, the pick currently due, the
 * roster and the pick. Round and position within the round are derived from the pick number and
 * rostersSize, which the Builder fills from setMaxParticipants. Lists compare turns by pick number
 * through ItemSame.
 */
package com.velrivel.draft.models;

import com.velrivel.draft.support.ItemSame;

public class Turn implements ItemSame<Turn> {
	private int myPosition;
	private int nextPosition;
	private int totalPicks;
	private DraftRoster draftRoster;
	private int rostersSize;
	private Pick pick;

	Turn(int myPosition,
	     int nextPosition,
	     int totalPicks,
	     DraftRoster draftRoster,
	     int rostersSize,
	     Pick pick) {
		this.myPosition = myPosition;
		this.nextPosition = nextPosition;
		this.totalPicks = totalPicks;
		this.draftRoster = draftRoster;
		this.rostersSize = rostersSize;
		this.pick = pick;
	}

	public boolean isNextTurn() {
		return nextPosition == myPosition;
	}

	public int getNextPosition() {
		return nextPosition;
	}

	public int getMyPickNumber() {
		return myPosition;
	}

	public Pick getPick() {
		return pick;
	}

	/**
	 * The result is 1-based, and rostersSize must be positive. With rostersSize 10, pick 10 is
	 * round 1 and pick 11 is round 2.
	 */
	public final int getRound() {
		return ((myPosition - 1) / rostersSize) + 1;
	}

	public DraftRoster getDraftRoster() {
		return draftRoster;
	}

	/**
	 * With rostersSize 10, pick 11 is position 1 and pick 10 is position 10.
	 */
	public int getPositionInRound() {
		return (myPosition - 1) % rostersSize + 1;
	}

	public static class Builder {
		private int nextPosition;
		private int myPosition;
		private int totalPicks;
		private DraftRoster draftRoster;
		private int maxParticipants;
		private Pick pick;

		public Builder setNextPosition(int nextPosition) {
			this.nextPosition = nextPosition;
			return this;
		}

		public Builder setMyPosition(int myPosition) {
			this.myPosition = myPosition;
			return this;
		}

		public Builder setTotalPicks(int totalPicks) {
			this.totalPicks = totalPicks;
			return this;
		}

		public Builder setDraftRoster(DraftRoster draftRoster) {
			this.draftRoster = draftRoster;
			return this;
		}

		public Builder setPick(Pick pick) {
			this.pick = pick;
			return this;
		}

		/**
		 * Unset fields stay 0 or null; without setMaxParticipants the round methods divide by
		 * zero.
		 */
		public Turn build() {
			return new Turn(myPosition,
					nextPosition,
					totalPicks,
					draftRoster,
					maxParticipants,
					pick);
		}

		public Builder setMaxParticipants(int maxParticipants) {
			this.maxParticipants = maxParticipants;
			return this;
		}
	}

	public enum SnakeDirection {
		RIGHT, // order by position
		LEFT // order by reverse position
		;

		/**
		 * Odd values give RIGHT and even values give LEFT, so 1, 2, 3 yields RIGHT, LEFT, RIGHT.
		 */
		public static SnakeDirection from(int position) {
			return position % 2 == 0 ? LEFT : RIGHT;
		}
	}

	@Override
	public boolean sameAs(Turn other) {
		return other.myPosition == this.myPosition;
	}

	/**
	 * Always false, so a matching turn is always treated as having changed contents.
	 */
	@Override
	public boolean contentsSameAs(Turn other) {
		return false;
	}
}
