package app.api

import pc.b_2

/**
 * info defaults to null, so callers must handle its absence.
 */
data class ImmersiveReadInfo(
    @b_2("info")
    var info: ImmersiveReadingContent? = null,
)
