/*
 * Holds the state of a suspending CachedPageFlow call. invokeSuspend stores the resume value,
 * marks label and re-enters controller.a with this object.
 */
package app.coroutine

@gp.DebugMetadata(
    c = "androidx.paging.FlattenedPageController",
    f = "CachedPageEventFlow.kt",
    l = [287],
    m = "getStateAsEvents"
)
class StateAsEventsContinuation(
    public val controller: CachedPageFlow<Any?>,
    completion: gp.ContinuationImpl?
) : gp.ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    var lock: kotlinx.coroutines.sync.Mutex? = null

    var pageFlow: CachedPageFlow<Any?>? = null

    public override fun invokeSuspend(`$result`: Any): Any? {
        result = `$result`
        // Only the sign bit is set, so label 1 becomes 0x80000001 and keeps its low bits.
        label = label or Int.MIN_VALUE
        return controller.a(this)
    }
}
