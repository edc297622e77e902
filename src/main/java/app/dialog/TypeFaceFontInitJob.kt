/*
 * Waits 100 ms, then on the main thread starts the gear selector at the gear returned by the MMKV
 * call, or at 2 if that call throws. Each later pick is checked against gearRef, which the caller
 * shares, before it is stored and sent back as a fragment result.
 */
package app.dialog

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import app.localnews.widget.IndexSelectListener
import app.ui.binding.TypeFaceFontBinding
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Waits briefly, then shows the saved font gear on the selector and
 * stores and publishes every gear the user picks.
 */
class TypeFaceFontInitJob(
    private val binding: TypeFaceFontBinding,
    private val gearRef: Ref.IntRef,
    private val fragment: TypeFaceFontDialogFragment,
) {
    suspend fun invoke() {
        // delay can be cancelled, so cancelling the calling coroutine during the wait skips the
        // selector setup entirely.
        delay(100)
        withContext(Dispatchers.Main) {
            val gear = try {
                MMKV.l().f(2, "news_content_font_gear")
            } catch (e: Exception) {
                e.toString()
                // e.toString() only builds a string that is then dropped, so any exception
                // silently starts the selector at gear 2.
                2
            }
            binding.gearSelector.setup(gear, object : IndexSelectListener {
                override fun onIndexSelected(index: Int) {
                    // Picking the current gear again neither stores nor republishes it; with
                    // gearRef 2, index 2 does nothing, while index 3 sets gearRef to 3 before
                    // anything else.
                    if (gearRef.element != index) {
                        gearRef.element = index
                        try {
                            MMKV.l().o(index, "news_content_font_gear")
                        } catch (e: Exception) {
                            // A failed store does not stop the new gear from being published
                            // below.
                            e.toString()
                        }
                        val arg = Bundle()
                        arg.putInt("type_font_gear", index)
                        // Listeners on "typeface_font_request_key" read the new index under
                        // "type_font_gear".
                        fragment.setFragmentResult("typeface_font_request_key", arg)
                    }
                }
            })
        }
    }
}
