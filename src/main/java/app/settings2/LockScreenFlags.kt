package app.settings2

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/** Lets the activity show above the lock screen (API 27+ form of FLAG_SHOW_WHEN_LOCKED). */
@RequiresApi(Build.VERSION_CODES.O_MR1)
fun enableShowWhenLocked(activity: Activity) = activity.setShowWhenLocked(true)

/** Turns the screen on when the activity starts (API 27+ form of FLAG_TURN_SCREEN_ON). */
@RequiresApi(Build.VERSION_CODES.O_MR1)
fun enableTurnScreenOn(activity: Activity) = activity.setTurnScreenOn(true)
