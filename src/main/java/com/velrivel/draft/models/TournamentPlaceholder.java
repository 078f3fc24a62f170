/*
 * Holds a summary of a tournament round built from a Draft, so it can stand in a sorted list and
 * be passed between Android components as a Parcelable. It always sorts with the fixed value
 * 7000000, and equality and hash code use only the id.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TournamentPlaceholder implements Parcelable, OrderableModel {

	private String id;
	private String tournamentName;
	private String tournamentId;
	private String sportId;
	private Date draftTime;
	private int round;
	private String timeWindowId;
	private String roundName;

	/**
	 * Reads in writeToParcel's order: six strings, then the draft time where -1 means none, then
	 * the round.
	 */
	protected TournamentPlaceholder(Parcel in) {
		id = in.readString();
		tournamentName = in.readString();
		tournamentId = in.readString();
		sportId = in.readString();
		timeWindowId = in.readString();
		roundName = in.readString();
		long time = in.readLong();
		if (time != -1) {
			draftTime = new Date(time);
		}
		round = in.readInt();
	}

	public TournamentPlaceholder(Draft projection) {
		this.id = projection.getId();
		this.tournamentName = projection.getTitle();
		this.draftTime = projection.getDraftTime();
		this.sportId = projection.getSportId();
		this.timeWindowId = projection.getTimeWindowId();
		// A null or non-numeric round string makes parseInt throw; the exception is swallowed and
		// round stays 0.
		try {
			this.round = Integer.parseInt(projection.getRound());
		} catch (Exception e) {
			//non-integer value
		}
		this.tournamentId = projection.getTournamentId();
	}

	public String getId() {
		return id;
	}

	public String getSportId() {
		return sportId;
	}

	public Date getDraftTime() {
		return draftTime;
	}

	public String getTimeWindowId() {
		return timeWindowId;
	}

	public String getTournamentName() {
		return tournamentName;
	}

	public static final Creator<TournamentPlaceholder> CREATOR = new Creator<TournamentPlaceholder>() {
		@Override
		public TournamentPlaceholder createFromParcel(Parcel in) {
			return new TournamentPlaceholder(in);
		}

		@Override
		public TournamentPlaceholder[] newArray(int size) {
			return new TournamentPlaceholder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(tournamentName);
		dest.writeString(tournamentId);
		dest.writeString(sportId);
		dest.writeString(timeWindowId);
		dest.writeString(roundName);
		// -1 marks a missing draft time for the reading constructor.
		dest.writeLong(draftTime!=null ? draftTime.getTime() : -1);
		dest.writeInt(round);
	}

	public int getRound() {
		return round;
	}

	public String getRoundName() {
		return roundName;
	}

	public String getTournamentId() {
		return tournamentId;
	}


	/**
	 * Same value for every user; where it lands depends on the values other OrderableModel types
	 * return.
	 */
	@Override
	public int sortOrder(User user) {
		return 7000000;
	}

	/**
	 * Two placeholders with null ids count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof TournamentPlaceholder)) return false;

		TournamentPlaceholder that = (TournamentPlaceholder) o;

		return !(id != null ? !id.equals(that.id) : that.id != null);

	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}
}
