/*
 * Saves the draft post to MMKV under the election or normal cache key, chosen by the activity's
 * mode, and then closes the activity.
 */
package com.telrenia.android.localnews.ui.post

import android.net.Uri

import com.telrenia.android.localnews.network.rsp.SubjectResp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.util2.MmkvHelper

suspend fun handleBackPress(instance: PostActivity, content:String, selectedImages:List<Uri>, selectedSubjects:List<SubjectResp>) {
    // The save runs on the IO dispatcher. Because withContext suspends until the save returns,
    // finish below only runs after it, back in the caller's context.
    withContext(Dispatchers.IO) {
        if (PostActivity.isElectionMode(instance.modeType)) { //选举模式存缓存
            // Image URIs are stored as strings. City, camp and the attached news are read from the
            // activity at the moment of saving.
            MmkvHelper.putObject(
                PostActivity.PostCache(
                    content,
                    selectedImages.map { it.toString() },
                    selectedSubjects,
                    instance.city,
                    instance.electionCamp,
                    instance.viewModel.news
                ), "key_post_cache_election_post"
            )
        } else {
            MmkvHelper.putObject(
                PostActivity.PostCache(
                    content,
                    selectedImages.map { it.toString() },
                    selectedSubjects,
                    instance.city,
                    instance.electionCamp,
                    instance.viewModel.news
                ), "key_post_cache_nor_post"
            )
        }
    }

    instance.finish()
}
