/*
 * Verification states with fixed numbers used when a User is parcelled. from looks a number up in
 * a map built on its first call and returns null for unknown numbers.
 */
package com.velrivel.draft.models;

import java.util.HashMap;
import java.util.Map;

public enum UserState {
	UNVERIFIED(0),
	PENDING(1),
	VERIFIED(2),
	FAILED(3),
	;

	private static Map<Integer, UserState> stateMap;

	private int number;

	UserState(int number) {
		this.number = number;
	}

	public int number() {
		return number;
	}

	public static UserState from(int value) {
		if (stateMap == null) {
			stateMap = new HashMap<>();
			for (UserState state : UserState.values()) {
				stateMap.put(state.number, state);
			}
		}
		return stateMap.get(value);
	}
}
