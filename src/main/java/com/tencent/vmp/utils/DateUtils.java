/*
 * Formats epoch milliseconds with a pattern in the default time zone; Locale.CHINA sets the
 * locale, not the zone. PATTERN1 gives 14 digits and PATTERN2 19 characters.
 */
package com.tencent.vmp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public enum DateFormatPattern {
        /**
         * The time part of the vmp number.
         */
        PATTERN1("yyyyMMddHHmmss"),
        /**
         * Report times.
         */
        PATTERN2("yyyy-MM-dd HH:mm:ss");

        private String format;

        DateFormatPattern(String format) {
            this.format = format;
        }

        public String getFormat() {
            return format;
        }
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between threads; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String now() {
        return formatNow(DateFormatPattern.PATTERN2.getFormat());
    }
}
