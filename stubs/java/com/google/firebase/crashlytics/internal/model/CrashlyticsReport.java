/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.model.CrashlyticsReport), which is not rebuilt here.
 * Only the type.
 */
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
}
