package tools

/** Whether this install has already been through its first interactive boot (read at start). */
object InteractState {
    var isFirstInteractBooted = false
}
