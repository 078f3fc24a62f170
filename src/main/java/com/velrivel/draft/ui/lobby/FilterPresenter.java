/*
 * Drives a filter dialog for lobby contests by keeping one FilterOptionsState, changing it on user
 * events and pushing each change to a FilterView. Each toggle, option click and range change takes
 * the same path: change the state, redraw the affected controls, then call
 * updateResetStateIfNecessary. The reset control is therefore enabled only while the state differs
 * from a fresh default. The two option enums give participant-count ranges and resource titles,
 * and the price range snaps to a fixed table of amounts. Apply hands the state to a FilterDelegate
 * and closes the dialog; reset replaces the state with a new default.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;

import com.velrivel.draft.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class FilterPresenter {

    private NumberFormat numberFormatter;
    private FilterView view;
    /**
     * Starts at the defaults (everything selected, range 0 to 1000); onResetClicked swaps in a new
     * instance rather than clearing this one.
     */
    private FilterOptionsState optionsState = new FilterOptionsState();
    /**
     * May be null; onApplyClicked then only closes the dialog.
     */
    private FilterDelegate filterDelegate;

    public FilterPresenter(FilterView view, NumberFormat numberFormatter, FilterDelegate filterDelegate) {
        this.view = view;
        this.numberFormatter = numberFormatter;
        this.filterDelegate = filterDelegate;
        this.numberFormatter = NumberFormat.getCurrencyInstance();
        // Amounts are shown as whole currency values; formatValue uses this formatter for every
        // amount before swapping in labels for 0 and 1000.
        this.numberFormatter.setMaximumFractionDigits(0);
    }

    /**
     * Pushes the whole current state to a freshly shown view. The section checks come from whether
     * any option is selected, which at the defaults is true for both lists.
     */
    public void init() {
        view.setDraftCheck(!optionsState.drafts.isEmpty());
        view.setDreamTeamCheck(!optionsState.dreamTeams.isEmpty());
        view.setTournamentCheck(optionsState.tournamentCheck);
        view.showAllDraftOptions(optionsState.drafts);
        view.showAllDreamTeamOptions(optionsState.dreamTeams);
        view.setSelectedDraftOptions(optionsState.draftCheck, optionsState.drafts);
        view.setSelectedDreamTeamOptions(optionsState.dreamTeamCheck, optionsState.dreamTeams);
        view.setMaxValue(optionsState.maxValue);
        view.setMinValue(optionsState.minValue);

        view.expandCloseButton();
        view.expandTournamentCheck();
        view.expandDreamTeamCheck();
        view.expandDraftCheck();
    }

    public void onDraftOptionClicked(DraftOptions options) {
        // Toggles the option: remove returns false when the option was absent, so it is then
        // added, at the end of the list.
        if(!optionsState.drafts.remove(options)) {
            optionsState.drafts.add(options);
        }
        // The section flag is not changed here; the view is redrawn with the existing flag and the
        // updated selection.
        view.setSelectedDraftOptions(optionsState.draftCheck, optionsState.drafts);
        view.setDraftCheck(optionsState.draftCheck);

        updateResetStateIfNecessary();
    }

    public void onDreamTeamOptionClicked(DreamTeamOptions options) {
        if(!optionsState.dreamTeams.remove(options)) {
            optionsState.dreamTeams.add(options);
        }
        view.setSelectedDreamTeamOptions(optionsState.dreamTeamCheck, optionsState.dreamTeams);
        view.setDreamTeamCheck(optionsState.dreamTeamCheck);

        updateResetStateIfNecessary();
    }

    public void toggleTournamentTitle() {
        optionsState.tournamentCheck = !optionsState.tournamentCheck;
        view.setTournamentCheck(optionsState.tournamentCheck);

        updateResetStateIfNecessary();
    }

    /**
     * Flips only the section's master flag; the list of chosen options is left as it is, so it is
     * still there if the flag is turned back on.
     */
    public void toggleDraftCheck() {
        optionsState.draftCheck = !optionsState.draftCheck;
        view.setDraftCheck(optionsState.draftCheck);
        view.setSelectedDraftOptions(optionsState.draftCheck, optionsState.drafts);

        updateResetStateIfNecessary();
    }

    public void toggleDreamTeamCheck() {
        optionsState.dreamTeamCheck = !optionsState.dreamTeamCheck;
        view.setDreamTeamCheck(optionsState.dreamTeamCheck);
        view.setSelectedDreamTeamOptions(optionsState.dreamTeamCheck, optionsState.dreamTeams);

        updateResetStateIfNecessary();
    }

    /**
     * Maps two seek-bar positions, expected in 0 to 100, onto the fixed amount table.
     * singleValueRange is 100 / 7 = 14 by integer division, so a position p selects index p / 14.
     * Left 30 and right 70 give indexes 2 and 5, a range of 10 to 100, and right 100 gives index
     * 7, the top amount 1000. A position of 112 or more would index past the table.
     */
    public void onAmountRangeChanged(int left, int right) {
        final int[] values = new int[]{3, 5, 10, 20, 50, 100, 275, 1000};

        int singleValueRange = 100 / (values.length - 1); //100 is the max seek bar amount
        int left_i = left / singleValueRange;
        int right_i = right / singleValueRange;

        // Position 0 means no lower bound and is stored as 0 rather than the first table entry 3;
        // left positions 1 to 13 still map to 3.
        if(left == 0) {
            optionsState.minValue = 0;
        } else {
            optionsState.minValue = values[left_i];
        }
        optionsState.maxValue = values[right_i];

        view.showRangeValues(formattedRangeValues());

        updateResetStateIfNecessary();
    }

    /**
     * Redraws the controls from a new default state. Reset is disabled directly because a fresh
     * state always equals the default that hasChanges compares against.
     */
    public void onResetClicked() {
        optionsState = new FilterOptionsState();
        view.setDraftCheck(!optionsState.drafts.isEmpty());
        view.setDreamTeamCheck(!optionsState.dreamTeams.isEmpty());
        view.setTournamentCheck(optionsState.tournamentCheck);
        view.setSelectedDraftOptions(optionsState.draftCheck, optionsState.drafts);
        view.setSelectedDreamTeamOptions(optionsState.dreamTeamCheck, optionsState.dreamTeams);
        view.setMaxValue(optionsState.maxValue);
        view.setMinValue(optionsState.minValue);
        view.showRangeValues(formattedRangeValues());

        view.setResetState(false);
    }

    public void onCloseClicked() {
        view.closeDialog();
    }

    /**
     * The delegate receives this presenter's state object itself, not a copy made with the copy
     * constructor.
     */
    public void onApplyClicked() {
        if (filterDelegate != null) {
            filterDelegate.applyFilter(optionsState);
        }
        view.closeDialog();
    }

    /**
     * Joins the two formatted bounds with a dash; minValue 10 and maxValue 100 give the currency
     * text for 10, a dash, then the currency text for 100.
     */
    private String formattedRangeValues() {
        return new StringBuilder().append(formatValue(optionsState.minValue))
                .append("-")
                .append(formatValue(optionsState.maxValue)).toString();
    }

    /**
     * Formats one bound, named min but used for both. 0 becomes the filter_free string and 1000,
     * the top of the table, becomes the filter_max string with the formatted amount as its
     * argument. Any other value stays as the plain currency text.
     */
    private String formatValue(int min) {
        String formatted = numberFormatter.format(min);
        if(min == 0) {
            formatted = view.context().getString(R.string.filter_free);
        } else if(min == 1000) {
            formatted = view.context().getString(R.string.filter_max, formatted);
        }
        return formatted;
    }

    /**
     * Enables reset exactly when the state differs from a new default, as decided by
     * FilterOptionsState.equals.
     */
    private void updateResetStateIfNecessary() {
        view.setResetState(optionsState.hasChanges());
    }

    /**
     * Draft-size buckets offered as filter options, each giving a title from string resources and
     * the smallest and largest participant counts it covers: 2, 3 to 5, 6 to 8, and 9 upward with
     * Integer.MAX_VALUE as the top.
     */
    enum DraftOptions implements Option{
        H2H {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_draft_h2h);
            }

            @Override
            public int getMinParticipants() {
                return 2;
            }

            @Override
            public int getMaxParticipants() {
                return 2;
            }
        },

        THREE_FIVE {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_range, 3, 5);
            }

            @Override
            public int getMinParticipants() {
                return 3;
            }

            @Override
            public int getMaxParticipants() {
                return 5;
            }
        },

        SIX_EIGHT {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_range, 6, 8);
            }

            @Override
            public int getMinParticipants() {
                return 6;
            }

            @Override
            public int getMaxParticipants() {
                return 8;
            }
        },

        NINE_PLUS {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_max, "9");
            }

            @Override
            public int getMinParticipants() {
                return 9;
            }

            @Override
            public int getMaxParticipants() {
                return Integer.MAX_VALUE;
            }
        },
    }

    /**
     * Dream-team size buckets 2 to 9, 10 to 99 and 100 upward, titled with the same range and max
     * strings as the draft options.
     */
    enum DreamTeamOptions implements Option {
        TWO_NINE {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_range, 2, 9);
            }

            @Override
            public int getMinParticipants() {
                return 2;
            }

            @Override
            public int getMaxParticipants() {
                return 9;
            }
        },

        TEN_NINETYNINE {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_range, 10, 99);
            }

            @Override
            public int getMinParticipants() {
                return 10;
            }

            @Override
            public int getMaxParticipants() {
                return 99;
            }
        },

        HUNDRED_PLUS {
            @Override
            public String getTitle(Context context) {
                return context.getString(R.string.filter_max, "100");
            }

            @Override
            public int getMinParticipants() {
                return 100;
            }

            @Override
            public int getMaxParticipants() {
                return Integer.MAX_VALUE;
            }
        }


    }

    /**
     * Filter choices passed from presenter to delegate. A fresh instance is the unfiltered
     * default: all three sections on, amounts 0 to 1000, and every enum value selected in
     * declaration order.
     */
    static class FilterOptionsState {
        public boolean draftCheck = true;
        public boolean dreamTeamCheck = true;

        private boolean tournamentCheck = true;
        private int minValue = 0;
        private int maxValue = 1000;
        private ArrayList<DraftOptions> drafts = new ArrayList<>(Arrays.asList(DraftOptions.values()));
        private ArrayList<DreamTeamOptions> dreamTeams = new ArrayList<>(Arrays.asList(DreamTeamOptions.values()));

        public FilterOptionsState() {

        }

        /**
         * Copies each field; the option lists are new ArrayLists, so changing the copy's selection
         * leaves the source's lists alone.
         */
        public FilterOptionsState(FilterOptionsState state) {
            this.tournamentCheck = state.tournamentCheck;
            this.draftCheck = state.draftCheck;
            this.dreamTeamCheck = state.dreamTeamCheck;
            this.minValue = state.minValue;
            this.maxValue = state.maxValue;
            this.drafts = new ArrayList<>(state.drafts);
            this.dreamTeams = new ArrayList<>(state.dreamTeams);
        }

        public boolean isTournamentCheck() {
            return tournamentCheck;
        }

        public void setTournamentCheck(boolean tournamentCheck) {
            this.tournamentCheck = tournamentCheck;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public ArrayList<DraftOptions> getDrafts() {
            return drafts;
        }

        public void setDrafts(ArrayList<DraftOptions> drafts) {
            this.drafts = drafts;
        }

        public ArrayList<DreamTeamOptions> getDreamTeams() {
            return dreamTeams;
        }

        public void setDreamTeams(ArrayList<DreamTeamOptions> dreamTeams) {
            this.dreamTeams = dreamTeams;
        }

        /**
         * True when any field differs from a new default; a new instance is built on each call.
         */
        public boolean hasChanges() {
            return !new FilterOptionsState().equals(this);
        }

        /**
         * Compares every field, with the option lists compared element by element through
         * List.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FilterOptionsState)) return false;

            FilterOptionsState that = (FilterOptionsState) o;

            if (tournamentCheck != that.tournamentCheck) return false;
            if (draftCheck != that.draftCheck) return false;
            if (dreamTeamCheck != that.dreamTeamCheck) return false;
            if (minValue != that.minValue) return false;
            if (maxValue != that.maxValue) return false;
            if (drafts != null ? !drafts.equals(that.drafts) : that.drafts != null) return false;
            return dreamTeams != null ? dreamTeams.equals(that.dreamTeams) : that.dreamTeams == null;

        }

        /**
         * Combines the same fields as equals with the usual multiply-by-31 scheme, so equal states
         * hash alike.
         */
        @Override
        public int hashCode() {
            int result = (tournamentCheck ? 1 : 0);
            result = 31 * result + (draftCheck ? 1 : 0);
            result = 31 * result + (dreamTeamCheck ? 1 : 0);
            result = 31 * result + minValue;
            result = 31 * result + maxValue;
            result = 31 * result + (drafts != null ? drafts.hashCode() : 0);
            result = 31 * result + (dreamTeams != null ? dreamTeams.hashCode() : 0);
            return result;
        }
    }

    interface Option {
        String getTitle(Context context);
        int getMinParticipants();
        int getMaxParticipants();
    }
}
