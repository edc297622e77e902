package callbacks

/** A step that reports back once, with whether it succeeded. */
abstract class ResultCallback {
    abstract fun onResult(status: Boolean)
}
