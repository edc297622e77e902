package app.event

/**
 * An activity's handling of one received event of type [T] (the event and the activity are the
 * collector's own fields), run in the activity's lifecycle scope.
 */
interface ActivityCollector<T> {
    suspend fun collect()
}
