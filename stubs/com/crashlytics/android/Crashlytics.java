// Stand-in for the Crashlytics crash reporting kit.
package com.crashlytics.android;

public class Crashlytics {
}
