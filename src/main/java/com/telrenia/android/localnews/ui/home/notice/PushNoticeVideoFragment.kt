/*
 * Shows pushed notice videos in a grid, mixed with hint rows that ask the user to turn
 * notifications on. initView wires a notification permission manager whose callback drops those
 * hint rows, then sets the adapter and a span lookup; loading runs on the IO dispatcher through
 * one shared PushNoticeLoader. On each resume the fragment checks system notification permission
 * and a stored acceptance flag: if either is off it redraws the list, otherwise it removes the
 * hint rows. The inner adapter draws hint rows with a notification switch holder and leaves every
 * other row to the base video adapter.
 */
package com.telrenia.android.localnews.ui.home.notice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NoticeItemBinding
import app.ui.binding.FragmentNewsListBinding as RefreshListBinding
import app.callbacks3.NoticeClickAction
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoPushNoticeDetailFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notice.NoticeSpanSizeLookup
import app.notice.PushNoticeLoader
import app.ui.callback2.FragmentLauncherFactory
import app.ui.callback2.NotificationPermissionManager
import app.resource.LayoutRes
import app.resource.StringRes
import app.holder.detail.NotificationSwitchViewHolder

class PushNoticeVideoFragment : NewsVideoListFragment() {
  /**
   * Set in initView; because it is lateinit, reading it before then throws.
   */
  lateinit var pageSwitch: NotificationPermissionManager

  /**
   * Created on first use, so loadData and clearPushVideos share one loader for the life of the
   * fragment.
   */
  private val lazyHolder = lazy { PushNoticeLoader(this) }

  /** The news database the notice loader reads (PushNoticeLoader: newsDb.value). */
  val newsDb = lazy { NewsDb.getInstance() }

  override fun initView() {
    val context = requireContext()
    childFragmentManager
    pageSwitch = NotificationPermissionManager(
        context,
        { removeHintNotices() },
        "PageSwitch",
        FragmentLauncherFactory(this)
    )
    // initAdapter is overridden to do nothing, so this is where the list gets its adapter; the
    // click action is built once and handed to every hint row holder.
    adapter = NoticeVideoAdapter(NoticeClickAction(this, 1))
    super.initView()

    (binding as RefreshListBinding?)?.list?.let {
      (it.layoutManager as GridLayoutManager).apply {
        // Assumes the list uses a GridLayoutManager, since any other manager makes this cast
        // throw; a null binding or list skips the step.
        spanSizeLookup = NoticeSpanSizeLookup(this@PushNoticeVideoFragment)
      }
    }
  }

  override fun onPrepare() {
    loadData()
  }

  override fun loadData() {
    lifecycleScope.launch(Dispatchers.IO) {
      lazyHolder.value.load()
    }
  }

  override fun refreshData() = Unit

  // GUESS: no body in the tree (cleanPushVideoJob calls it once the stored push videos are
  // deleted): the list is loaded again through its loader.
  suspend fun clearPushVideos() = lazyHolder.value.load()

  override fun onVideoClick(news: News) {
    val context = requireActivity()
    val intent = Intent(context, VideoDetailActivity::class.java)
    intent.putExtra("intent_news_id", news.newsId)
    intent.putExtra("intent_detail_fragment", VideoPushNoticeDetailFragment::class.java.name)
    context.startActivity(intent)
  }

  override fun onResume() {
    super.onResume()
    // With no context the permission check is skipped and hint removal runs, which itself returns
    // early when the fragment is not added.
    val it = context
    if (it != null) {
      val enabled = (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
          .areNotificationsEnabled() &&
          try {
            MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
          } catch (e: Exception) {
            false
          }

      // Permission off or not accepted: hint rows stay and are rebound so they show the current
      // state.
      if (!enabled) {
        adapter.notifyDataSetChanged()
        return
      }
    }

    removeHintNotices()
  }

  override fun initAdapter() = Unit

  private fun removeHintNotices() {
    if (!isAdded) return

    // Rebuilds the list without hint rows; for example three items with one hint become two, the
    // sizes differ and setData runs, while a list with no hints is left untouched.
    if (adapter.items.size > 0) {
      val items = adapter.items.toMutableList()
      val newItems = items.filter { item -> item !is NewsModel.HintNoticeItem }
      if (items.size != newItems.size) {
        adapter.setData(newItems)
      }
    }
  }

  inner class NoticeVideoAdapter(private val onClickLister: NoticeClickAction)
    : NewsVideoListFragment.NewsVideoAdapter() {
    override fun getItemViewType(position: Int): Int {
      // Layout ids double as view types, and a position out of range falls to the video layout.
      return when (items.getOrNull(position)) {
        is NewsModel.HintNoticeItem -> LayoutRes.item_news_notice
        else -> LayoutRes.item_video
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        LayoutRes.item_news_notice -> NotificationSwitchViewHolder(
            NoticeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ),
            onClickLister
        )

        else -> super.onCreateViewHolder(parent, viewType)
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder) {
        is NotificationSwitchViewHolder -> {
          holder.bindListeners()
          // Same check as onResume: system notifications must be on and the stored acceptance flag
          // true, with any read error counted as false.
          val enabled = (NewsApplication.getGlobalContext()
              .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
              .areNotificationsEnabled() &&
              try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
              } catch (e: Exception) {
                false
              }
          if (enabled) {
            NewsApplication.getGlobalContext()
          }
          holder.binding.run {
            notificationText.setText(StringRes.App_Notificaiton)
            description.text = root.context.getString(StringRes.App_Notification_NewTip22)
          }
        }

        else -> super.onBindViewHolder(holder, position)
      }
    }
  }
}
