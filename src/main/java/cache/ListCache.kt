package cache

/** Lists cached for the running process; read once after a forced update resets stored state. */
object ListCache {
    val items = ArrayList<Any>()
}
