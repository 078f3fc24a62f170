/*
 * Wraps a list of tournaments as one orderable item whose sort order is 0 for every user.
 */
package com.velrivel.draft.models;

import java.util.List;

public class Tournaments implements OrderableModel {

	public Tournaments(List<Tournament> tournaments) {
		this.tournaments = tournaments;
	}

	private List<Tournament> tournaments;

	public List<Tournament> getTournaments() {
		return tournaments;
	}

	@Override
	public int sortOrder(User user) {
		return 0;
	}
}
