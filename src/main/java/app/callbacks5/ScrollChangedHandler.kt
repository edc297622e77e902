/*
 * One-argument callback over a bound function reference, with kind choosing the body. Kind 0 is
 * the scroll bar's scroll step: for its own attached view it recomputes state and, while the thumb
 * is shown, moves the thumb and wakes the bar. Any other kind takes a set of integer ids and, for
 * each observer, passes on the names whose ids are in that set.
 */
package app.callbacks5

import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar
import kotlin.jvm.internal.FunctionReferenceImpl

class ScrollChangedHandler(
    arity: Int,
    boundReceiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                val scrollableView = argument as ScrollableView
                val self = receiver as StandaloneScrollBar
                if (scrollableView === self.scrollableView) {
                    self.updateState()
                    if (self.thumbVisible) {
                        self.updateThumbPosition()
                        self.awakenScrollBar()
                    }
                }
                Unit
            }
            else -> {
                val invalidatedTableIds = argument as Set<Int>
                val tracker = receiver as androidx.room.c_2
                val lock = tracker.e
                lock.lock()
                // The observers are copied while the lock is held and the loop runs after
                // unlocking, so observer calls happen without the lock.
                val observers = try {
                    tracker.d.values.toList()
                } finally {
                    lock.unlock()
                }
                for (observer in observers as List<androidx.room.f_2>) {
                    val tableIds = observer.b
                    // Collects the names of this observer's tables that were invalidated.
                    val tablesToNotify: Set<String> = when (tableIds.size) {
                        0 -> emptySet()
                        // With one id, the whole set d is passed if that id matches. With several
                        // ids, names are taken from c at each matching index; for example, ids [3,
                        // 7] with the set {7} yields {c[1]}.
                        1 -> if (tableIds[0] in invalidatedTableIds) observer.d else emptySet()
                        else -> buildSet {
                            tableIds.forEachIndexed { index, tableId ->
                                if (tableId in invalidatedTableIds) {
                                    add(observer.c[index])
                                }
                            }
                        }
                    }
                    // Observers with no matching id are not called.
                    if (tablesToNotify.isNotEmpty()) {
                        observer.a.a(tablesToNotify)
                    }
                }
                Unit
            }
        }
}
