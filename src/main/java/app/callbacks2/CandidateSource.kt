package app.callbacks2

/** Where a candidate was followed or clicked: the election summary list or a candidate's own page. */
enum class CandidateSource {
    FromSummary,
    FromSingleDetail,
}

/** The same sources under the name the click handler uses. */
typealias ElectionCandidateFrom = CandidateSource
