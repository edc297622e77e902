package app.splash

import com.telrenia.android.localnews.model.ParagraphModel

/**
 * Two actions that share one function type, chosen by kind: 4 tells whether a detail row is the
 * add-widget tip (the rows removed once the tip is closed), 5 takes the error of the compliance
 * display request, which is dropped.
 */
class MultiLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            4 -> p1 is ParagraphModel.AddNewsMelteVanTipModel
            else -> Unit
        }
    }
}
