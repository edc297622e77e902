/*
 * Hosts CommentListFragment in a dialog-styled screen for one news item. Launcher packs the news
 * id, object type and three flags into the intent. initViews reads them and finishes at once when
 * the id is missing. Otherwise it adds the fragment only when R.id.cl holds none yet, and hands
 * the fragment the whole extras bundle. Back press takes one of two paths, chosen by openDetail:
 * open the news detail for the fragment's loaded news and finish, or return OK with the list's
 * empty state and the news id.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.news.view.BaseDialogActivity
import app.ui.binding.CommentListBinding
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.R

class CommentListActivity : BaseDialogActivity<CommentListBinding>() {

    companion object {
        private const val EXTRA_KEY_NEWS_ID = "extra_key_news_id"
        private const val EXTRA_KEY_NEWS_OBJ_TYPE = "extra_key_news_obj_type"
        private const val EXTRA_KEY_OPEN_DETAIL = "extra_key_open_detail"
        private const val EXTRA_KEY_SHOW_SOFT_KEYBOARD = "extra_key_show_soft_keyboard"
        private const val EXTRA_KEY_FROM_PUSH = "extra_key_from_push"
        /**
         * Result keys, written only by onBackPressed and only on the path where openDetail is
         * false.
         */
        private const val EXTRA_KEY_IS_EMPTY = "result_key_is_empty"
        private const val EXTRA_KEY_RESULT_NEWS_ID = "result_key_news_id"
    }

    object Launcher {

        fun start(
            context: Context,
            objType: Int,
            newsId: Long,
            showSoftKeyboard: Boolean = false,
            openDetail: Boolean = true,
            fromPush: Boolean = false
        ) {
            context.startActivity(createIntent(context, objType, newsId, showSoftKeyboard, openDetail, fromPush))
        }

        fun createIntent(
            context: Context,
            objType: Int,
            newsId: Long,
            showSoftKeyboard: Boolean,
            openDetail: Boolean,
            fromPush: Boolean
        ): Intent {
            val intent = Intent(context, CommentListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_KEY_NEWS_ID, newsId)
            intent.putExtra(EXTRA_KEY_NEWS_OBJ_TYPE, objType)
            intent.putExtra(EXTRA_KEY_SHOW_SOFT_KEYBOARD, showSoftKeyboard)
            intent.putExtra(EXTRA_KEY_OPEN_DETAIL, openDetail)
            intent.putExtra(EXTRA_KEY_FROM_PUSH, fromPush)
            return intent
        }
    }

    /**
     * Looks up the fragment first, so after recreation onBackPressed reads the instance actually
     * on screen instead of a fresh, unloaded one; a new fragment is made only when R.id.cl holds
     * none.
     */
    private val commentListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.cl) as? CommentListFragment ?: CommentListFragment()
    }

    /**
     * A value of -1 means no news id; initViews finishes when the intent leaves it at this value.
     */
    private var newsId: Long = -1
    private var objType = 0
    private var openDetail = false
    private var showSoftKeyboard = false

    override fun createBinding(group: ViewGroup?): CommentListBinding {
        return CommentListBinding.inflate(layoutInflater, group, false)
    }

    override fun initViews() {
        newsId = intent.getLongExtra(EXTRA_KEY_NEWS_ID, -1)
        objType = intent.getIntExtra(EXTRA_KEY_NEWS_OBJ_TYPE, 0)
        val fromPush = intent.getBooleanExtra(EXTRA_KEY_FROM_PUSH, false)
        openDetail = intent.getBooleanExtra(EXTRA_KEY_OPEN_DETAIL, false)
        showSoftKeyboard = intent.getBooleanExtra(EXTRA_KEY_SHOW_SOFT_KEYBOARD, false)

        // For example, an intent without EXTRA_KEY_NEWS_ID yields -1 from getLongExtra, so the
        // screen closes before any title or fragment is set up.
        if (newsId == -1L) {
            finish()
            return
        }

        setToolbarTitle(getString(R.string.App_Comment))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // After recreation the restored fragment already sits in R.id.cl; adding again would put a
        // second list into the same container.
        if (supportFragmentManager.findFragmentById(R.id.cl) != null) return
        // The fragment reads the news id, type and keyboard flag from its arguments, under the
        // intent's keys.
        commentListFragment.arguments = intent.extras
        // Load the comment list fragment
        supportFragmentManager
            .beginTransaction()
            .add(R.id.cl, commentListFragment)
            .commitAllowingStateLoss()
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        if (openDetail) {
            // While the fragment has no news yet, no detail page opens, but the screen still
            // finishes. History news opens with forceType "historyToday", and any other news opens
            // with "foryou".
            commentListFragment.news?.let { news ->
                val forceType = if (news.isHistoryNews()) "historyToday" else "foryou"
                NewsDetailLauncher.start(this, NewsDetailLauncher.NewsDetailParams().also {
                    it.autoId = news.id
                    it.newsId = news.newsId
                    it.eventFrom = "FromComment"
                    it.forceType = forceType
                })
            }
            // This path calls finish directly and sets no result.
            finish()
        } else {
            val intent = Intent()
            // A null emptyView counts as not empty, so the result carries false.
            if (commentListFragment.emptyView?.visibility == View.VISIBLE) {
                intent.putExtra(EXTRA_KEY_IS_EMPTY, true)
            } else {
                intent.putExtra(EXTRA_KEY_IS_EMPTY, false)
            }
            intent.putExtra(EXTRA_KEY_RESULT_NEWS_ID, newsId)
            // The result is set before super.onBackPressed finishes the activity, which is what
            // lets it reach the caller.
            setResult(RESULT_OK, intent)
            super.onBackPressed()
        }
    }
}
