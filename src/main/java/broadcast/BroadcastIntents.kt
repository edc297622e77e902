package broadcast

import android.content.Intent

/** Intents of the app's own broadcasts. */
object BroadcastIntents {
    const val ACTION_HEARTBEAT_EXTERNAL = "com.telrenia.android.localnews.action.HEARTBEAT_EXTERNAL"

    /** The keep-alive heartbeat; [source] tells which component sent it. */
    fun actionHeartbeatExternal(source: Int): Intent =
        Intent(ACTION_HEARTBEAT_EXTERNAL).putExtra("source", source)
}
