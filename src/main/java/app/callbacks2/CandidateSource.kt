package app.callbacks2

/**
 * Where a candidate was followed or clicked: the election summary list, a candidate's own page or
 * the head-to-head card (ElectionH2hHolder).
 */
enum class CandidateSource {
    FromSummary,
    FromSingleDetail,
    FromH2h,
}

/** The same sources under the name the click handler uses. */
typealias ElectionCandidateFrom = CandidateSource
