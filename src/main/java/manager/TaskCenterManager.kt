package manager

object TaskCenterManager {

    // GUESS: TaskActivity calls init() at the end of its view setup; the tree holds no body for it.
    fun init() {
    }
}
