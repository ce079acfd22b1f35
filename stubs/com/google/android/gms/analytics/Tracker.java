package com.google.android.gms.analytics;

/** Stand-in for the analytics tracker (play-services-analytics-impl is not served here): only the type is used. */
public class Tracker {
}
