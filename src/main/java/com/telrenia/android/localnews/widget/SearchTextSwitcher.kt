/*
 * TextSwitcher that shows rotating hot search words in a search box. State is shared through the
 * companion: every registered switcher in instances shows the same currentWord. RunAnimCoroutine
 * cycles the words through them. startListening starts this once per view, refreshText shows the
 * current word at once and registers the view, and SwitcherRefresher pushes a new word to all of
 * them. Detaching unregisters a switcher, and reattaching starts the loop again for it.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher
import com.telrenia.android.localnews.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.follow.NewsHotKeyRepository
import app.util2.NewsCoroutines
import app.localnews.widget.SearchSwitcherLayoutListener

class SearchTextSwitcher(
    context: Context, attrs: AttributeSet? = null
) :
    TextSwitcher(context, attrs) {

    private val defSearchTip by lazy { context.getString(R.string.search_tip) }

    /**
     * Static fields, so every switcher in the process reads and writes the same word and list.
     */
    companion object {
        var pendingIndex = -1
        var currentWord = ""
        var hasPending = false
        val instances = arrayListOf<SearchTextSwitcher>()

        /** The switcher's default tip, as SearchSwitcherLayoutListener reads it. */
        fun defSearchTipOf(switcher: SearchTextSwitcher): String = switcher.defSearchTip
    }

    private var listening = false

    private var removedOnDetach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (removedOnDetach) {
            removedOnDetach = false
            // Listed again; the word loop, which ends once no switcher is listed, starts anew then.
            NewsCoroutines.mainScope.launch(start = CoroutineStart.UNDISPATCHED) { RunAnimCoroutine(this@SearchTextSwitcher)() }
        }
    }

    override fun onDetachedFromWindow() {
        // The flag is set only if the switcher was actually listed, so an unlisted view does not
        // restart the loop when it is reattached.
        if (instances.remove(this)) {
            removedOnDetach = true
        }
        super.onDetachedFromWindow()
    }

    object SwitcherRefresher {
        fun refreshAll() {
            // Iterates over a copy, so switchers added or removed during the loop do not disturb
            // it. setText switches with the TextSwitcher animation, and detached or childless
            // views are skipped.
            val switchers = instances.toMutableList()
            switchers.forEach { switcher ->
                if (switcher.isAttachedToWindow) {
                    if (currentWord.length > 0 && switcher.childCount > 0) {
                        switcher.setText(currentWord)
                    }
                }
            }
            switchers.clear()
        }
    }

    suspend fun startListening() {
        // Guards against adding a second layout listener or starting a second loop when this is
        // called again.
        if (!listening) {
            listening = true
            viewTreeObserver.addOnGlobalLayoutListener(SearchSwitcherLayoutListener(this))
            NewsHotKeyRepository.loadSearchWords(false)
            // The loaded words are put in turn into every registered switcher (RunAnimCoroutine).
            // Undispatched, it registers this switcher before refreshText can, so it is listed once.
            NewsCoroutines.mainScope.launch(start = CoroutineStart.UNDISPATCHED) { RunAnimCoroutine(this@SearchTextSwitcher)() }
        }
    }

    fun refreshText() {
        // setCurrentText shows the word without animation. An empty word or a switcher with no
        // child views leaves the text unchanged.
        if (currentWord.length > 0 && childCount > 0) {
            setCurrentText(currentWord)
        }
        // Registration is launched and so happens later. The contains check keeps a switcher from
        // being listed twice.
        NewsCoroutines.scope.launch {
            if (!instances.contains(this@SearchTextSwitcher)) {
                instances.add(this@SearchTextSwitcher)
            }
        }
    }

    val curWord: String
        get() = currentWord
}
