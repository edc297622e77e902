/*
 * Models the three safety-warning tab kinds as a sealed hierarchy; each subtype sets a default
 * type string, which together with tabName is what the adapter diffs and hashes on.
 */
package home.tabs

sealed class TabItem(open val tabName: String, open val type: String) {

    data class TabMissingChild(
        override val tabName: String,
        override val type: String = "MissChild"
    ) : TabItem(tabName, type)

    data class TabMissingPerson(
        override val tabName: String,
        override val type: String = "MissPerson"
    ) : TabItem(tabName, type)

    data class TabWantedCriminal(
        override val tabName: String,
        override val type: String = "Wanted"
    ) : TabItem(tabName, type)

}
