package com.telrenia.android.localnews.model.election

import pc.b_2

/**
 * The candidate fields keep their defaults, so only vote is set by this constructor.
 */
class ElectionCandidateH2h constructor(@b_2("vote") val vote: Vote?) : ElectionCandidate()
