package hm

/** Server-side switches; NewsDetailActivity2 reads its splash switch. */
object AppSwitches {
    val splashSwitch = Switch()

    class Switch {
        // GUESS: the tree holds no body for this; only its call site (no line sets the switch: off)
        fun value(): Int = 0
    }
}
