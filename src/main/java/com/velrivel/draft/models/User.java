/*
 * Holds a user's profile, balances, verification state, birth date and tickets, and moves them
 * between Android components as a Parcelable with a fixed field order. Tickets live in a list and
 * in a lazily built ticketMap that groups them by Ticket.hashKey. getTickets and parseMapIfNeeded
 * build the map when it is null, and copy, addTicket and removeTicket reset it so it reflects the
 * list. tickets(Contest) uses the map to pick the tickets that apply to a contest. ticketMap and
 * pendingWithdrawal are transient, so Gson skips them, and they are not parcelled.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User implements Parcelable, Headshot {

	protected String id = "";
	protected String fanduelId = null;
	protected String username = "";
	protected String phoneNumber = "";
	protected String firstName = "";
	protected String lastName = "";
	protected String email = "";
	protected int skillLevel = 0;
	protected String favColorId = "";
	protected String avatarUrl = "";
	protected double cash = 0d;
	protected double bonusCash = 0d;
	protected String authId = "";
	protected String optimalId = "";
	protected String authToken = null;
	protected String authLoginToken = null;
	private boolean depositor;
	/**
	 * Gson accepts the JSON key "state" or "verification_status".
	 */
	@SerializedName(value = "state", alternate = "verification_status")
	protected UserState state;

	protected Integer yearOfBirth;
	protected Integer monthOfBirth;
	protected Integer dayOfBirth;
	protected List<Ticket> tickets;
	/**
	 * Null means the map must be rebuilt from tickets before lookups.
	 */
	private transient Map<String, List<Ticket>> ticketMap;
	private transient boolean pendingWithdrawal;

	public User() {
	}

	/**
	 * Must mirror writeToParcel field for field; each birth part is preceded by a presence byte
	 * where 0 means null.
	 */
	protected User(Parcel in) {
		id = in.readString();
		fanduelId = in.readString();
		username = in.readString();
		phoneNumber = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		email = in.readString();
		skillLevel = in.readInt();
		favColorId = in.readString();
		avatarUrl = in.readString();
		cash = in.readDouble();
		bonusCash = in.readDouble();
		authId = in.readString();
		authToken = in.readString();
		authLoginToken = in.readString();
		optimalId = in.readString();
		depositor = in.readByte() != 0;
		state = UserState.from(in.readInt());
		if (in.readByte() == 0) {
			yearOfBirth = null;
		} else {
			yearOfBirth = in.readInt();
		}
		if (in.readByte() == 0) {
			monthOfBirth = null;
		} else {
			monthOfBirth = in.readInt();
		}
		if (in.readByte() == 0) {
			dayOfBirth = null;
		} else {
			dayOfBirth = in.readInt();
		}
		tickets = in.createTypedArrayList(Ticket.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(fanduelId);
		dest.writeString(username);
		dest.writeString(phoneNumber);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(email);
		dest.writeInt(skillLevel);
		dest.writeString(favColorId);
		dest.writeString(avatarUrl);
		dest.writeDouble(cash);
		dest.writeDouble(bonusCash);
		dest.writeString(authId);
		dest.writeString(authToken);
		dest.writeString(authLoginToken);
		dest.writeString(optimalId);
		dest.writeByte((byte) (depositor ? 1 : 0));
		// an unknown number reads back as a null state
		dest.writeInt(state!=null?state.number():Integer.MAX_VALUE);
		// A presence byte comes first so a null Integer survives the round trip.
		if (yearOfBirth == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(yearOfBirth);
		}
		if (monthOfBirth == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(monthOfBirth);
		}
		if (dayOfBirth == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(dayOfBirth);
		}
		// ticketMap is not written, so a parcelled copy builds it on first use.
		dest.writeTypedList(tickets);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Copies every parcelled field and clears ticketMap so it is rebuilt from the new tickets.
	 */
	public void copy(User user) {
		this.id = user.id;
		this.fanduelId = user.fanduelId;
		this.username = user.username;
		this.phoneNumber = user.phoneNumber;
		this.firstName = user.firstName;
		this.lastName = user.lastName;
		this.email = user.email;
		this.favColorId = user.favColorId;
		this.avatarUrl = user.avatarUrl;
		this.cash = user.cash;
		this.bonusCash = user.bonusCash;
		this.authId = user.authId;
		this.authToken = user.authToken;
		this.authLoginToken = user.authLoginToken;
		this.optimalId = user.optimalId;
		this.yearOfBirth = user.yearOfBirth;
		this.monthOfBirth = user.monthOfBirth;
		this.dayOfBirth = user.dayOfBirth;
		this.depositor = user.depositor;
		// The same list object is shared, so a ticket added to it through either user appears in
		// both.
		this.tickets = user.tickets;
		this.ticketMap = null;
		this.skillLevel = user.skillLevel;
		this.state = user.state;
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getFavColorId() {
		return favColorId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getOptimalId() {
		return optimalId;
	}

	public int getSkillLevel() {
		return skillLevel;
	}

	/**
	 * Joins first and last name with one space only when both are present, and falls back to
	 * username when both are null or empty. Example: "Ann" and "" give "Ann"; empty names with
	 * username "al" give "al".
	 */
	public String getFullName() {
		StringBuilder fullName = new StringBuilder();
		if (firstName != null && !firstName.isEmpty()) {
			fullName.append(firstName);
		}
		if (lastName != null && !lastName.isEmpty()) {
			fullName.append(fullName.length()>0 ? " " : "");
			fullName.append(lastName);
		}

		if (fullName.length()==0) {
			fullName.append(username);
		}

		return fullName.toString();
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	/**
	 * A null state makes this and the other two state checks false.
	 */
	public boolean isIdentified() {
		return UserState.VERIFIED == state;
	}

	public boolean isFailedToIdentify() {
		return UserState.FAILED == state;
	}

	public boolean isPending() {
		return UserState.PENDING == state;
	}

	public Integer getYearOfBirth() {
		return yearOfBirth;
	}

	public Integer getMonthOfBirth() {
		return monthOfBirth;
	}

	public Integer getDayOfBirth() {
		return dayOfBirth;
	}

	public double getCash() {
		return cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public double getBonusCash() {
		return bonusCash;
	}

	public void setBonusCash(double bonusCash) {
		this.bonusCash = bonusCash;
	}

	public boolean isDepositor() {
		return depositor;
	}

	public String getAuthId() {
		return authId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// User.
		if (o == null || getClass() != o.getClass()) return false;

		User user = (User) o;

		return !(id != null ? !id.equals(user.id) : user.id != null);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "User{" +
				"id='" + id + '\'' +
				", username='" + username + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", email='" + email + '\'' +
				", skillLevel='" + skillLevel + '\'' +
				", favColorId='" + favColorId + '\'' +
				", avatarUrl='" + avatarUrl + '\'' +
				", cash=" + cash +
				", authId='" + authId + '\'' +
				", optimalId='" + optimalId + '\'' +
				", depositor=" + depositor +
				", yearOfBirth=" + yearOfBirth +
				", monthOfBirth=" + monthOfBirth +
				", dayOfBirth=" + dayOfBirth +
				", authLoginToken" + authLoginToken +
				'}';
	}

	/**
	 * Counts the list directly and does not build ticketMap.
	 */
	public int getTicketCount() {
		return tickets != null ? tickets.size() : 0;
	}

	/**
	 * Builds ticketMap only when it is null, adding each ticket to the list under its hashKey, so
	 * tickets sharing cost, type and item id share one list. Example: two 5.0 DRAFT tickets
	 * without item ids both land under "5.0DRAFT". Returns the raw list, not the map.
	 */
	public List<Ticket> getTickets() {
		if (ticketMap == null) {
			ticketMap = new HashMap<>();
			if (tickets != null) {
				for (Ticket t : tickets) {
					String key = Ticket.hashKey(
										t.getEntryCost(),
										t.getType(),
										t.getItemId());

					List<Ticket> value = ticketMap.get(key);
					if (value == null) {
						value = new ArrayList<>();
					}

					value.add(t);
					ticketMap.put(key, value);
				}
			}
		}
		return tickets;
	}

	/**
	 * A contest costing 0 gets no tickets. Otherwise a ticket tied to this contest id wins, and
	 * only the first such ticket is returned. Failing that, the general keys are tried and the
	 * first one present returns its whole list.
	 */
	public List<Ticket> tickets(Contest contest) {
		if (contest.getEntryCost() == 0) {
			return Collections.emptyList();
		}
		// Cast to float so the key text matches keys built from the tickets' float costs, e.g.
		// "5.0".
		float entryCost = (float) contest.getEntryCost();
		Ticket.TicketType type = Ticket.TicketType.from(contest);
		String contestId = contest.getId();

		// Called only to make sure ticketMap is built.
		getTickets();

		List<Ticket> tickets = ticketMap.get(Ticket.hashKey(entryCost, type, contestId));
		if (tickets != null && !tickets.isEmpty()) {
			return Collections.singletonList(tickets.get(0));
		}

		// This is a HashSet, so keys are tried in its iteration order rather than the order they
		// are added below.
		Set<String> keys = new HashSet<>();

		if (contest instanceof Draft) {
			// A draft with a creator may also be paid for by a PRIVATE_DRAFT ticket.
			if (((Draft)contest).getCreator()!=null) {
				keys.add(Ticket.hashKey(entryCost, Ticket.TicketType.PRIVATE_DRAFT, null));
			}
		}

		keys.add(Ticket.hashKey(entryCost, type, null));
		keys.add(Ticket.hashKey(entryCost, Ticket.TicketType.ANY, null));

		for (String key : keys) {
			if (ticketMap.containsKey(key)) {
				return ticketMap.get(key);
			}
		}

		return Collections.emptyList();
	}

	/**
	 * Duplicates are judged by Ticket.equals, that is by id. After a real add the map is rebuilt
	 * so lookups see the new ticket.
	 */
	public boolean addTicket(Ticket ticket) {
		if (tickets == null) {
			tickets = new ArrayList<>();
		}
		if (!tickets.contains(ticket)) {
			tickets.add(ticket);
			ticketMap = null;
			getTickets();
			return true;
		}
		return false;
	}

	public UserState getState() {
		return state;
	}

	/**
	 * Removes by Ticket id equality and rebuilds the map only when something was removed.
	 */
	public boolean removeTicket(Ticket ticket) {
		if (tickets != null && tickets.remove(ticket)) {
			ticketMap = null;
			getTickets();
			return true;
		}
		return false;
	}

	public void setDepositor() {
		depositor = true;
	}

	/**
	 * A null year, or a year of 1900 or earlier, counts as no birth date.
	 */
	public boolean hasBirthDate() {
		return yearOfBirth!=null && yearOfBirth>1900;
	}

	/**
	 * Starts from the current date and time, so an unset month or day keeps today's value. Months
	 * are stored 1-based: monthOfBirth 3 becomes Calendar month 2, March.
	 */
	public Calendar getDateOfBirth() {
		if (yearOfBirth==null) return null;

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, yearOfBirth);
		if (monthOfBirth!=null) {
			calendar.set(Calendar.MONTH, monthOfBirth - 1);
		}
		if (dayOfBirth!=null) {
			calendar.set(Calendar.DAY_OF_MONTH, dayOfBirth);
		}
		return calendar;
	}

	public void setPendingWithdrawal(boolean pending) {
		this.pendingWithdrawal = pending;
	}

	public boolean hasPendingWithDrawal() {
		return pendingWithdrawal;
	}

	public void setState(UserState state) {
		this.state = state;
	}

	/**
	 * Builds ticketMap the same way getTickets does but returns this for chaining; with a null
	 * list it leaves an empty map.
	 */
	public User parseMapIfNeeded() {
		if (ticketMap == null) {
			ticketMap = new HashMap<>();

			if (tickets == null) {
				return this;
			}
			for (Ticket t : tickets) {
				String key = Ticket.hashKey(
						t.getEntryCost(),
						t.getType(),
						t.getItemId());

				List<Ticket> value = ticketMap.get(key);
				if (value == null) {
					value = new ArrayList<>();
				}

				value.add(t);
				ticketMap.put(key, value);
			}
		}
		return this;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getAuthLoginToken() {
		return authLoginToken;
	}

	public void setAuthLoginToken(String authLoginToken) {
		this.authLoginToken = authLoginToken;
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};

	public String getFanduelId() {
		return fanduelId;
	}
}
