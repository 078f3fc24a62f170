/*
 * Holds three text values for one section: teams, week and season.
 */
package com.velrivel.draft.ui.scoring;

public class SectionHeader {
    public String teams;
    public String week;
    public String season;

    public SectionHeader(String teams, String week, String season) {

        this.teams = teams;
        this.week = week;
        this.season = season;
    }
}
