package app.util2

/**
 * When the push path last preloaded ads, in milliseconds: LocalPushTask.afterPushToDo preloads at
 * most once in 10 s and sets it.
 */
var lastEventTime = 0L
