/*
 * Converts between OffsetDateTime and ISO-8601 offset text, both for Room columns and for
 * Notification's parcel.
 */
package com.renvira.whattool.persistence;

import androidx.room.TypeConverter;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Stores an OffsetDateTime as ISO-8601 text; null stays null both ways.
 */
public class DateTimeConverter {
    private static final DateTimeFormatter formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    @TypeConverter
    public static OffsetDateTime toOffsetDateTime(String value) {
        // Text not in ISO offset form makes parse throw DateTimeParseException rather than return
        // null.
        return value == null ? null : OffsetDateTime.parse(value, formatter);
    }

    @TypeConverter
    public static String fromOffsetDateTime(OffsetDateTime date) {
        return date == null ? null : date.format(formatter);
    }
}
