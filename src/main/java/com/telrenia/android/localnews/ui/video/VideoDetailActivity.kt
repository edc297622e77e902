/*
 * Shows a detail screen as a dialog-style activity whose content fragment is chosen at runtime.
 * Launcher.start packs the news id, the fragment class name and the event origin into the intent.
 * initViews reads them back, sets a black status bar and builds the named fragment by reflection
 * into fragment_content. On destroy, a positive news id starts a repository load on the main
 * coroutine scope.
 */
package com.telrenia.android.localnews.ui.video

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.news.view.BaseDialogActivity
import resource.ResourceIds
import app.ui.binding.VideoDetailBinding
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository

class VideoDetailActivity : BaseDialogActivity<VideoDetailBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Stays 0 until initViews reads the intent, so onDestroy skips the load if the extra was
     * missing.
     */
    private var newsId: Long = DEFAULT_VALUE.toLong()

    object Launcher {
        fun start(
            context: Context,
            eventFrom: String,
            newsId: Long,
        ) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            // These extra keys must match the ones initViews reads.
            intent.putExtra("intent_news_id", newsId)
            intent.putExtra(
                "intent_detail_fragment",
                VideoSingleDetailFragment::class.java.name,
            )
            intent.putExtra("intent_event_from", eventFrom)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (newsId > 0) {
            NewsCoroutines.mainScope.launch { DbNewsRepository.loadNewsByType(newsId) }
        }
    }

    override fun createBinding(parent: ViewGroup?): VideoDetailBinding {
        return VideoDetailBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        setLightStatusBar(true)

        val classPath = intent.getStringExtra("intent_detail_fragment") ?: ""
        newsId = intent.getLongExtra("intent_news_id", 0)

        // The fragment to show is passed in by its class name
        runCatching {
            // createInstance needs a no-argument constructor. An empty or unknown class name
            // throws, and the failure is only printed, leaving the container empty.
            val fragment = Class.forName(classPath).kotlin.createInstance() as Fragment
            // allowStateLoss lets the commit run even after state has been saved.
            supportFragmentManager.commit(allowStateLoss = true) {
                replace(ResourceIds.fragment_content, fragment)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun initData() {
        binding.ivBack.setDebouncedClickListener {
            finish()
        }
    }

    override fun hasToolbar(): Boolean = false
}
