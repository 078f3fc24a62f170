/*
 * Holds win, loss and tie counts, total winnings, a contest count and a list of per-opponent
 * records that Gson fills from records_vs_opponents. Each Record pairs a record string with the
 * opponent User. Nothing here computes totals, and a list absent from the data stays null.
 */
package com.velrivel.draft.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Statistics {
    private int wins;
    private int losses;
    private int ties;
    private double winnings;
    private int totalContests;

    @SerializedName("records_vs_opponents")
    private List<Record> records;

    public Statistics() {
    }

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }

    public int getTies() {
        return ties;
    }

    public double getWinnings() {
        return winnings;
    }

    public int getTotalContests() {
        return totalContests;
    }

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String record;
        private User opponent;

        public Record() {
        }

        public String getRecord() {
            return record;
        }

        public User getOpponent() {
            return opponent;
        }
    }
}
