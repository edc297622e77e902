package app.post

import android.util.Log

/** Logs the message that [msg] builds at info level under [tag]. */
inline fun logi(tag: String, msg: () -> String) {
    Log.i(tag, msg())
}

/** Logs the message that [msg] builds at error level under [tag]. */
inline fun loge(tag: String, msg: () -> String) {
    Log.e(tag, msg())
}
