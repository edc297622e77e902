/*
 * Empty listener type that startReport installs on EventReporter's holder.
 */
package app.config;

public final class StartReportListener {}
