/*
 * Candidate with an optional Vote; its inherited fields keep the parent's defaults.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class ElectionCandidateH2h constructor(@SerializedName("vote") val vote: Vote?) : ElectionCandidate()
