/*
 * Feeds a RecyclerView of media items in which each position shows a native ad slot, an ExoPlayer
 * video, or a video played inside a WebView from an HTML template. getItemViewType picks the
 * layout from the item's class and VideoType, and onCreateViewHolder maps that layout id back to
 * one of three holder classes. The full bind sets up a paused player or loads the page, while the
 * payload bind handles play, pause, release and action-bar refresh without a full rebind. The
 * adapter fields currentNewsId, autoPlay and userPaused are shared by every WebView holder and
 * read in its JavaScript callbacks to decide whether a ready page starts playing. bindItem fills
 * the shared action bar for both video kinds, and updateCommentCount reaches it again through a
 * partial rebind.
 */
package adapter

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.RecyclerView
import ads3.AdManager
import ads3.RenderViewWrapper
import app.adapter.ItemClickAction
import app.api.ApiClient as NewsApi
import app.callbacks2.ActionLambda3
import app.callbacks2.DispatchLambda
import app.callbacks4.DispatchingAction
import app.newsdetail.NewsActionHandler
import app.zalvevan.ViewClickHandler
// The pages' hosts (MainActivity, VideoDetailActivity) are BaseDialogActivity screens, not the plain
// screens' base.BaseActivity: the host checks below take any of the app's activities.
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import app.ui.binding.AdVideoItemBinding
import app.ui.binding.ExoVideoItemBinding
import app.ui.binding.ItemNewsActionBinding
import app.ui.binding.WebviewVideoItemBinding
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import app.video.MediaListItem
import com.telrenia.android.localnews.ui.home.video.PlaybackReporter
import app.video.VideoAdItem
import app.video.VideoItem
import app.video.VideoTemplateLoader
import app.video.VideoType
import ad.novamob.NovamobAdUtil
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import extensions.getActivity as findActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.collectFlow
import app.network.requestFlow
import news.repository.DbNewsRepository
import app.util2.NewsCoroutines
import app.util2.formatCompactNumber
import app.util2.setDebouncedClickListener
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class VideoPagerAdapter(
    val videoItems: ArrayList<MediaListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * As a companion member it needs no adapter instance; bindItem calls it synchronously, from
     * its coroutine and from the favourite click listener.
     */
    companion object {
        // 更新收藏状态
        fun bindCollectionState(news: News, binding: ItemNewsActionBinding) {
            // isCollection acts as a flag: 0 shows the static icon and hides the Lottie view with
            // INVISIBLE, which keeps its layout space. Any other value shows the animation and
            // removes the icon with GONE.
            val isFavor = news.isCollection
            val collectionAnim = binding.lottieCollection
            val collectionIcon = binding.ivCollection
            if (isFavor == 0) {
                collectionAnim.visibility = View.INVISIBLE
                collectionIcon.visibility = View.VISIBLE
            } else {
                collectionAnim.visibility = View.VISIBLE
                collectionIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Read by the WebView callbacks: onPlayerReady goes on only for the holder whose news id
     * equals this value, and a value of 0 lets every ready page through.
     */
    var currentNewsId = 0L

    /**
     * pauseVideo sets this to true and playVideo sets it back to false. onPlayerReady skips its
     * play() call while it is true, so a pause made before the page finished loading is not
     * undone.
     */
    var userPaused = false

    var playbackPosition = 0

    /**
     * These strings are passed to notifyItemChanged as payloads. The payload overload of
     * onBindViewHolder compares against these exact values, so callers must use these fields.
     */
    val changeActionMenuPayload = "payload_change_action_menu" // 更新评论数
    val playPayload = "payload_play"
    val pausePayload = "payload_pause"
    val releasePayload = "payload_release"

    /**
     * Read inside the WebView callbacks. When true, a page reporting state 1 is paused at once,
     * and onPlayerReady issues no play(). When false, state 1 hides the cover and loader, and
     * onPlayerReady starts playback.
     */
    var autoPlay = true
    val initialPosition = -1

    init {
        // The returned database instance is not kept here; only the call itself happens at
        // construction.
        NewsDb.getDatabase(NewsApplication.getApplication())
    }

    /**
     * Formats a duration in seconds as mm:ss, or as hh:mm:ss from one hour up; toInt drops the
     * fraction. Example: 3725.4 gives 62 whole minutes plus 5 seconds, which is 01:02:05. 75.9
     * gives 01:15.
     */
    fun formatTime(f: Float): String {
        // Despite its name, seconds holds whole minutes; seconds2 is the seconds left after those
        // minutes are removed.
        val seconds = TimeUnit.SECONDS.toMinutes(f.toInt().toLong())
        val seconds2 = TimeUnit.SECONDS.toSeconds(f.toInt().toLong()) - TimeUnit.MINUTES
            .toSeconds(seconds)

        val hour = seconds / 60
        val minute = seconds % 60
        val second = seconds2
        // The hour part appears only from 60 minutes up. Every field is padded to two digits, and
        // hours of 100 or more print in full.
        val hourStr = if (seconds >= 60) {
            if (hour < 10) {
                "0$hour"
            } else {
                hour.toString()
            }
        } else {
            ""
        }

        val minuteStr = if (minute < 10) {
            "0$minute"
        } else {
            minute.toString()
        }

        val secondStr = if (second < 10) {
            "0$second"
        } else {
            second.toString()
        }
        return if (TextUtils.isEmpty(hourStr)) {
            "$minuteStr:$secondStr"
        } else {
            "$hourStr:$minuteStr:$secondStr"
        }
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can map it straight
     * back. Any VideoType other than EXOPLAYER goes to the WebView layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = videoItems[position]) {
            is VideoAdItem -> {
                R.layout.ad_video_item
            }

            is VideoItem -> {
                if (item.videoType == VideoType.EXOPLAYER) {
                    R.layout.exo_video_item
                } else {
                    R.layout.webview_video_item
                }
            }
        }
    }

    /**
     * Any view type that is not recognised falls back to the ad holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.ad_video_item) {
            AdViewHolder(AdVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        } else if (viewType == R.layout.exo_video_item) {
            ExoVideoViewHolder(
                ExoVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else if (viewType == R.layout.webview_video_item) {
            WebViewHolder(
                WebviewVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            AdViewHolder(AdVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    /**
     * Full bind. Each holder binds only when the item's class matches it; a mismatched pair is
     * left unbound. Ad holders only store the placement id here, and the ad loads later through
     * resume() on the play payload.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val videoItem = videoItems[position]
        // 对于 exo video
        if (viewHolder is ExoVideoViewHolder) {
            if (videoItem is VideoItem) {
                viewHolder.bind(position, videoItem)
            }

            // 对于web video
        } else if (viewHolder is WebViewHolder) {
            if (videoItem is VideoItem) {
                viewHolder.bind(position, videoItem)
            }

            // 对于 ad video
        } else if (viewHolder is AdViewHolder) {
            if (videoItem is VideoAdItem) {
                viewHolder.bind(videoItem.positionId)
            }
        }
    }

    /**
     * Partial bind driven by string payloads. Each recognised payload is handled and then skipped
     * with continue, so several payloads apply in list order in one pass. With no payloads, the
     * base class forwards to the full bind.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        payloads.toString()
        val videoItem = videoItems[position]
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                payload.toString()
                if (payload is String) {
                    // Refreshes only the action bar. The cast requires the item at this position
                    // to be a VideoItem whenever the holder is a video holder.
                    if (payload == changeActionMenuPayload) {
                        if (viewHolder is ExoVideoViewHolder) {
                            bindItem((videoItem as VideoItem).news, viewHolder.binding.commonAction, false)
                        } else if (viewHolder is WebViewHolder) {
                            bindItem((videoItem as VideoItem).news, viewHolder.binding.commonAction, true)
                        }
                        continue
                    }
                    // For ExoPlayer, release frees the player and clears the reference, so a later
                    // play payload starts nothing until the next full bind builds a new player.
                    // For WebViews, it destroys the WebView itself.
                    if (payload == releasePayload) {
                        if (viewHolder is ExoVideoViewHolder) {
                            viewHolder.player?.release()
                            viewHolder.player = null
                            viewHolder.news?.onlyIdTitle()
                        } else if (viewHolder is WebViewHolder) {
                            viewHolder.binding.webView.destroy()
                            viewHolder.news?.onlyIdTitle()
                        }
                        continue
                    }
                    if (payload == pausePayload) {
                        if (viewHolder is ExoVideoViewHolder) {
                            viewHolder.pause2()
                        } else if (viewHolder is WebViewHolder) {
                            viewHolder.pauseVideo(position)
                        }
                        continue
                    }
                    // The play payload is the only one that reaches ad holders, where it loads or
                    // reloads the native ad.
                    if (payload == playPayload) {
                        if (viewHolder is ExoVideoViewHolder) {
                            viewHolder.play2()
                        } else if (viewHolder is WebViewHolder) {
                            viewHolder.playVideo(position)
                        } else if (viewHolder is AdViewHolder) {
                            viewHolder.resume()
                        }
                        continue
                    }
                }
                // 未识别的 payload 交给默认绑定处理
                super.onBindViewHolder(viewHolder, position, payloads)
            }
        } else {
            // An empty payload list means a full rebind, which the base class routes to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(viewHolder, position, payloads)
        }
    }

    /**
     * Clearing Glide on the cover cancels any pending load, so an image from the previous item
     * cannot land on the reused view. Players and WebViews are not released here. Ad holders
     * destroy their native ad view through recycleCallback.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ExoVideoViewHolder) {
            val binding = viewHolder.binding
            try {
                Glide.with(binding.ivCover).clear(binding.ivCover)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (viewHolder is WebViewHolder) {
            val binding = viewHolder.binding
            try {
                Glide.with(binding.ivCover).clear(binding.ivCover)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (viewHolder is AdViewHolder) {
            viewHolder.recycleCallback()
        }
    }

    override fun getItemCount(): Int = videoItems.size

    /**
     * Holds at most one native ad view for a placement id. resume() creates it on demand, and
     * recycleCallback frees it when the adapter recycles the holder.
     */
    inner class AdViewHolder(val binding: AdVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var nativeAd: RenderViewWrapper? = null
        /**
         * A lambda field rather than a method. It destroys the current ad and clears the
         * reference, so the next resume() finds null and loads a fresh one.
         */
        val recycleCallback = {
            nativeAd?.destroy()
            nativeAd = null
        }
        /**
         * Empty until bind() stores the item's placement id; resume() passes it to AdManager.
         */
        var positionId: String = ""

        fun bind(positionId: String) {
            this.positionId = positionId
        }

        // 已有广告且未就绪时保留，否则重新加载
        fun resume() {
            // The native ad is reloaded when there is none yet or when NovamobAdUtil reports one ready.
            // The old view is destroyed before it is replaced, and while ad-free the slot stays
            // null.
            if (nativeAd == null || NovamobAdUtil.isNativeReady()) {
                nativeAd?.destroy()
                val listener = NoOpAdListener()
                nativeAd = if (!AdManager.shouldSkipAds()) {
                    AdManager.loadNativeAd(
                        binding.root,
                        positionId,
                        R.layout.layout_ad_native_video,
                        0,
                        listener
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Owns one ExoPlayer per bind. bind releases any previous player, builds a new one, prepares
     * it paused, and wires the seek bar and player listeners. play2 and pause2 toggle playback
     * together with the Lottie overlays.
     */
    inner class ExoVideoViewHolder(val binding: ExoVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A single HTTP data-source factory per holder, shared by the HLS and progressive media
         * sources built on each bind.
         */
        val mediaSourceFactory = DefaultHttpDataSource.Factory()
        var player: ExoPlayer? = null
        /**
         * Reset to false on every bind. play2 accepts STATE_IDLE only while this is true.
         */
        var prepared = false
        var news: News? = null
        /**
         * While true, ProgressUpdater still updates the seek bar's max but leaves its progress
         * alone, so a drag in progress is not overwritten.
         */
        var seeking = false
        /**
         * Main-thread handler that ProgressUpdater uses to repost itself every second.
         */
        val handler = Handler(Looper.getMainLooper())
        var job: Job? = null
        val progressUpdater = ProgressUpdater()

        var wasPlaying = false

        /** The drag state and the shrink countdown's job under the names the seek and player listeners use. */
        var isSeeking: Boolean
            get() = seeking
            @JvmName("setIsSeeking") set(value) { seeking = value }
        var listener: Job?
            get() = job
            set(value) { job = value }

        /** PlayerEventListener's pause on autoplay: this holder's pause. */
        fun pause() = pause2()

        /**
         * Starts at 1, which is Player.STATE_IDLE in media3. play2 starts the player only in
         * STATE_READY, or in STATE_IDLE once prepared is true.
         */
        var playbackState = 1

        /**
         * Order matters. The old player is released before the field is replaced, and the
         * PlayerView gets the new player before the listener is added through playerView.player.
         */
        fun bind(position: Int, videoItem: VideoItem) {

            this.news = videoItem.news
            this.prepared = false
            videoItem.news.videoId
            this.news?.onlyIdTitle()

            val b = binding
            // Every bind resets the overlay to its loading look: cover and loader visible, seek
            // bar hidden.
            b.ivCover.visibility = View.VISIBLE
            b.lottieLoading.visibility = View.VISIBLE
            b.seekbar.visibility = View.GONE

            //设置点击事件
            b.root.setDebouncedClickListener {
                if (player?.isPlaying == true) {
                    pause2()
                } else {
                    play2()
                }
            }
            // 播放/暂停动画监听
            b.lottiePlay.addAnimatorListener(LottieAnimListener(this))
            b.lottiePause.addAnimatorListener(NoOpAnimatorListener())
            val news = videoItem.news
            news.imgUrl
            news.onlyIdTitle()
            this.news?.onlyIdTitle()

            //视频封面
            val imageView = b.ivCover
            Glide.with(imageView).load(news.imgUrl).into(imageView)
            bindItem(news, b.commonAction, false)

            // A recycled holder still has its previous item's player; releasing it here frees that
            // player's resources before the field is overwritten.
            player?.release()

            // 每个 页面 自己的构建
            val builder = ExoPlayer.Builder(itemView.context)
            val exo = builder.build()

            // Any videoId containing m3u8 plays as HLS, and everything else as a progressive file.
            // Example: an id ending in index.m3u8 goes to HlsMediaSource.
            val isM3u8 = news.videoId.contains("m3u8")
            val mediaSource = if (isM3u8) {
                HlsMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(MediaItem.fromUri(news.videoId))
            } else {
                ProgressiveMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(news.videoId)))
            }
            exo.setMediaSource(mediaSource)
            exo.prepare()
            // The player starts buffering now, but nothing plays until play() is called, as play2
            // does on a tap or on the play payload.
            exo.playWhenReady = false

            player = exo

            val playerView = b.playerView
            playerView.player = exo
            playerView.player = player

            //处理进度信息相关事件
            b.seekbar.setOnSeekBarChangeListener(PlayerSeekListener(playerView, this@VideoPagerAdapter, this))

            // 监听播放器状态的变化
            val pv = playerView.player
            this.news?.onlyIdTitle()
            pv.toString()
            // Each bind adds this listener to a freshly built player, so listeners never pile up
            // on one player.
            playerView.player?.addListener(
                PlayerEventListener(
                    this,
                    position,
                    this@VideoPagerAdapter,
                    playerView
                )
            )
        }

        /**
         * Turns media3 Player state constants into readable names; any other value is returned as
         * its number.
         */
        fun stateName(state: Int): String {
            return when (state) {
                Player.STATE_IDLE -> "STATE_IDLE"
                Player.STATE_BUFFERING -> "STATE_BUFFERING"
                Player.STATE_READY -> "STATE_READY"
                Player.STATE_ENDED -> "STATE_ENDED"
                else -> state.toString()
            }
        }

        // 暂停播放
        fun pause2() {
            // The overlay switches to the pause animation whether or not a player exists. The
            // pause call itself is skipped once the player has been released.
            binding.lottiePause.visibility = View.VISIBLE
            binding.lottiePlay.visibility = View.GONE
            binding.lottiePause.playAnimation()
            news?.onlyIdTitle()

            player?.let {
                it.pause()
                news?.onlyIdTitle()
            }
        }

        // 开始播放
        fun play2() {
            binding.lottiePause.visibility = View.GONE
            binding.lottiePlay.visibility = View.VISIBLE
            binding.lottiePlay.playAnimation()
            stateName(playbackState)
            news?.onlyIdTitle()
            val play = player
            if (play != null) {
                // The request is ignored unless the player is ready, or idle after prepared was
                // set; a request during buffering is dropped, not queued. Example: playbackState 2
                // (STATE_BUFFERING) leaves the player paused even though the play overlay is
                // shown.
                if (playbackState == Player.STATE_READY || (prepared && playbackState == Player.STATE_IDLE)) {
                    play.play()
                    news?.onlyIdTitle()
                } else {
                    news?.onlyIdTitle()
                }
            }
        }

        // 每秒刷新一次进度条
        inner class ProgressUpdater : Runnable {
            val holder: WeakReference<ExoVideoViewHolder> = WeakReference(this@ExoVideoViewHolder)
            /**
             * Cleared after the first tick that runs while the user is not seeking.
             */
            var firstUpdate = true
            /**
             * Each run sets the seek bar's max to the duration and, unless seeking, its progress
             * to the current position, both in milliseconds, then reposts itself after 1000 ms.
             * Rescheduling stops once the holder's player is null. toInt keeps the values exact up
             * to about 24 days.
             */
            override fun run() {
                holder.get()?.let {
                    it.player?.let { player ->
                        val position = player.currentPosition.toInt()
                        val duration = player.duration.toInt()
                        it.binding.seekbar.max = duration
                        if (it.seeking) {
                            it.binding.seekbar.max
                            it.news?.onlyIdTitle()
                        } else {
                            it.binding.seekbar.progress = position
                            if (firstUpdate) {
                                it.binding.seekbar.max
                                it.news?.onlyIdTitle()
                                firstUpdate = false
                            }
                            it.binding.seekbar.max
                            it.news?.onlyIdTitle()
                        }
                        it.handler.postDelayed(this, 1000)
                    }
                }
            }
        }

    }

    /**
     * Plays a video inside a WebView by loading an HTML template with the video id filled in. It
     * talks to the page in both directions: play() and pause() go through evaluateJavascript, and
     * the page reports readiness, state changes and errors through the Android interface.
     */
    inner class WebViewHolder(val binding: WebviewVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var pageLoaded = false
        var news: News? = null
        val enabled = "true"
        /**
         * Holds the last state the page reported through onPlayerStateChange, or -1 before any
         * report. playVideo skips play() when this is not 2 and the page has not yet reported
         * ready.
         */
        var playbackState = -1

        fun bind(position: Int, videoItem: VideoItem) {
            this.news = videoItem.news
            val binding = binding
            // The WebView variant hides the media avatar, media name and title. bindItem is called
            // with isWebView true, so it does not make the avatar visible again.
            binding.commonAction.ivMedia.visibility = View.GONE
            binding.commonAction.tvMedia.visibility = View.GONE
            binding.commonAction.tvTitle.visibility = View.GONE

            news?.newsId
            // Reset on every bind; only onPlayerReady sets it back to true.
            pageLoaded = false
            news?.onlyIdTitle()
            binding.ivCover.visibility = View.VISIBLE
            binding.lottieLoading.visibility = View.VISIBLE
            //视频封面
            val imageView = binding.ivCover
            Glide.with(imageView).load(videoItem.news.imgUrl).into(imageView)
            // 更新通用 Action 的显示
            bindItem(videoItem.news, binding.commonAction, true)

            //mWebView初始化
            val webView = binding.webView
            val webSettings = webView.settings
            // Lets the page start media without a user gesture, which the play() calls sent
            // through evaluateJavascript depend on.
            webSettings.setMediaPlaybackRequiresUserGesture(false)
            // The page sees this object as window.Android. Only its @JavascriptInterface methods
            // are callable, and they run on a WebView background thread, so each one switches to
            // the activity's lifecycleScope, which runs on the main thread.
            webView.addJavascriptInterface(VideoScriptInterface(), "Android")

            // 构建url地址
            val videoId = videoItem.news.videoId

            var videoTemplateHtml = VideoTemplateLoader.videoTemplateHtml

            // If the cached template is empty, loadTemplate is called and the cache is read again
            // afterwards.
            if (TextUtils.isEmpty(videoTemplateHtml)) {
                VideoTemplateLoader.loadTemplate()
                videoTemplateHtml = VideoTemplateLoader.videoTemplateHtml
            }

            // Only the last path segment of videoId is used as the id. Example: a/b/xyz123 gives
            // xyz123, while a trailing slash gives an empty id.
            val videoUrl = videoId.split("/")
            val id = if (videoUrl.isNotEmpty()) videoUrl[videoUrl.size - 1] else ""

            // The template's {video} placeholder is replaced with that id, and the fixed base URL
            // gives the page an origin instead of a blank one.
            webView.loadDataWithBaseURL(
                "https://videoplayer.example/",
                videoTemplateHtml.replace("{video}", id),
                "text/html",
                "UTF-8",
                null
            )
        }

        fun pauseVideo(position: Int) {
            // userPaused is set before the script call, so if onPlayerReady fires later it will
            // not restart playback.
            userPaused = true
            PlaybackReporter.fromState(playbackState)
            news?.onlyIdTitle()
            news?.onlyIdTitle()
            binding.webView.evaluateJavascript("javascript:pause()") {
                news?.onlyIdTitle()
            }
        }

        fun playVideo(position: Int) {
            userPaused = false
            PlaybackReporter.fromState(playbackState)
            news?.onlyIdTitle()
            if (playbackState != 2 && !pageLoaded) {
                news?.onlyIdTitle()
                return
            }
            news?.onlyIdTitle()
            binding.webView.evaluateJavascript("javascript:play()") {
                news?.onlyIdTitle()
            }
        }

        inner class VideoScriptInterface {

            @JavascriptInterface
            fun onPlayerReady() {
                news?.onlyIdTitle()
                val page = initialPosition
                // The activity is found from the WebView's context. If none is found, or it is not
                // an AppCompatActivity (imported here as BaseActivity), the callback does nothing.
                binding.webView.context.findActivity()?.let {
                    if (it is BaseActivity) {
                        it.lifecycleScope.launch {
                            news?.onlyIdTitle()
                            val newsId = currentNewsId
                            // pageLoaded is set on the main thread before the current-item check,
                            // so even a page that is not current can later be played by playVideo.
                            pageLoaded = true
                            // 默认为0的时候 直接播放
                            if (news?.newsId == newsId || currentNewsId == 0L) {
                                if (!autoPlay) {
                                    news?.onlyIdTitle()
                                    // 非主动停止 才需要播放
                                    if (!userPaused) {
                                        binding.webView.evaluateJavascript("javascript:play()") {
                                            news?.onlyIdTitle()
                                        }
                                    }

                                } else {
                                    news?.onlyIdTitle()
                                }
                            } else {
                                news?.onlyIdTitle()
                            }
                        }
                    }
                }
            }

            @JavascriptInterface
            fun onPlayerStateChange(state: Int) {
                binding.webView.context.findActivity()?.let {
                    if (it is BaseActivity) {
                        it.lifecycleScope.launch {
                            val newsId = currentNewsId
                            if (news?.newsId == newsId && state == -1) {
                                System.currentTimeMillis()
                                news?.onlyIdTitle()
                            } else {
                                newsId
                                news?.newsId
                                news?.onlyIdTitle()
                            }
                            PlaybackReporter.fromState(playbackState)
                            news?.onlyIdTitle()
                            // The new state is stored before the state-1 handling, so the
                            // playVideo and pauseVideo calls that follow see it.
                            this@WebViewHolder.playbackState = state

                            // state 1: 开始播放
                            if (state == 1) {
                                // With autoPlay on, the first start is paused at once through
                                // pauseVideo, which also sets userPaused; the cover and loader
                                // stay visible.
                                if (autoPlay) {
                                    pauseVideo(0)
                                } else {
                                    binding.ivCover.visibility = View.GONE
                                    binding.lottieLoading.visibility = View.GONE
                                }
                            }

                            PlaybackReporter.fromState(playbackState)
                            news?.onlyIdTitle()
                        }
                    }
                }
            }

            @JavascriptInterface
            fun onPlayerError(error: String) {
                binding.webView.context.findActivity()?.let {
                    if (it is BaseActivity) {
                        it.lifecycleScope.launch {
                            try {
                                // error must be a decimal integer string. Otherwise toInt throws,
                                // the catch swallows the exception, and only the cover and loader
                                // are hidden, with no report or removal.
                                val checkCode = error.toInt()
                                if (checkCode != 2 && checkCode != 5 && checkCode != 100 &&
                                    checkCode != 101 && checkCode != 150
                                ) {
                                    checkCode.toString()
                                }

                                news?.onlyIdTitle()

                                news?.let { news ->
                                    if (VideoTemplateLoader.errorNewsIds.contains(news.newsId).not()) {
                                        CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                                            VideoTemplateLoader.errorNewsIds.add(news.newsId)
                                            val flow = NewsApi.requestFlow {
                                                reportVideoError(news.newsId, error)
                                            }
                                            NewsApi.collectFlow(flow, {
                                                news.onlyIdTitle()
                                            })
                                        }
                                    }
                                    // 对于当前记录 - 做播放异常 出库处理
                                    this@WebViewHolder.news?.let { current ->
                                        DbNewsRepository.deleteNews(current)
                                        // 通知页面移除此条
                                        val eventLike = NoInterestedEvent(current.newsId)
                                        // The removal is broadcast as a NoInterestedEvent carrying
                                        // this news id. If the provider returns null, the cast
                                        // gives null and no event is posted.
                                        val eventBus = EventViewModelProvider.get() as EventViewModel?
                                        eventBus?.postEvent(false, NoInterestedEvent::class.java.name, eventLike)
                                    }
                                }
                            } catch (e: Throwable) {
                                e.message
                            }
                            // Runs after both a handled error and a swallowed failure, so the
                            // cover and loader are always hidden afterwards.
                            binding.ivCover.visibility = View.GONE
                            binding.lottieLoading.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list in place and redraws every item. The list is the same ArrayList
     * passed to the constructor, so the caller's reference sees the change too.
     */
    fun setItems(items: List<VideoItem>) {
        videoItems.clear()
        videoItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Fills the shared action bar from a News: favourite and like icons, the four counters with
     * fallback labels, the click handlers, and the media avatar for non-WebView pages.
     */
    fun bindItem(news: News, binding: ItemNewsActionBinding, isWebView: Boolean) {
        val itemViewContext = binding.root.context
        itemViewContext.findActivity()?.let {
            if (it is BaseActivity) {
                // The IO launch switches straight back to Main, so its only effect is one more
                // bindCollectionState after the synchronous call below.
                it.lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    withContext(Dispatchers.Main) {
                        bindCollectionState(news, binding)
                    }
                }
            }
            // 当前视频收藏
            binding.actionCollection.setDebouncedClickListener {
                bindCollectionState(news, binding)
            }
        }

        // 视频 图标点赞事件切换
        val isLike = news.isLiked
        val likeAnim = binding.lottieLike
        val likeIcon = binding.ivLike
        // Same flag rule as the favourite icon: isLiked 0 shows the static icon, and any other
        // value shows the Lottie view.
        if (isLike == 0) {
            likeAnim.visibility = View.INVISIBLE
            likeIcon.visibility = View.VISIBLE
        } else {
            likeAnim.visibility = View.VISIBLE
            likeIcon.visibility = View.GONE
        }

        bindCollectionState(news, binding)

        binding.actionLike.setDebouncedClickListener(ActionLambda3(5, news, binding))

        binding.actionMore.setDebouncedClickListener(DispatchingAction(news, 26))

        binding.actionComment.setDebouncedClickListener(ItemClickAction(4, binding, news))

        // 视频分享
        binding.actionShare.setDebouncedClickListener(NewsActionHandler(news, 1))

        binding.tvMedia.setDebouncedClickListener(ViewClickHandler(5, binding, news))

        binding.ivMedia.setDebouncedClickListener(DispatchLambda(2, binding, news))

        binding.tvTitle.text = news.title

        // 分享
        val shareStr = news.shareCount
        val shareText = binding.tvShare
        // Each counter is converted with toInt before the zero check. A zero count shows a
        // localized label, and anything else shows the formatted number from News.
        if (shareStr.toInt() == 0) {
            shareText.text = shareText.context.getString(R.string.App_Share1)
        } else {
            shareText.text = news.getFormatShare()
        }

        // 评论
        val commentCount = news.commentCount
        val commentText = binding.tvComment
        if (commentCount.toInt() == 0) {
            commentText.text = commentText.context.getString(R.string.App_Comment)
        } else {
            commentText.text = news.getShowCommentCount().formatCompactNumber()
        }

        // 点赞 喜欢数
        val likeCount = news.likeCount
        val likeText = binding.tvLike
        if (likeCount.toInt() == 0) {
            likeText.text = likeText.context.getString(R.string.App_Like)
        } else {
            likeText.text = news.getShowReactionCount().formatCompactNumber()
        }
        val showCollectCount = news.collectionCount
        val collectionText = binding.tvCollection
        if (showCollectCount.toInt() == 0) {
            collectionText.text = collectionText.context.getString(R.string.App_Me_Favor)
        } else {
            collectionText.text = news.getFormatCollection()
        }
        val itemViewContext1 = binding.root.context
        itemViewContext1.findActivity()?.let {
            // A media id of 0 clears mediaIconUrl on the News object itself, so the item in the
            // list keeps that change.
            if (news.mediaId == 0) {
                news.mediaIconUrl = ""
            }
            if (!isWebView) {
                if (it is BaseActivity) {
                    // When isShowMediaAvatar is true, the avatar and name are hidden; otherwise
                    // they are shown and filled by ivMedia.setData, which receives the activity
                    // and the name view.
                    if (news.isShowMediaAvatar()) {
                        binding.ivMedia.visibility = View.GONE
                        binding.tvMedia.visibility = View.GONE
                    } else {
                        binding.ivMedia.visibility = View.VISIBLE
                        binding.tvMedia.visibility = View.VISIBLE
                        binding.ivMedia.setData(news, it, binding.tvMedia, 15f)
                    }
                }
            }
        }
    }

    // 补充评论数
    fun updateCommentCount(newsId: Long, isAddComment: Boolean) {
        // Changes the comment count of the first VideoItem with this news id by one and refreshes
        // only its action bar through changeActionMenuPayload. Later items with the same id are
        // left alone, and an unknown id changes nothing.
        for (index in videoItems.indices) {
            val item = videoItems[index]
            if (item is VideoItem) {
                if (item.news.newsId == newsId) {
                    if (isAddComment) {
                        item.news.commentCountAdd(1)
                    } else {
                        item.news.commentCountAdd(-1)
                    }
                    notifyItemChanged(index, changeActionMenuPayload)
                    break
                }
            }
        }
    }
}
