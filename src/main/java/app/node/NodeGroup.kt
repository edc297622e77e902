package app.node

/**
 * A group of nodes gathered by key; a group can itself hold groups.
 */
open class NodeGroup {
    val nodes = ArrayList<NodeGroup?>()

    fun add(node: NodeGroup?) {
        nodes.add(node)
    }
}
