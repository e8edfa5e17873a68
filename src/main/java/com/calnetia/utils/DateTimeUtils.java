package com.calnetia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Parses value with the given pattern; a malformed value throws ParseException.
     */
    public Date getDateTime(String value, String pattern) throws ParseException {
        // A new formatter is made for each call. Locale.US keeps month names and digits the same
        // whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).parse(value);
    }

    /**
     * True when now is later than the due date.
     */
    public boolean checkDateAfterDueDate(Date dueDate) {
        // A due date equal to now counts as not passed.
        return new Date().after(dueDate);
    }
}
