/*
 * Stand-in for com.crashlytics.android.Crashlytics, the crash-report kit handed to Fabric.with: it
 * reports nothing.
 */
package com.crashlytics.android;

/**
 * Has no members, unlike the real kit, which has static log methods.
 */
public class Crashlytics {
}
