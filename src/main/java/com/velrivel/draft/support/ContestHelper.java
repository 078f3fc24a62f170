/*
 * Turns contest data into lobby and detail texts: titles, play types, icons, pick clocks, rule
 * paths and start times. Static helpers read only their arguments and the clock. They share
 * getAdhocDateTime and getDateTimeWithMinutes, and DateHelper also calls the first for booking
 * times. Instance methods need the injected Resources or a caller's Context for strings. Most
 * lookups test cases in a fixed order, so the first match wins, and a missing contest type gives
 * the plain default.
 */
package com.velrivel.draft.support;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.Draftable;
import com.velrivel.draft.models.DraftStyle;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.PlayType;
import com.velrivel.draft.models.Slate;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.Tournament;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Display texts and icons for contests. The static helpers need no state; the instance methods
 * read strings from the app's resources.
 */
public class ContestHelper {

    /**
     * Injected app resources, used only by getDraftSizeString and getGuranteed; the other instance
     * methods take a Context or Resources from the caller.
     */
    private final Resources resources;

    @Inject
    public ContestHelper(Resources resources) {
        this.resources = resources;
    }

    /**
     * A start time relative to today: "Today 7PM", "Tomorrow 7:30PM", "Sat 7PM" within the coming
     * week, otherwise "Sat 12/19 7PM". Minutes are left out on the hour.
     */
    public static String getAdhocDateTime(Date date) {
        if (date == null) {
            return "";
        }
        // Minutes are read in the device's time zone, the same zone format prints in, so 19:00
        // prints as 7PM and 19:30 as 7:30PM.
        String time = DateHelper.format(hasMinutes(date) ? "h:mma" : "ha", date);
        long millis = date.getTime();
        if (DateUtils.isToday(millis)) {
            return "Today " + time;
        }
        // Shifting the date back one day and asking whether that is today detects tomorrow without
        // building calendars.
        if (DateUtils.isToday(millis - DateUtils.DAY_IN_MILLIS)) {
            return "Tomorrow " + time;
        }
        // Only a future time less than seven days away drops the month and day; a past date that
        // is not today, such as yesterday evening, always gets the full EEE M/d form.
        long untilDate = millis - System.currentTimeMillis();
        boolean withinWeek = untilDate > 0 && untilDate < DateUtils.WEEK_IN_MILLIS;
        return DateHelper.format(withinWeek ? "EEE" : "EEE M/d", date) + " " + time;
    }

    /**
     * Always shows minutes: "7:00 PM" today, otherwise "Sat 7:00 PM".
     */
    public static String getDateTimeWithMinutes(Date date) {
        if (date == null) {
            return "";
        }
        // Unlike getAdhocDateTime there is no Tomorrow label; any date that is not today, past or
        // future, gets the weekday.
        return DateHelper.format(DateUtils.isToday(date.getTime()) ? "h:mm a" : "EEE h:mm a", date);
    }

    /**
     * When the first game of the time window starts, or TBD when that is not known.
     */
    public static String getGamesStart(Resources resources, TimeWindow timeWindow) {
        // A window with no start time reads the same as having no window at all.
        if (timeWindow == null || timeWindow.getStartTime() == null) {
            return resources.getString(R.string.tbd);
        }
        return getDateTimeWithMinutes(timeWindow.getStartTime());
    }

    public static String getGamesStart(Context context, TimeWindow timeWindow) {
        return getGamesStart(context.getResources(), timeWindow);
    }

    /**
     * Game count and start of a slate, as in the lobby's slate picker.
     */
    public static String getSlateInfo(Context context, Slate slate) {
        return context.getString(R.string.sport_item_info_start, slate.getGames(),
                getDateTimeWithMinutes(slate.getStartTime()));
    }

    /**
     * Tournaments use the trophy; other contests use the icon of their draft style.
     */
    public static int getIcon(Context context, Contest contest) {
        // The tournament check comes first, so a tournament shows the trophy whatever its contest
        // type is.
        if (contest.isTournament()) {
            return R.drawable.trophy_hex;
        }
        return getIcon(context, contest.getContestType());
    }

    public static int getIcon(Context context, ContestType contestType) {
        if (contestType == null) {
            return R.drawable.ic_normal_16dp;
        }
        // Dream team, long series, short series and blind auction each have their own icon; every
        // other style uses the normal icon, as does a null contest type above.
        switch (contestType.getStyle()) {
            case DREAM_TEAM:
                return R.drawable.lobby_dream_team;
            case SERIES_LONG:
                return R.drawable.turtle_milton;
            case SERIES_SHORT:
                return R.drawable.ic_turbo_16dp;
            case BLIND_AUCTION:
                return R.drawable.ic_money_draft_24dp;
            default:
                return R.drawable.ic_normal_16dp;
        }
    }

    /**
     * Path added to a sport's rules URL for the rules of this contest's format; plain drafts use
     * the sport page itself.
     */
    public static String getContestRulesExtension(Contest contest) {
        ContestType contestType = contest.getContestType();
        if (contestType == null) {
            return "";
        }
        // Best ball is checked before the style, so a best ball contest gets /best-ball even when
        // its style is dream team or blind auction.
        if (contestType.isBestBall()) {
            return "/best-ball";
        }
        switch (contestType.getStyle()) {
            case DREAM_TEAM:
                return "/dream-team";
            case BLIND_AUCTION:
                return "/blind-auction";
            default:
                return "";
        }
    }

    /**
     * Same rules as the lobby row titles: a tournament's or contest's own name when it has one,
     * otherwise a title built from its size and format.
     */
    public String getTitle(Context context, Contest contest) {
        // Own names are tried in a fixed order: tournament, then draft, then lobby amount. An
        // empty name counts as none and falls through to the next check.
        if (contest instanceof Tournament && !TextUtils.isEmpty(((Tournament) contest).getName())) {
            return ((Tournament) contest).getName();
        }
        if (contest instanceof Draftable && !TextUtils.isEmpty(((Draftable) contest).getTitle())) {
            return ((Draftable) contest).getTitle();
        }
        if (contest instanceof LobbyAmount && !TextUtils.isEmpty(((LobbyAmount) contest).getTitle())) {
            return ((LobbyAmount) contest).getTitle();
        }
        ContestType contestType = contest.getContestType();
        if (contestType != null && contestType.isBestBall()) {
            // Example: a best ball contest for 12 with style SERIES_LONG gets the arguments "12"
            // and "Slow", and any other style gives "Fast". The count is passed as a string here
            // but as an int below.
            return context.getString(R.string.season_long_formatted, String.valueOf(contest.getMaxParticipants()),
                    contestType.getStyle() == DraftStyle.SERIES_LONG ? "Slow" : "Fast");
        } else if (contestType != null && contestType.isDreamTeam()) {
            return context.getString(R.string.dream_team_formatted);
        } else if (contest.getMaxParticipants() == 2) {
            return context.getString(contest.isAuction() ? R.string.lobby_h2h_blind_auction : R.string.lobby_h2h_title);
        } else if (contest.isAuction()) {
            return context.getString(R.string.lobby_auction_title, contest.getMaxParticipants());
        }
        return context.getString(R.string.lobby_multiplayer_title, contest.getMaxParticipants());
    }

    /**
     * One of the PlayType ids; a draft reports the play type the server gave it.
     */
    public String getPlayType(Contest contest) {
        // A play type given by the server wins. Otherwise tournament comes before the series
        // styles, and ad hoc applies only when neither series style matches.
        if (contest instanceof Draftable && !TextUtils.isEmpty(((Draftable) contest).getPlayType())) {
            return ((Draftable) contest).getPlayType();
        }
        ContestType contestType = contest.getContestType();
        if (contest.isTournament()) {
            return PlayType.TOURNAMENT;
        } else if (contestType != null && contestType.getStyle() == DraftStyle.SERIES_LONG) {
            return PlayType.SERIES_LONG;
        } else if (contestType != null && contestType.getStyle() == DraftStyle.SERIES_SHORT) {
            return PlayType.SERIES_SHORT;
        } else if (contest.isAdHoc()) {
            return PlayType.AUTO_MATCH;
        }
        return PlayType.NORMAL;
    }

    public String getDraftSizeString(int participants) {
        return resources.getString(R.string.person_draft, participants);
    }

    /**
     * Entries so far out of the maximum, e.g. "3/6".
     */
    public String getJoinedString(Context context, Contest contest) {
        return context.getString(R.string.fraction, contest.getActiveParticipants(), contest.getMaxParticipants());
    }

    /**
     * The number of roster spots each entry fills.
     */
    public String getRosterCount(Contest contest) {
        // Null slots count as zero, so a contest without slots shows "0".
        return String.valueOf(contest.getSlots() == null ? 0 : contest.getSlots().size());
    }

    /**
     * Dream team entries pick a lineup; every other format drafts a roster.
     */
    public int getRosterLabel(Contest contest) {
        ContestType contestType = contest.getContestType();
        return contestType != null && contestType.isDreamTeam() ? R.string.lineup_colon : R.string.roster_colon;
    }

    public String getDescription(Contest contest) {
        String description = null;
        // Tournament is checked before Draftable, and the time window's description is used only
        // when the contest is neither; null from any source becomes empty.
        if (contest instanceof Tournament) {
            description = ((Tournament) contest).getDescription();
        } else if (contest instanceof Draftable) {
            description = ((Draftable) contest).getDescription();
        } else if (contest.getTimeWindow() != null) {
            description = contest.getTimeWindow().getDescription();
        }
        return description != null ? description : "";
    }

    /**
     * Time allowed per pick, e.g. "30 seconds", "5 min" or "8 hr"; empty when not set.
     */
    public String getPickClock(Context context, Contest contest) {
        Integer seconds = contest.getSecondsPerPick();
        // A zero or missing per-contest value falls back to the contest type's value; a negative
        // one does not, and it then reads as unset below.
        if ((seconds == null || seconds == 0) && contest.getContestType() != null) {
            seconds = contest.getContestType().getSecondsPerPick();
        }
        if (seconds == null || seconds <= 0) {
            return "";
        } else if (seconds < 60) {
            return context.getString(R.string.seconds_format, String.valueOf(seconds));
        } else if (seconds < 3600) {
            // Integer division truncates: 90 seconds gives "1 min" and 5400 seconds gives "1 hr".
            return seconds / 60 + " min";
        }
        return seconds / 3600 + " hr";
    }

    /**
     * The scheduled draft time, or "When Filled" for a draft that starts once it fills.
     */
    public String getDraftStart(Context context, Contest contest) {
        return contest.getDraftTime() != null ? getAdhocDateTime(contest.getDraftTime()) : "When Filled";
    }

    public String getGamesLabel(Resources resources, TimeWindow timeWindow) {
        // The singular label is used only for exactly one game; an unknown or zero count uses the
        // plural.
        boolean singleGame = timeWindow != null && timeWindow.getGamesCount() != null && timeWindow.getGamesCount() == 1;
        return resources.getString(singleGame ? R.string.game_start_colon : R.string.games_start_colon);
    }

    public String getGuranteed(Contest contest) {
        return resources.getString(contest.isGuaranteedPrizePool() ? R.string.yes : R.string.no);
    }

    public String getDraftType(Contest contest) {
        ContestType contestType = contest.getContestType();
        if (contestType == null) {
            return "";
        } else if (contestType.isDreamTeam()) {
            return "Dream Team";
        } else if (contestType.isBestBall()) {
            // Trailing whitespace of the best ball text is removed and the text is joined with no
            // separator, so " Slow " gives "Best Ball Slow".
            return "Best Ball" + contestType.getBestBallText().replaceAll("\\s+$", "");
        } else if (contest.isAuction()) {
            return "Blind Auction";
        }
        return "Snake";
    }

    private static boolean hasMinutes(Date date) {
        // Calendar.getInstance uses the default zone and locale, which matches the formatter in
        // DateHelper.format.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE) != 0;
    }
}
