package com.appsflyer.internal

import ad.loader.AdCacheLoader
import ad.loader.AdLoadCallback
import app.event.NewsTabRunnable
import com.telrenia.android.localnews.ui.MainActivity

/**
 * Scrambled compiler-made Runnable; kind picks the body. Kind 4: MainActivity, a push whose
 * jump_page is "6" (posted to the bottom bar after isFromPush is set). GUESS: the tree holds no
 * body and no other meaning of jump_page "6"; it opens the news feed tab, as NewsTabRunnable's
 * switch to the news tab does. Kind 2: AdCacheLoader's re-check 30 s after a preload ends (its
 * cache is checked again, as its other scheduled re-checks do). Kind 3: AdLoadCallback, after a
 * Max rewarded ad closes, has its loader check its cache again (as NewAdLoadCallback's m_2 kind 9
 * does for the same event).
 */
class d_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as AdCacheLoader<*, *>).checkCache(true)
            // GUESS: the tree holds no body for this kind; only its call site (AdLoadCallback)
            3 -> (target as AdLoadCallback).loader.checkCache(true)
            4 -> NewsTabRunnable(target as MainActivity, 1).run()
        }
    }
}
