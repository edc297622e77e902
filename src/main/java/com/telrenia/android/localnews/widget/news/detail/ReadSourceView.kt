/*
 * Shows a read-source button on a news detail screen and decides at bind time whether it stays
 * visible. That choice depends on the full-content config, the news item's flags and whether the
 * keyguard is locked. Clicks start a background full-content load through loadFullContent.
 */
package com.telrenia.android.localnews.widget.news.detail

import android.app.KeyguardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.R
import com.telrenia.localnews.en.databinding.ReadSourceViewBinding
import common.AppConfig
import app.util2.CoroutineErrorHandler
import common.clickWithTrigger
import keyguard.KeyguardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import task.LoadFullContentJob

class ReadSourceView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding: ReadSourceViewBinding

    init {
        // The layout is inflated without attaching, then added by hand, so the binding wraps the
        // inflated child.
        val view = LayoutInflater.from(context).inflate(R.layout.read_source_view, this, false)
        addView(view)
        binding = ReadSourceViewBinding.bind(view)
    }

    fun bindReadSource(news: News, onResult: ((Boolean) -> Unit)?, onUnlockRequired: (() -> Unit)?) {
        // Full content is off globally or for this item. Each click starts the load, then calls
        // onUnlockRequired if the device is locked, or otherwise onResult(true).
        if (!AppConfig.isFullContentEnabled() || !news.isShowFullContent()) {
            binding.actionReadSource.clickWithTrigger {
                loadFullContent(news)
                if (KeyguardUtils.isLocked(NewsApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)) {
                    AppConfig.logEvent("UnlockScreen_NewsDetail_Click", "From", "ReadFull")
                    onUnlockRequired?.invoke()
                } else {
                    onResult?.invoke(true)
                }
            }
            return
        }
        // Web-style items always keep the button. A click reports true, loads, and hides the
        // button.
        if (news.isWebStyle()) {
            binding.actionReadSource.clickWithTrigger {
                onResult?.invoke(true)
                loadFullContent(news)
                visibility = View.GONE
            }
        } else {
            if (KeyguardUtils.isLocked(NewsApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)) {
                binding.actionReadSource.clickWithTrigger {
                    onResult?.invoke(true)
                    loadFullContent(news)
                    visibility = View.GONE
                }
            } else {
                // An unlocked device hides the button at bind time, with no click handler set.
                visibility = View.GONE
            }
        }
    }

    private fun loadFullContent(news: News) {
        // Each call builds a new scope, so nothing here cancels the load when the view goes away.
        // Errors go to CoroutineErrorHandler.
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
            LoadFullContentJob(news).invoke()
        }
    }
}
