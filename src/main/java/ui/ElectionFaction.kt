package ui

/**
 * The party side a user takes in an election post or discussion. value is the id that
 * ElectionDiscussFactionActivity passes in "intent_faction" (1 republic, 2 democrat, else third
 * party); NULL is no side chosen.
 */
enum class ElectionFaction(val value: Int) {
    NULL(0),
    REPUBLIC(1),
    DEMOCRAT(2),
    THIRD_PARTY(3),
}
