/*
 * Holds two immutable strings: the formatted date that DateFormatAdapter displays, and the pattern
 * that produced it.
 */
package com.quanotra.leddigitalclock.Dashboard;

/**
 * One row of DateFormatActivity: today's date as the pattern shows it, and the pattern.
 */
public class DateFormatItem {

    public final String date;
    public final String pattern;

    public DateFormatItem(String date, String pattern) {
        this.date = date;
        this.pattern = pattern;
    }
}
