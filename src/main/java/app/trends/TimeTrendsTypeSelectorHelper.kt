package app.trends

import com.telrenia.android.localnews.model.RealtimeNewsType

/**
 * The trends category picker's selection callback (TimeTrendsTypeSelectDialog.selectorHelper): the
 * screen that opens the picker sets [listener]; each pick, from a row of the dialog or its merged
 * click cases, is handed to it.
 */
class TimeTrendsTypeSelectorHelper(private val kind: Int) : (RealtimeNewsType) -> Unit {
    var listener: ((RealtimeNewsType) -> Unit)? = null

    override fun invoke(type: RealtimeNewsType) {
        listener?.invoke(type)
    }

    fun invokeOnSelectorTab(type: RealtimeNewsType) = invoke(type)
}
