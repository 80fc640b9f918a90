/*
 * Static helpers that convert, shift, measure and bound date-time strings, mostly in the pattern
 * yyyy-MM-dd'T'HH:mm:ssZ, and that turn whole seconds into duration text and back. Every method
 * that formats or parses builds its own SimpleDateFormat, so no formatter state is shared between
 * calls. Several parsers fall back to the current moment when input does not parse: they format
 * now with the input pattern and parse it back, which cuts now to that pattern's precision.
 */
package com.privanix.muse.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateUtils {

    /**
     * Returns toDate minus fromDate in minutes with a fraction; each argument may be epoch seconds
     * as digits or text in the pattern. The difference is cut to whole seconds before dividing by
     * 60.0, so 90 s gives 1.5, and a negative result means toDate is earlier.
     */
    public static double minutesBetween(String fromDate, String toDate)
    {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Numeric strings are first turned into pattern text; the NumberFormatException from the
        // first non-numeric argument ends this step, leaving it and any later argument unchanged.
        try
        {
            Date date = new Date(Long.parseLong(fromDate)*1000);
            fromDate = dateTime.format(date);
            date = new Date(Long.parseLong(toDate)*1000);
            toDate = dateTime.format(date);
        }
        catch (NumberFormatException nfe)
        {

        }
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = dateTime.parse(fromDate);
            d2 = dateTime.parse(toDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        //in milliseconds
        long diff = d2.getTime() - d1.getTime();

        int diffSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(diff);

        double diffMinutes = diffSeconds/60.0;
        return diffMinutes;
    }

    /**
     * Same steps as minutesBetween, but returns the whole-second difference, toDate minus
     * fromDate, as a double.
     */
    public static double secondsBetween(String fromDate, String toDate)
    {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try
        {
            Date date = new Date(Long.parseLong(fromDate)*1000);
            fromDate = dateTime.format(date);
            date = new Date(Long.parseLong(toDate)*1000);
            toDate = dateTime.format(date);
        }
        catch (NumberFormatException nfe)
        {

        }
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = dateTime.parse(fromDate);
            d2 = dateTime.parse(toDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        //in milliseconds
        long diff = d2.getTime() - d1.getTime();

        int diffSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(diff);

        return diffSeconds;
    }

    /**
     * Current time in the default zone as pattern text; the format-parse-format round trip yields
     * the same seconds-precision string a single format would.
     */
    public static String now()
    {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try
        {
            date = new Date();
            date = dateTime.parse(dateTime.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return dateTime.format(date);
    }

    /**
     * Reparses time from format1 into format2; a null or unparseable time falls back to now at
     * format1's precision, so "abc" with HH:mm in and hh:mm a out gives the present hour and
     * minute.
     */
    public static String convertFormat(String time, String format1, String format2)
    {
        SimpleDateFormat s1 = new SimpleDateFormat(format1);
        SimpleDateFormat s2 = new SimpleDateFormat(format2);
        Date eventDate = null;
        try {
            eventDate = s1.parse(time);
        } catch (ParseException|NullPointerException e) {
            try {
                eventDate = s1.parse(s1.format(new Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
                eventDate = null;
            }
            e.printStackTrace();
        }
        String newTime = s2.format(eventDate);
        return newTime;
    }

    /**
     * Adds seconds through Calendar so overflow rolls into minutes, hours and days: 23:59:30 plus
     * 45 gives 00:00:15 of the next day.
     */
    public static String addSecondsAndFormat(String value, String format, String newFormat, int seconds)
    {
        SimpleDateFormat s1 = new SimpleDateFormat(format);
        SimpleDateFormat s2 = new SimpleDateFormat(newFormat);
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = s1.parse(value);
        } catch (ParseException e) {
            try {
                date = s1.parse(s1.format(new Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
                date = null;
            }
            e.printStackTrace();
        }
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        String newTime = s2.format(calendar.getTime());
        return newTime;
    }

    /**
     * Leftover seconds are dropped: 3900 gives "1 h 5 m", 3600 gives "1 hour", 59 gives "0 min",
     * and zero or less gives "N.A.".
     */
    public static String formatShortDuration(int seconds)
    {
        if(seconds > 0) {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            if(hours > 0)
            {
                if(minutes > 0)
                {
                    return hours+" h "+minutes+" m";
                }
                return hours+" hour";
            }
            return minutes+" min";
        } else {
            return "N.A.";
        }
    }

    /**
     * Long form of the same split, e.g. 3900 gives "1 hour 5 min"; this is the form parseDuration
     * reads back.
     */
    public static String formatDuration(int seconds)
    {
        if(seconds > 0) {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            if(hours > 0)
            {
                if(minutes > 0)
                {
                    return hours+" hour "+minutes+" min";
                }
                return hours+" hour";
            }
            return minutes+" min";
        } else {
            return "N.A.";
        }
    }

    /**
     * Splits on single spaces and reads the number before "hour" or "min": "1 hour 5 min" gives
     * 3900 and "45 min" gives 2700, while "N.A." or the short "1 h 5 m" form gives 0.
     */
    public static int parseDuration(String duration)
    {
        int seconds = 0;
        String[] parts = duration.split(" ");
        if(parts.length > 1)
        {
            if(parts[1].equals("hour")) {
                seconds += (Integer.parseInt(parts[0])*3600);
                if(parts.length > 2)
                {
                    seconds += (Integer.parseInt(parts[2])*60);
                }
            }
            else if(parts[1].equals("min"))
            {
                seconds += (Integer.parseInt(parts[0])*60);
            }
        }
        return seconds;
    }

    /**
     * Like convertFormat, but only the output is rendered in zone; the input is still parsed in
     * the default zone.
     */
    public static String convertFormatInZone(String time, String format1, String format2, TimeZone zone)
    {
        SimpleDateFormat s1 = new SimpleDateFormat(format1);
        SimpleDateFormat s2 = new SimpleDateFormat(format2);
        s2.setTimeZone(zone);
        Date eventDate = null;
        try {
            eventDate = s1.parse(time);
        } catch (ParseException|NullPointerException e) {
            try {
                eventDate = s1.parse(s1.format(new Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
                eventDate = null;
            }
            e.printStackTrace();
        }
        String newTime = s2.format(eventDate);
        return newTime;
    }

    /**
     * Returns [from, to]: the input moment with Calendar field dxRange set to its actual minimum
     * and maximum, other fields kept, so DAY_OF_MONTH in a 30-day month gives day 1 and day 30 at
     * the same time of day.
     */
    public static ArrayList<String> getCalendarRange(String date, int dxRange)
    {
        ArrayList<String> days = new ArrayList<String>();
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Calendar calendar = Calendar.getInstance();
        Date eventDate = null;
        try {
            eventDate = s1.parse(date);
        } catch (ParseException e) {
            try {
                eventDate = s1.parse(s1.format(new Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
                eventDate = null;
            }
            e.printStackTrace();
        }
        calendar.setTime(eventDate);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(dxRange, calendar.getActualMaximum(dxRange));
        String toDate = s1.format(calendar.getTime());
        calendar.set(dxRange, calendar.getActualMinimum(dxRange));
        String fromDate = s1.format(calendar.getTime());
        days.add(fromDate);
        days.add(toDate);
        return days;
    }

    /**
     * Reads the d/M/yyyy text DatePickedListener writes; returns null when it does not parse,
     * which callers check.
     */
    public static Date parseDate(String date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date formattedDate = null;
        try
        {
            formattedDate = sdf.parse(date);
        }
        catch (ParseException e)
        {
            formattedDate = null;
        }
        return formattedDate;
    }
}
