/*
 * Presents a share sheet for either a news item or a reading activity and carries out whichever
 * channel the user picks. initData reads the launch arguments, asks ShareViewModel to load the
 * matching share bean, and the shareUiState observer opens the sheet. onShareItemSelected then
 * logs analytics and either resolves a share link through launchShare or first renders an image
 * card. Cards are drawn from a binding once its title, icon, logo and QR code are set, written as
 * a PNG under the cache directory and exposed through FileProvider. Image channels that need that
 * URI go through runWhenUriReady, which runs the action at once only when pendingUri already holds
 * a URI; otherwise it parks the action in pendingUriAction behind a loading dialog.
 */
package com.telrenia.android.localnews.ui.share

import app.callbacks2.ActionCallback
import app.callbacks2.ActionCallback2
import app.callbacks2.ActionLambda3
import app.callbacks2.ClickEventLambda
import app.callbacks2.UiActionHandler
import app.callbacks2.UiEventHandler
import app.callbacks2.ViewClickAction
import app.callbacks2.ViewEventHandler
import app.callbacks3.SwitchCallback
import app.callbacks2.ActionHandler
import app.share.ClickHandler
import app.share.ActionFunction
import app.share.ActionLambda
import app.share.ClickActionLambda
import app.share.LambdaDispatcher
import app.share.MixedActionLambda
import app.share.MultiCallbackLambda
import app.share.TaskDispatchRunnable
import app.share.UiCallbackDispatcher
import app.share.ValueSupplier
import app.dispatch.InvokeAction
import app.share.ShareImageSetup
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.newsclick.LambdaDispatcher as ShareTypeArgument
import app.news.view.BaseDialogActivity
import app.ui.binding.ActivityShareAppBinding
import app.ui.binding.ImageItemBinding
import app.ui.binding.ShareAppBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.post.PostActivity
import com.tencent.mmkv.MMKV
import app.display.AppUtils
import app.dispatch.ActionSupplier as NewsIdArgument
import app.io.FileUtils as FileHelper
import app.share2.ShareItem
import app.share2.ShareHelper
import app.share.ShareImageSource
import app.resource.StringRes
import app.locale.LanguageManager
import app.share.NewsShareBean
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import app.share.ReadingActivityShare
import app.share.ShareActivityLambda as ShareSourceArgument
import app.share.ShareClickHandler
import app.share.ShareClickHandler2
import app.share.ShareImageCallback
import app.share.ShareSheetActionHandler
import sharing.ShareViewBindingFactory
import app.share.SwitchLambda
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import java.io.File
import java.io.FileOutputStream
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every share branch reads the current shareUiState value at the moment it runs, so a null value
 * turns most branches into analytics-free no-ops while the handful of calls placed outside apply
 * still run.
 */
class ShareAppActivity : BaseDialogActivity<ViewBinding>() {
    companion object {
        // GUESS: the tree holds no body for this; only its call site (ValueSupplier kind 0 reads
        // it, as the other screens' DEFAULT_INDEX, and uses nothing of it).
        const val DEFAULT_INDEX = 0

        /** The main-thread handler that the share-image render tasks post to. */
        fun getHandler(activity: ShareAppActivity): Handler = activity.mainHandler
    }

    /**
     * Holds shareUiState; the sheet, each branch of onShareItemSelected and both image renderers
     * read its current value rather than a copy kept here.
     */
    val viewModel: ShareViewModel by viewModels()
    /**
     * Launch arguments, each computed once on first access through its supplier; initData compares
     * shareType with 0 and 1 and newsId with -1.
     */
    private val shareTypeLazy = lazy(ShareTypeArgument(this, 1) as () -> Int)
    private val newsIdLazy = lazy(NewsIdArgument(this, 1) as () -> Long)
    private val sourceLazy = lazy(ShareSourceArgument(this, 1) as () -> Int)
    /**
     * When shareType is 1 and this yields null, initData finishes the activity instead of loading
     * anything.
     */
    private val readingInfoLazy = lazy(ValueSupplier(this, 0) as () -> ReadingActivityBean?)

    /**
     * Created on first touch by showLoadingDialog or dismissLoadingDialog; the same fragment
     * instance is reused for every later show and dismiss.
     */
    private val loadingDialogLazy = lazy { LoadingDialogFragment() }

    /**
     * Main-looper handler created lazily; in generateShareImage the icon and logo results and
     * every readiness check are posted through it, so the completion flags change on the main
     * thread.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val mainHandler: Handler get() = mainHandlerLazy.value

    /**
     * Holds the dialog opened by the ITEM_SHARE_IMAGE branch; each opening replaces the previous
     * reference.
     */
    var shareImageDialog: ShareImageToDialog? = null

    var shareImageFile: File? = null

    /**
     * The rendered image URI and the action waiting for it; runWhenUriReady consumes pendingUri
     * once, and this class only stores pendingUriAction, never running it itself.
     */
    var pendingUri: Uri? = null
    var pendingUriAction: Runnable? = null

    /**
     * shareStartTime becomes the prefix of the event reported after every selection, e.g. 1500
     * gives "1500_share".
     */
    var shareStartTime: Long = 0
    var shareIndex = 0

    /**
     * Falls back to the app's store listing URL, built from packageName, when there is no UI
     * state, no bean, or loadShareUrl returns null; link is the channel tag handed on to
     * loadShareUrl.
     */
    private suspend fun resolveShareLink(link: String): String {
        val shareBean = viewModel.shareUiState.value?.shareBean
            ?: return "https://play.google.com/store/apps/details?id=$packageName"
        return shareBean.loadShareUrl(link) ?: "https://play.google.com/store/apps/details?id=$packageName"
    }

    /**
     * Resolves the link and invokes share on the main dispatcher; the coroutine belongs to
     * lifecycleScope, so a share still waiting on loadShareUrl is cancelled if the activity is
     * destroyed. The value returned by share is ignored.
     */
    fun launchShare(from: String, share: (String) -> Any?) {
        lifecycleScope.launch(Dispatchers.Main) {
            share.invoke(resolveShareLink(from))
        }
    }

    /**
     * Shares the rendered image [uri] with [link] to Telegram: the image form of the Telegram text
     * share (ClickHandler kind 0), run by LambdaDispatcher kind 0 once the link is resolved.
     */
    fun shareImage(bean: ShareImageSource, uri: Uri, link: String) {
        if (!ShareHelper.shareToPreferredApp(this, bean.getSubtitleFor(ShareItem.ITEM_TELEGRAM), link, uri)) {
            showToastResource(StringRes.App_Share_install)
        }
    }

    /**
     * One-shot consumer of the rendered URI: with a URI it closes the loading dialog, runs action
     * and clears pendingUri, so the next image channel needs a fresh URI; without one it shows the
     * loading dialog and parks action.
     */
    fun runWhenUriReady(action: (Uri) -> Any?) {
        val uri = pendingUri
        if (uri != null) {
            dismissLoadingDialog()
            action.invoke(uri)
            pendingUri = null
        } else {
            showLoadingDialog()
            // Only the latest waiting action is kept; an action parked earlier is overwritten, not
            // queued.
            pendingUriAction = TaskDispatchRunnable(0, this, action)
        }
    }

    /**
     * attachToRoot is false, so the returned root is not added to parent here.
     */
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        return ActivityShareAppBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        // The window paints no background of its own behind the sheet's views.
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Each UI state opens the share sheet; any null UI state closes the activity, including one
     * produced later by a failed load.
     */
    override fun initData() {
        // Registered before any load starts, so both the loaded state and a later null emission
        // reach the handler.
        viewModel.shareUiState.observe(this) { uiBean ->
            UiActionHandler(this, 3).invoke(uiBean)
        }
        // Example: shareType 0 with newsId 42 loads that news with its source; shareType 0 with
        // newsId -1, shareType 1 without reading info, or any other type falls through to finish.
        val shareType = shareTypeLazy.value
        if (shareType == 0 && newsIdLazy.value != -1L) {
            viewModel.fetchRefreshBatchNews(newsIdLazy.value, sourceLazy.value)
            return
        }
        if (shareType == 1) {
            val readingInfo = readingInfoLazy.value
            if (readingInfo != null) {
                viewModel.loadReadingActivity(readingInfo)
                return
            }
        }
        finish()
    }

    override fun hasToolbar(): Boolean = false

    /**
     * dismissAllowingStateLoss lets the dismissal go through even after the activity state was
     * saved, e.g. when a render finishes while the app is in the background.
     */
    fun dismissLoadingDialog() {
        if (loadingDialogLazy.value.isShowing()) {
            loadingDialogLazy.value.dismissAllowingStateLoss()
        }
    }

    /**
     * Card binding used only by generateInstagramImage, built on first access through
     * InvokeAction.
     */
    private val shareImageBindingLazy = lazy(InvokeAction(this, 1) as () -> ShareAppBinding)
    private val shareImageBinding: ShareAppBinding by shareImageBindingLazy

    /**
     * Card binding used by generateShareImage; its root is the view drawn into the PNG.
     */
    private val shareViewBindingLazy = lazy(ShareViewBindingFactory(this, 0))
    private val shareViewBinding: ImageItemBinding by shareViewBindingLazy

    /**
     * Handles one sheet choice: releases the bean unless the choice is ITEM_SHARE_IMAGE, logs the
     * channel as "Sum_Share_Method" for news beans or "Event_Share_Method" for reading-activity
     * beans, runs the channel, then writes the review flag and reports the timed event for every
     * item, including those the when ignores.
     */
    fun onShareItemSelected(item: ShareItem) {
        // Only ITEM_SHARE_IMAGE skips release(); every other branch runs after it, including
        // branches that go on to pass shareBean to a callback or render an image from it.
        if (item != ShareItem.ITEM_SHARE_IMAGE) {
            viewModel.shareUiState.value.apply {
                this?.shareBean?.release()
            }
        }


        // Most branches share one shape: log the channel label, then call launchShare with a
        // channel tag and a callback built for that channel, often with the bean.
        when (item) {
            // Only a news bean opens the post screen: Video and New object types open it with the
            // news, other types open it with 2; a reading-activity bean opens nothing, and the
            // activity finishes in every case.
            ShareItem.ITEM_POST_LINK -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        val newsData = (shareBean as NewsShareBean).news
                        if (newsData.objType == ObjTypeEnum.Video.type || newsData.objType == ObjTypeEnum.New.type) {
                            AnalyticsReporter.logEvent("NewsDetails_ApplyLink_Click", "From", "Share")
                            PostActivity.launchWithNews(this@ShareAppActivity, newsData)
                        } else {
                            AnalyticsReporter.logEvent("Home_Post_Click", "From", "Share")
                            PostActivity.launch(this@ShareAppActivity, 2)
                        }
                    }
                }
                finish()
            }

            ShareItem.ITEM_COPY_LINK -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Copy"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Copy"
                        )
                    }
                }
                // Placed outside apply, so copying still runs with the store fallback link when
                // the UI state is null.
                launchShare("CopyLink", ActionHandler(this, 3))

            }

            ShareItem.ITEM_FACEBOOK -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Facebook"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Facebook"
                        )
                    }
                }
                // Like CopyLink, this runs even without UI state, with no analytics logged.
                launchShare("Facebook", UiEventHandler(this, 1))

            }

            ShareItem.ITEM_TWITTER -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Twitter"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Twitter"
                        )
                    }
                    // Inside apply, so with no UI state nothing is shared; the callback is built
                    // with the bean and receives the resolved link.
                    launchShare("Twitter", ActionLambda(0, this@ShareAppActivity, shareBean))
                }

            }

            ShareItem.ITEM_SHARE_IMAGE_FACEBOOK_GROUP -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "FacebookGroups"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "FacebookGroups"
                        )
                    }
                    // Fully qualified because the plain name ActionLambda here refers to the
                    // app.share class; this is the app.callbacks2 one, kind 1.
                    launchShare("FacebookGroups", app.callbacks2.ActionLambda(1, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE_NEXTDOOR -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Nextdoor"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Nextdoor"
                        )
                    }
                    launchShare("NextDoor", UiCallbackDispatcher(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_SHARE_REDDIT -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Reddit"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Reddit"
                        )
                    }
                    // Built with the whole UI state rather than only its bean.
                    launchShare("Reddit", ShareClickHandler2(0, this@ShareAppActivity, this))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE_STORY -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "FacebookStories"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "FacebookStories"
                        )
                    }
                }
                // The story card uses the full display size, e.g. a 1080x2400 display yields a
                // 1080x2400 PNG rather than one sized to the card view; the loading dialog is up
                // before rendering starts.
                showLoadingDialog()
                generateShareImage(
                    "FacebookStories",
                    Pair(
                        AppUtils.getSystemDisplayMetrics().widthPixels,
                        AppUtils.getSystemDisplayMetrics().heightPixels
                    ),
                    MultiCallbackLambda(this, 0)
                )
            }

            ShareItem.ITEM_SHARE_IMAGE_MAIL -> {
                viewModel.shareUiState.value?.apply {
                    if (this.shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Email"
                        )
                    }
                    if (this.shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Email"
                        )
                    }
                    launchShare("Email", ShareClickHandler(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE_MESSAGE -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Textmessage"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Textmessage"
                        )
                    }
                    launchShare("TextMessage", ActionFunction(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_WHATSAPP -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "WhatsApp"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "WhatsApp"
                        )
                    }
                    launchShare("WhatApp", SwitchLambda(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_TELEGRAM -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Telegram"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Telegram"
                        )
                    }
                    launchShare("Telegram", ClickHandler(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_FACEBOOK_MESSENGER -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Facebook Messenger"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Facebook Messenger"
                        )
                    }
                    launchShare("FacebookMessenger", ClickActionLambda(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE_INSTAGRAM -> {
                viewModel.shareUiState.value?.apply {
                    if (this.shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Instagram"
                        )
                    }
                    if (this.shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Instagram"
                        )
                    }
                    // Renders through generateInstagramImage, passing Pair(4, 5) through to
                    // ShareImageSetup unchanged; the loading dialog is shown first.
                    showLoadingDialog()
                    generateInstagramImage(
                        Pair(4, 5),
                        ActionLambda3(1, this@ShareAppActivity, shareBean)
                    )
                }
            }

            ShareItem.ITEM_SHARE_IMAGE_LINE -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Line"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Line"
                        )
                    }
                    launchShare("Line", ViewClickAction(1, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "ShareImage"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "ShareImage"
                        )
                    }
                }
                // A new dialog each time; it is shown before the card render starts, and Pair(-1,
                // -1) makes saveViewAsImage use the card view's own measured size.
                val dialog = ShareImageToDialog()
                dialog.shareController = ShareSheetActionHandler(this, 0)
                shareImageDialog = dialog
                dialog.show(supportFragmentManager, ShareImageToDialog::class.java.toString())
                generateShareImage("ShareImage",
                    Pair(-1, -1), ShareImageCallback(this))
            }

            ShareItem.ITEM_SHARE_OTHERS -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "More"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "More"
                        )
                    }
                    launchShare("SystemTxt", MixedActionLambda(0, this@ShareAppActivity, shareBean))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE_SAVE -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Saveimage"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Saveimage"
                        )
                    }
                }
                // Logged at error level under the "ShareImage" tag, like the other render steps,
                // so the whole image flow can be traced with one tag.
                Log.e("ShareImage", "ShareImage shareImageSave >>")
                // This and the remaining image channels wait for pendingUri through
                // runWhenUriReady instead of rendering a card here.
                runWhenUriReady(ActionCallback2(this, 2))
            }

            ShareItem.ITEM_SHARE_IMAGE_SMS -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Textmessage"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Textmessage"
                        )
                    }
                }
                runWhenUriReady(SwitchCallback(this, 3))
            }

            ShareItem.ITEM_SHARE_IMAGE_FACEBOOK -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Facebook"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Facebook"
                        )
                    }
                }
                runWhenUriReady(ClickEventLambda(this, 4))
            }

            ShareItem.ITEM_SHARE_IMAGE_MESSENGER -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Facebook Messenger"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Facebook Messenger"
                        )
                    }
                }
                runWhenUriReady(ShareSheetActionHandler(this, 1))
            }

            ShareItem.ITEM_SHARE_IMAGE_TWITTER -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Twitter"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Twitter"
                        )
                    }
                }
                runWhenUriReady(ActionCallback(this, 2))
            }

            ShareItem.ITEM_SHARE_IMAGE_TELEGRAM -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "Telegram"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "Telegram"
                        )
                    }
                }
                runWhenUriReady(LambdaDispatcher(this, 0))
            }

            ShareItem.ITEM_SHARE_IMAGE_OTHERS -> {
                viewModel.shareUiState.value?.apply {
                    if (shareBean is NewsShareBean) {
                        AnalyticsReporter.logEvent(
                            "Sum_Share_Method",
                            "From",
                            "More"
                        )
                    }
                    if (shareBean is ReadingActivityShare) {
                        AnalyticsReporter.logEvent(
                            "Event_Share_Method",
                            "From",
                            "More"
                        )
                    }
                }
                runWhenUriReady(ViewEventHandler(this, 3))
            }

            else -> {}
        }
        // Wrapped so a failing MMKV instance cannot stop the event report below; the caught
        // exception is discarded. The flag is set to true whichever branch ran.
        try {
            MMKV.defaultMMKV().run {
                encode("grade_review_from_share_action", true)
            }
        } catch (e: Exception) {
            e.toString()
        }
        AnalyticsReporter.reportEvent("${shareStartTime}_share")
    }


    /**
     * Skips when already showing, so repeated taps do not add the fragment twice.
     */
    fun showLoadingDialog() {
        if (!loadingDialogLazy.value.isShowing()) {
            loadingDialogLazy.value.showDialog(supportFragmentManager)
        }
    }

    /**
     * Encodes link as a black-on-white QR bitmap with UTF-8 text, no quiet margin and error
     * correction level H; any encoder or bitmap failure is printed and returns null.
     */
    private fun createQrCode(link: String, size: Int): Bitmap? {
        return try {
            val hints = Hashtable<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            hints[EncodeHintType.MARGIN] = 0
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            // ZXing may return a matrix larger than size when the code needs more modules than
            // fit, so width and height are read back from the result instead of reusing size.
            val result = QRCodeWriter().encode(
                link,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )
            val width = result.width
            val height = result.height
            // Row-major buffer: pixel (x, y) sits at y * width + x, e.g. with a width of 210,
            // pixel (5, 2) is index 425.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (result[x, y]) {
                        Color.BLACK
                    } else {
                        Color.WHITE
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Draws view into a bitmap and writes it to file as a full-quality PNG on the IO dispatcher;
     * returns true on success, or false after printing the exception, leaving any partly written
     * file for the caller to remove.
     */
    suspend fun saveViewAsImage(view: View, imageSize: Pair<Int, Int>, file: File): Boolean {
        Log.e("ShareImage", "ShareImage saveViewAsImage start")
        return withContext(Dispatchers.IO) {
            try {
                // A non-positive size falls back to the view's own size
                val width = if (imageSize.first > 0) imageSize.first else view.width
                val height = if (imageSize.second > 0) imageSize.second else view.height
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Draws the view at its current layout; when the requested size exceeds the view,
                // the uncovered area of the new bitmap stays transparent.
                view.draw(Canvas(bitmap))
                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Prepares the Instagram card: hides the root with INVISIBLE, so it still takes part in
     * layout, and once laid out posts ShareImageSetup with the binding, bean, view, callback and
     * imageSize. Does nothing without UI state.
     */
    private fun generateInstagramImage(
        imageSize: Pair<Int, Int>,
        onGetContentUri: (Uri) -> Unit
    ) {
        viewModel.shareUiState.value?.apply {
            val shareBean = this.shareBean
            shareImageBinding.root.visibility = View.INVISIBLE
            val view = shareImageBinding.root
            view.doOnLayout { laidOutView ->
                laidOutView.post(
                    ShareImageSetup(
                        shareImageBinding,
                        shareBean,
                        this@ShareAppActivity,
                        laidOutView,
                        onGetContentUri,
                        imageSize
                    )
                )
            }
        }
    }

    /**
     * Renders the share card and hands the PNG file and its content URI to onGetContentUri. After
     * layout and one more post, the titles are set and three loads start: QR code, icon and logo.
     * Each completion sets its flag and posts createUriRun, which captures the card only after all
     * three are true; if any load never reports back, no file is produced. Does nothing without UI
     * state.
     */
    private fun generateShareImage(
        shareFrom: String,
        imageSize: Pair<Int, Int>,
        onGetContentUri: (File, Uri) -> Any?
    ) {
        Log.e("ShareImage", "ShareImage getShareToImageUri start")
        viewModel.shareUiState.value?.apply {
            val shareBean = this.shareBean
            // Made VISIBLE, unlike the INVISIBLE Instagram card.
            shareViewBinding.root.visibility = View.VISIBLE
            val view = shareViewBinding.root
            // doOnLayout runs the block right away if the view is already laid out, otherwise
            // after its next layout, so the card has a measured size before capture.
            view.doOnLayout { laidOutView ->
                val binding = shareViewBinding
                laidOutView.post {
                    // Fresh flags for each render call, so two renders never share readiness
                    // state.
                    var iconReady = false
                    var logoReady = false
                    var qrCodeReady = false
                    var uriCreating = false
                    // Captures the view once, after the icon, the logo and the QR code are all set
                    val createUriRun = Runnable {
                        laidOutView.post {
                            synchronized(shareViewBinding) {
                                // uriCreating turns later readiness passes into no-ops: when the
                                // QR code, icon and logo each post createUriRun, only the first
                                // pass that finds all three true captures the card.
                                if (!uriCreating && iconReady && logoReady && qrCodeReady) {
                                    uriCreating = true
                                    lifecycleScope.launch {
                                        // The name joins cache key and user language, e.g. key 42
                                        // and language en give share_img_42_en.png under
                                        // cacheDir/temp_share_image, so each bean and language
                                        // gets its own file.
                                        val cacheKey = shareBean.getCacheKey()
                                        val currentUserLang = LanguageManager.getUserLanguage()
                                        val tempFileDir =
                                            cacheDir.absolutePath + File.separator + "temp_share_image"
                                        val resultFile =
                                            File(File(tempFileDir), "share_img_${cacheKey}_${currentUserLang}.png")
                                        Log.e("ShareImage", "ShareImage getShareToImageUri  resultFile=${resultFile.absoluteFile.path}")
                                        // An existing file is reused as is, without drawing the
                                        // card again.
                                        if (!resultFile.exists()) {
                                            withContext(Dispatchers.IO) {
                                                // prepareFile runs before the write; saveViewAsImage
                                                // switches to the IO dispatcher again on its own.
                                                FileHelper.prepareFile(resultFile)
                                                Log.e(
                                                    "ShareImage",
                                                    "ShareImage getShareToImageUri !resultFile.exists() saveViewAsImage"
                                                )
                                                val success = saveViewAsImage(binding.root, imageSize, resultFile)
                                                if (success) {
                                                    // The authority must match a FileProvider declared
                                                    // in the manifest whose paths cover this cache
                                                    // folder, otherwise getUriForFile throws.
                                                    val uri = FileProvider.getUriForFile(
                                                        this@ShareAppActivity,
                                                        "com.telrenia.localnews.en.fileprovider",
                                                        resultFile
                                                    )
                                                    onGetContentUri.invoke(resultFile, uri)
                                                    Log.e(
                                                        "ShareImage",
                                                        "ShareImage getShareToImageUri !resultFile.exists()  onGetContentUri.invoke"
                                                    )
                                                } else {
                                                    withContext(Dispatchers.Main) {
                                                        showToastResource(R.string.App_Share_Image_Fail)
                                                    }
                                                    // Deletes the failed file so the exists check above
                                                    // does not reuse it on the next attempt.
                                                    FileHelper.deleteFile(resultFile)
                                                }
                                            }
                                        } else {
                                            Log.e("ShareImage", "ShareImage getShareToImageUri resultFile.exists()  onGetContentUri.invoke")
                                            val uri =
                                                FileProvider.getUriForFile(
                                                    this@ShareAppActivity,
                                                    "com.telrenia.localnews.en.fileprovider",
                                                    resultFile
                                                )
                                            onGetContentUri.invoke(resultFile, uri)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    binding.titleOne.text = shareBean.getLabel()
                    binding.titleTwo.text = shareBean.getFileName()
                    lifecycleScope.launch {
                        // Link resolution and QR encoding run on the IO dispatcher; only the
                        // finished bitmap is applied back on the coroutine's own context.
                        val qrCodeInfo = withContext(Dispatchers.IO) {
                            val shareLink = resolveShareLink(shareFrom)
                            createQrCode(shareLink, AppUtils.dpToPx(70f))
                        }
                        // A null QR bitmap leaves imageOne unchanged but still marks the QR step
                        // ready, so the card is captured without a fresh code.
                        if (qrCodeInfo != null) {
                            binding.imageOne.setImageBitmap(qrCodeInfo)
                        }
                        qrCodeReady = true
                        mainHandler.post(createUriRun)
                    }
                    // Although loadImageAsync is given mainHandler, its result is posted again, so
                    // imageTwo and iconReady change on the main thread.
                    shareBean.loadImageAsync(this@ShareAppActivity, mainHandler) { icon ->
                        mainHandler.post {
                            binding.imageTwo.setImageDrawable(icon)
                            iconReady = true
                            mainHandler.post(createUriRun)
                        }
                    }
                    // Same pattern for the logo: set imageThree, mark it ready, then post the
                    // readiness check.
                    shareBean.loadImage(this@ShareAppActivity) { logo ->
                        mainHandler.post {
                            binding.imageThree.setImageDrawable(logo)
                            logoReady = true
                            mainHandler.post(createUriRun)
                        }
                    }
                }
            }
        }
    }
}
