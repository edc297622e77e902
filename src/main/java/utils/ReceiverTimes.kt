package utils

// When the system receivers last acted, in ms (0 = never): BatteryReceiver's power events,
// ScreenOnReceiver's user-present and screen-on events.
var lastNavigateTime = 0L
var lastLoadTime = 0L
var lastRefreshTime = 0L
