package androidx.activity

/**
 * A merged Runnable whose action on [target] is picked by [kind] (the name the decompiled classes
 * give it). Two callers hand it a kind: BaseAdLoader2.checkCache (kind 7, posted when a check
 * comes in while another cycle runs) and ActionCallback2 kind 21 (kind 9, posted 200 ms after
 * NewsCommentActivity hides its keyboard). The tree shows neither body: NO EVIDENCE, both do
 * nothing (listed in the dispatch report).
 */
class l_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> Unit
        }
    }
}
