/*
 * Holds the news session and reads the first_interact_booted flag from MMKV.
 */
package app.settings

import com.telrenia.android.localnews.model.NewsSession
import com.tencent.mmkv.MMKV

object FirstLaunchStore {
    val session: NewsSession = NewsSession.getInstance()

    fun isFirstInteractBooted(): Boolean {
        val result: Boolean = try {
            MMKV.l().b("first_interact_booted", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        return result
    }
}
