/*
 * Replaces the selected-subject adapter's list with the result's subjects and redraws all rows;
 * the Boolean and Int are ignored.
 */
package com.telrenia.android.localnews.ui.post

import com.telrenia.android.localnews.network.rsp.SubjectResp

internal fun subjectListUpdater(
    activity: PostActivity,
    result: Triple<Boolean, List<SubjectResp>, Int>
) {
    val (_, subjects) = result
    val adapter = activity.selectedSubjectAdapter
    adapter.subjects.clear()
    adapter.subjects.addAll(subjects)
    adapter.notifyDataSetChanged()
}
