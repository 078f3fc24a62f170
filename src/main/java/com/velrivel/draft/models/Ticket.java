/*
 * Represents an entry ticket that matches contests by entry cost, ticket type and an optional item
 * id. hashKey turns those three values into the string under which User groups its tickets.
 * TicketType.from derives the type a contest is looked up with. isTicketValidFor requires all
 * three values to match, and the Parcelable members write and read the fields in one fixed order.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Ticket implements Parcelable{
	private String id;
	private float entryCost;
	private String description;
	private String title;
	private TicketType itemType;
	private Date expiration;
	private String itemId;

	/**
	 * Must read in the same order writeToParcel writes; the type comes back by ordinal and -1
	 * means no expiration.
	 */
	protected Ticket(Parcel in) {
		id = in.readString();
		entryCost = in.readFloat();
		description = in.readString();
		title = in.readString();
		// Because ordinals are written, reordering the TicketType constants would map a parcel's
		// stored number to a different type.
		itemType = TicketType.values()[in.readInt()];
		long date = in.readLong();
		if (date != -1) {
			expiration = new Date(date);
		}
		itemId = in.readString();
	}

	/**
	 * Null and empty item ids give the same key. Example: 5.0f, DRAFT, "m1" gives "5.0DRAFTm1";
	 * with no item id it gives "5.0DRAFT".
	 */
	public static String hashKey(float entryCost, TicketType ticketType, String itemId) {
		String hashKey = String.valueOf(entryCost)+ ticketType.hashKey();
		if (!TextUtils.isEmpty(itemId)) {
			hashKey += itemId;
		}
		return hashKey;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public Date getExpiration() {
		return expiration;
	}

	public float getEntryCost() {
		return entryCost;
	}

	public String getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public enum TicketType {
		@SerializedName("draft")
		DRAFT,
		@SerializedName("dream_team")
		DREAM_TEAM,
		@SerializedName("tournament")
		TOURNAMENT,
		@SerializedName("series")
		SEASON_LONG,
		@SerializedName("private_draft")
		PRIVATE_DRAFT,
		ANY;


		public String hashKey() {
			return name();
		}

		/**
		 * Checks run top to bottom, so Tournament wins first. For a LobbyAmount, dream team is
		 * tested before season. Any other contest maps to ANY.
		 */
		public static TicketType from(Contest contest) {
			if (contest instanceof Tournament) {
				return TOURNAMENT;
			} else if (contest instanceof LobbyAmount){
				LobbyAmount amount = (LobbyAmount) contest;
				if (amount.isDreamTeam()) {
					return DREAM_TEAM;
				} else if (amount.isSeason()) {
					return SEASON_LONG;
				}
				return DRAFT;
			} else if (contest instanceof DreamTeamContest){
				return DREAM_TEAM;
			} else if (contest instanceof Draft) {
				if (((Draft) contest).isSeason()) {
					return SEASON_LONG;
				}
				return DRAFT;
			}
			return ANY;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeFloat(entryCost);
		dest.writeString(description);
		dest.writeString(title);
		// getType() turns a missing type into ANY before its ordinal is taken.
		dest.writeInt(getType().ordinal());
		if (expiration!=null) {
			dest.writeLong(expiration.getTime());
		} else {
			dest.writeLong(-1);
		}
		dest.writeString(itemId);
	}

	public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
		public Ticket createFromParcel(Parcel in) {
			return new Ticket(in);
		}

		public Ticket[] newArray(int size) {
			return new Ticket[size];
		}
	};

	/**
	 * Entry costs must be exactly equal as floats; the id and type checks then pass when the
	 * ticket leaves that field open.
	 */
	public boolean isTicketValidFor(Contest contest) {
		return entryCost == contest.getEntryCost() &&
				isIdValid(contest) && isTypeValid(contest);
	}

	public boolean isSpecificTo(Contest contest) {
		if (getType() != null && itemId != null) {
			return itemId.equals(contest.getId());
		}

		return false;
	}

	/**
	 * A ticket without an item id is usable for any contest id.
	 */
	private boolean isIdValid(Contest contest) {
		if (itemId == null) {
			return true;
		}

		return itemId.equals(contest.getId());
	}

	private boolean isTypeValid(Contest contest) {
		if (getType() == null) {
			return true;
		}
		switch (getType()) {
			case DRAFT:
				return contest.getContestType().getStyle() == DraftStyle.DRAFT;
			case DREAM_TEAM:
				return contest.getContestType().getStyle() == DraftStyle.DREAM_TEAM;
			case TOURNAMENT:
				return contest.isTournament();
			case SEASON_LONG:
				// Season tickets accept either a season Draft or a season LobbyAmount.
				return contest instanceof Draft && ((Draft) contest).isSeason()
						|| contest instanceof LobbyAmount && ((LobbyAmount) contest).isSeason();
			case PRIVATE_DRAFT:
				return contest instanceof Draft && ((Draft) contest).isPrivate();
			case ANY:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Identity is the id alone, and two tickets with null ids are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Ticket)) return false;

		Ticket ticket = (Ticket) o;

		return !(id != null ? !id.equals(ticket.id) : ticket.id != null);

	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * Stores ANY in place of a null type, so later reads and parcels see ANY too.
	 */
	public TicketType getType() {
		if (itemType == null) {
			itemType = TicketType.ANY;
		}
		return itemType;
	}
}
