/*
 * Stand-in for Crashlytics crash reporting, which is not served here. It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
