/*
 * Adds nothing to BaseReportCallback; subclasses inherit its fixed no-retry behaviour and the open
 * filter hook.
 */
package app.analytics;

public abstract class SimpleReportCallback extends BaseReportCallback {
}
