package com.appsflyer.internal

import ad.loader.AdCacheLoader
import ad.loader.AdLoadCallback
import app.event.NewsTabRunnable
import com.telrenia.android.localnews.ui.MainActivity

/**
 * Scrambled compiler-made Runnable; kind picks the body. Kind 4: MainActivity, a push whose
 * jump_page is "6" (posted to the bottom bar after isFromPush is set). GUESS: the tree holds no
 * body and no other meaning of jump_page "6"; it opens the news feed tab, as NewsTabRunnable's
 * switch to the news tab does. Kind 2: AdCacheLoader's re-check 30 s after a preload ends; kind 3:
 * AdLoadCallback's re-check after a Max reward closes. Both check the loader's cache again, as the
 * other scheduled re-checks do (ActionRunnable2 kind 6 after a Max reward fails to show).
 */
class d_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as AdCacheLoader<*, *>).checkCache(true)
            3 -> (target as AdLoadCallback).loader.checkCache(true)
            4 -> NewsTabRunnable(target as MainActivity, 1).run()
        }
    }
}
