/*
 * Holds a name paired with a boolean flag; equality compares both.
 */
package ads.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
