package com.meldelia.levelup.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses and formats the dates of the LevelUp web service: ISO 8601 timestamps such as
 * {@code 2014-03-05T12:30:00-05:00} and dates such as {@code 1980-01-31}.
 */
public final class DateParser {

    /**
     * The zone of dates without a time: UTC.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * ISO 8601 timestamp pattern, with the zone as an offset or Z.
     */
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    /**
     * ISO 8601 date pattern.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * No instantiation.
     */
    private DateParser() {
        // Always throws, so not even reflection can create an instance.
        throw UnsupportedOperations.unsupportedOperation(DateParser.class);
    }

    /**
     * @return the zone in which dates without a time are parsed and formatted.
     */
    public static TimeZone getTimeZone() {
        // Returns a copy, so a caller that changes the zone cannot change the shared UTC that
        // formatDate uses.
        return (TimeZone) UTC.clone();
    }

    /**
     * @param date a date such as {@code 1980-01-31}.
     * @param zone the zone of the date.
     * @return the start of the date in {@code zone}.
     * @throws ParseException if {@code date} is not a date.
     */
    public static Date parseDate(final String date, final TimeZone zone) throws ParseException {
        // With a zone of New York, "1980-01-31" gives midnight there, which is 05:00 UTC.
        return parse(date, newFormat(DATE_PATTERN, zone));
    }

    /**
     * @param date a date.
     * @return the date in {@link #getTimeZone()}, such as {@code 1980-01-31}.
     */
    public static String formatDate(final Date date) {
        return newFormat(DATE_PATTERN, UTC).format(date);
    }

    /**
     * @param timestamp an ISO 8601 timestamp with a zone.
     * @param zone the zone used if the timestamp has none.
     * @return the date.
     * @throws ParseException if {@code timestamp} is not a timestamp.
     */
    public static Date parse(final String timestamp, final TimeZone zone) throws ParseException {
        return parse(timestamp, newFormat(TIMESTAMP_PATTERN, zone));
    }

    /**
     * @return a new format for ISO 8601 timestamps in UTC.
     */
    public static DateFormat defaultFormat() {
        // A new format on each call, because SimpleDateFormat holds mutable state and is not safe
        // to share between threads.
        return newFormat(TIMESTAMP_PATTERN, UTC);
    }

    /**
     * @param text the text to parse; all of it must be used.
     * @param format the format to parse with.
     * @return the date.
     * @throws ParseException if {@code text} is null or not in {@code format}.
     */
    public static Date parse(final String text, final DateFormat format) throws ParseException {
        // A null text throws ParseException, not NullPointerException, so callers handle only one
        // exception.
        if (null == text) {
            throw new ParseException("null date", 0);
        }
        // Parsing with a ParsePosition lets the check below reject trailing text: "1980-01-31x"
        // fails instead of parsing as 1980-01-31.
        final ParsePosition position = new ParsePosition(0);
        final Date result = format.parse(text, position);
        if (null == result || position.getIndex() != text.length()) {
            // When a date was parsed but text was left over, getErrorIndex is -1, so the exception
            // offset is -1 then.
            throw new ParseException(text, position.getErrorIndex());
        }
        return result;
    }

    /**
     * @param date a date.
     * @return the date as an ISO 8601 timestamp in UTC, readable by
     * {@code parse(s, defaultFormat())}.
     */
    public static String format(final Date date) {
        return defaultFormat().format(date);
    }

    /**
     * @param pattern the pattern.
     * @param zone the zone.
     * @return a new, strict format.
     */
    private static DateFormat newFormat(final String pattern, final TimeZone zone) {
        // Locale.US keeps digits and separators ASCII whatever the device locale.
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        // Strict parsing rejects "1980-02-30" instead of rolling it over to March 1.
        format.setLenient(false);
        return format;
    }
}
