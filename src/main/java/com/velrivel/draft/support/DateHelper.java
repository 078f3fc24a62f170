/*
 * Formats dates for bookings, tournament rounds, expiry and series days. All output goes through
 * format, which builds a formatter in the device's locale and default time zone. Booking event
 * times defer to ContestHelper.getAdhocDateTime, while game times use their own today-or-weekday
 * rule.
 */
package com.velrivel.draft.support;

import android.text.format.DateUtils;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingDetail;
import com.velrivel.draft.models.BookingEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for events, tickets, news and series days, in the device's locale and time zone. A
 * null date gives an empty string unless noted.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /**
     * A series day such as "2026-12-14" becomes "Mon 12/14"; text that is not such a date is
     * returned as it is.
     */
    public static String getBestBallDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            // Input is read with a fixed US pattern but printed in the device locale. Parsing is
            // lenient, so "2026-12-32" rolls over to "Fri 1/1" instead of being returned
            // unchanged.
            return format("EEE M/d", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "Mon 12/14 7:00PM", followed by " - 9:00PM" when the round ends later that day or
     * " - Tue 12/15 1:00PM" when it ends on another day.
     */
    public static String getTournamentRoundRangeDate(Date start, Date end) {
        if (start == null) {
            return "";
        }
        String text = format("EEE M/d h:mma", start);
        // An end equal to or before the start is dropped, leaving the start alone. Days are
        // compared as yyyyMMdd strings in the default zone.
        if (end != null && end.after(start)) {
            text += " - " + format(isSameDay(start, end) ? "h:mma" : "EEE M/d h:mma", end);
        }
        return text;
    }

    /**
     * The scheduled time of a booking's own event, or its label when it has no time.
     */
    public static CharSequence getEventTime(BookingDetail detail) {
        if (detail == null) {
            return "";
        }
        if (detail.getDate() != null) {
            return ContestHelper.getAdhocDateTime(detail.getDate());
        }
        // A detail with neither a date nor a label gives an empty string.
        return detail.getLabel() != null ? detail.getLabel() : "";
    }

    /**
     * Expiry dates such as "12/14/26".
     */
    public static String getDate(Date date) {
        return date == null ? "" : format("M/d/yy", date);
    }

    /**
     * Start of a game not yet under way: the time alone today, e.g. "7:05PM", otherwise with the
     * weekday, e.g. "Sun 1:00PM". A booking's own event time wins over the game's; an unscheduled
     * game reads "TBD".
     */
    public static String getGameTime(Booking booking, BookingEvent event) {
        // The event is read only when the booking has no dated detail.
        Date date = booking != null && booking.getDetail() != null && booking.getDetail().getDate() != null
                ? booking.getDetail().getDate() : event.getScheduled();
        if (date == null) {
            return "TBD";
        }
        return format(DateUtils.isToday(date.getTime()) ? "h:mma" : "EEE h:mma", date);
    }

    /**
     * Only today's times are shown as a time, e.g. "9:41AM"; older dates show as "12/14".
     */
    public static String getTimeIfNecessary(Date date) {
        if (date == null) {
            return "";
        }
        // Any other day, past or future, shows as month and day only.
        return format(DateUtils.isToday(date.getTime()) ? "h:mma" : "M/d", date);
    }

    static String format(String pattern, Date date) {
        // SimpleDateFormat keeps mutable state, so building a new one per call means no formatter
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean isSameDay(Date first, Date second) {
        return format("yyyyMMdd", first).equals(format("yyyyMMdd", second));
    }
}
