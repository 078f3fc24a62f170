/*
 * Holds a withdrawal's id and amount, exposed read-only through getters.
 */
package com.velrivel.draft.models;

public class PendingWithdrawal {

	private String id;
	private double amount;

	public double getAmount() {
		return amount;
	}

	public String getId() {
		return id;
	}
}
