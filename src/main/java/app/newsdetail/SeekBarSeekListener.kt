/*
 * Seeks the fragment's player only when the user releases the seek bar, reading progress as
 * seconds: progress 42 seeks to 42000 ms. Nothing happens while dragging or when the player is
 * null.
 */
package app.newsdetail

import android.widget.SeekBar
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment

class SeekBarSeekListener(private val fragment: NewsContentHtmlFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.apply {
            fragment.exoPlayer?.seekTo(progress * 1000L)
        }
    }
}
