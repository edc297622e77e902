/*
 * Seeks the fragment's player when the user releases the seek bar. Progress counts seconds, so 90
 * seeks to 90000 ms, and drags in progress do nothing.
 */
package app.newsdetail

import android.widget.SeekBar
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment

internal class PlayerSeekListener(private val fragment: NewsContentFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, p1: Int, p2: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekbar: SeekBar?) {
        if (seekbar == null) return
        fragment.player?.seekTo(seekbar.progress * 1000L)
    }
}
