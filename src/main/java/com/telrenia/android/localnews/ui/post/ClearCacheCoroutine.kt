/*
 * Picks the election or normal post-cache key from the activity's mode and passes it to an MMKV
 * call, discarding any exception it throws.
 */
package com.telrenia.android.localnews.ui.post

import com.tencent.mmkv.MMKV

suspend fun clearCache(instance: PostActivity) {
    if (PostActivity.isElectionMode(instance.modeType)) {
        try {
            MMKV.l().u("key_post_cache_election_post")
        }catch (e:Exception){
            e.toString()
        }

    } else {
        try {
            MMKV.l().u("key_post_cache_nor_post")
        }catch (e:Exception){
            e.toString()
        }

    }
}
