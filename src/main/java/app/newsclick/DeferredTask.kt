/*
 * Runs one of two deferred actions. Each constructor stores its arguments in three untyped fields
 * and sets `option` for run to switch on. Option 0 acts only if the first flag is true: it resets
 * the fragment's list and its scroll total, then posts a scroll to position 0 if the second flag
 * is also true. Option 1 passes all three values to `c_2.b`.
 */
package app.newsclick

import app.util2.postScrollToPosition
import com.anythink.basead.webtemplet.a.c_2
import com.anythink.basead.webtemplet.e_2
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import kotlin.jvm.internal.Ref

class DeferredTask: Runnable {

    /**
     * The fragment is the second argument but is stored in `tag3`, which is where run's cast
     * expects it.
     */
    constructor(tag1: Ref.BooleanRef, tag3: NorLocalFragment, tag2: Ref.BooleanRef) {
        this.tag1 = tag1
        this.tag2 = tag2
        this.tag3 = tag3
        option = 0
    }

    constructor(tag1: c_2, tag2: e_2, tag3: String) {
        this.tag1 = tag1
        this.tag2 = tag2
        this.tag3 = tag3
        option = 1
    }
    val tag1: Any
    val tag2: Any
    val tag3: Any

    // 0: scroll the local news list back to the top, otherwise run the web template callback.
    val option: Int

    override fun run() {
        when (option) {
            0 -> NorLocalFragment.pendingNews.run {
                if ((tag1 as Ref.BooleanRef).element) {
                    (tag3 as NorLocalFragment).apply {
                        binding?.list?.i0(0)
                        scrollState?.totalScrollY = 0
                        if ((tag2 as Ref.BooleanRef).element)
                            binding?.list?.run { postScrollToPosition(this, 0) }
                    }
                }
            }
            else -> c_2.b(tag1 as c_2, tag2 as e_2, tag3 as String)
        }
    }

}
