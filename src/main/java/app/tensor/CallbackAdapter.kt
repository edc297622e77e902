package app.tensor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.i0_2
import androidx.lifecycle.lifecycleScope

import app.download.FileDownloadTask
import app.events.ListenerDispatcher
import app.media.PlaybackEvents
import app.ui.callback.EventHub
import app.ui.callback.LifecycleHost

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.drm.u_2
import com.maticoo.sdk.video.exo.util.q_2
import com.maticoo.sdk.video.exo.v0_2
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.me.favor.FavorActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

import app.fensatix.CrashGuard
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.showToastResource

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

import kotlin.jvm.functions.Function1
import kotlin.text.Charsets

import org.json.JSONObject

/**
 * One adapter serves many listener interfaces. Each method casts target, and sometimes its
 * argument, to the type its tag implies, so a target of the wrong type fails with
 * ClassCastException when the callback fires.
 */
class CallbackAdapter(
    val target: Any?,
    val tag: Int
) : FileDownloadTask.Callback,
    ListenerDispatcher.Event,
    RequirementsWatcher.Listener,
    q_2,
    com.google.android.material.tabs.d_2.b_2,
    com.maticoo.sdk.video.exo.util.j_2,
    OnCompleteListener<Any?>,
    i0_2,
    com.maticoo.sdk.video.exo.scheduler.d_2 {

    override fun a(source: com.maticoo.sdk.video.exo.scheduler.f_2, state: Int) {
        (this.target as com.maticoo.sdk.video.exo.offline.j_2).a(source, state)
    }

    override fun d(tab: TabLayout.g_2, position: Int) {
        // Tags 7 and 5 give the same two titles for their activities; any other tag expects a
        // UserHomePageActivity. Positions past 1 reuse the first title.
        when (this.tag) {
            7 -> {
                val activity = target as ReadNewsActivity

                tab.a(
                    when (position) {
                        0 -> activity.getString(StringRes.App_Tab_News)
                        1 -> activity.getString(StringRes.App_Home_Video)
                        else -> activity.getString(StringRes.App_Tab_News)
                    }
                )
            }
            5 -> {
                val activity = target as FavorActivity

                tab.a(
                    when (position) {
                        0 -> activity.getString(StringRes.App_Tab_News)
                        1 -> activity.getString(StringRes.App_Home_Video)
                        else -> activity.getString(StringRes.App_Tab_News)
                    }
                )
            }
            else -> {
                val activity = target as UserHomePageActivity

                tab.a(
                    when (position) {
                        0 -> activity.getString(StringRes.App_Me_Reaction)
                        1 -> activity.getString(StringRes.App_Post_24)
                        else -> activity.getString(StringRes.App_Me_Reaction)
                    }
                )
            }
        }
    }

    /**
     * Acts on the reply when from_comment is true, otherwise on the top comment, and returns
     * without effect if that object is null. Missing or unknown actions do nothing.
     */
    override fun e(result: Bundle, requestKey: String) {
        val action = result.getString("action")
        val isFromComment =
            result.getBoolean("from_comment", false)
        val activity = target as RepliesListActivity
        if (isFromComment) {
            val comment = activity.replyComment ?: return
            when (action) {
                "report" -> {
                    val type = activity.objType
                    val newId = activity.newsId
                    // comment_id comes from the reply's commentId and reply_id from its own id.
                    val commentId = comment.commentId
                    val replyId = comment.id
                    val reportCommentDialog = ReportCommentDialog()
                    val b = Bundle()
                    b.putInt("obj_type", type)
                    b.putLong("news_id", newId)
                    b.putLong(
                        "comment_id",
                        commentId
                    )
                    b.putLong(
                        "reply_id",
                        replyId
                    )
                    reportCommentDialog.arguments = b
                    reportCommentDialog.showDialog(
                        activity.supportFragmentManager
                    )
                }
                "copy" -> {
                    AnalyticsReporter.reportEvent("Comment_More_Copy")
                    val systemService =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    val shoutcontent =
                        systemService as ClipboardManager
                    shoutcontent.setPrimaryClip(
                        ClipData.newPlainText(
                            "",
                            comment.content
                        )
                    )
                    showToastResource(StringRes.App_Share_Copied)
                }
                "report_user" -> {
                    AnalyticsReporter.reportEvent("Comment_More_ReportUsers_Click")
                    BlockUserHelper.showReportUserDialog(
                        comment.userId,
                        activity.supportFragmentManager,
                        activity.lifecycleScope,
                        "ReplyList"
                    )
                }
                "block" -> {
                    AnalyticsReporter.reportEvent("Comment_More_BlockUsers_Click")
                    BlockUserHelper.blockUserChange(
                        activity.supportFragmentManager,
                        activity,
                        comment.userId,
                        "ReplyList"
                    )
                }
            }
        } else {
            val comment = activity.comment ?: return
            when (action) {
                "report" -> {
                    val type = activity.objType
                    val newId = activity.newsId
                    val commentId =
                        activity.commentId
                    val reportCommentDialog = ReportCommentDialog()
                    val b = Bundle()
                    b.putInt("obj_type", type)
                    b.putLong("news_id", newId)
                    b.putLong(
                        "comment_id",
                        commentId
                    )
                    // A top-level comment report sends reply_id 0, so the dialog gets all four
                    // keys in both branches.
                    b.putLong("reply_id", 0)
                    reportCommentDialog.arguments = b
                    reportCommentDialog.showDialog(
                        activity.supportFragmentManager
                    )
                }
                "copy" -> {
                    // Unlike the reply branch, these actions report no analytics events.
                    val systemService =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    val shoutcontent =
                        systemService as ClipboardManager
                    shoutcontent.setPrimaryClip(
                        ClipData.newPlainText(
                            "",
                            comment.content
                        )
                    )
                    showToastResource(StringRes.App_Share_Copied)
                }
                "report_user" -> {
                    BlockUserHelper.showReportUserDialog(
                        comment.userId,
                        activity.supportFragmentManager,
                        activity.lifecycleScope,
                        "ReplyList"
                    )
                }
                "block" -> {
                    BlockUserHelper.blockUserChange(
                        activity.supportFragmentManager,
                        activity,
                        comment.userId,
                        "ReplyList"
                    )
                }
            }
        }
    }

    override fun invoke(listener: Any?) {
        val sink = listener as PlaybackEvents.Listener
        // Tag 1 forwards the host's state; any other tag forwards the current value read through
        // the relay's this$0.
        when (this.tag) {
            1 -> {
                val host = target as LifecycleHost
                sink.onStateUpdate(host.state)
            }
            else -> {
                val core = target as EventHub.Relay
                sink.onValueUpdate(core.`this$0`.current)
            }
        }
    }

    override fun onComplete(callback: Task<Any?>) {
        // Passes true whatever the task's outcome; a null target means nothing is called.
        val block = target as Function1<Boolean, Unit>?
        if (block != null) {
            block.invoke(true)
        }
    }

    override fun onRequirementsStateChanged(watcher: RequirementsWatcher, requirements: Int) {
        val manager = target as DownloadManager
        DownloadManager.b(manager, watcher, requirements)
    }

    override fun a(value: Any?) {
        // Tag 4 expects a v0_2 target and an A0 value; any other tag expects an Exception target
        // and a u_2 value.
        when (this.tag) {
            4 -> {
                A.b(target as v0_2, value as A0)
            }
            else -> {
                val cb = value as u_2
                com.maticoo.sdk.video.exo.drm.e_2.a(target as Exception, cb)
            }
        }
    }

    override fun onDownloaded(file: File) {
        // target must be the list of slaves to notify; every slave receives the same parsed rules.
        val slaves = target as ArrayList<RuleLoader.Slave>
        val ruleCache = InsertOrUpdateContinuation.ruleCache
        val proxy = InterstitialAdImpl

        // File layout: 4-byte little-endian header length, a JSON header mapping
        // each tensor name to its shape, then the float data of the tensors in
        // sorted name order.
        var parsed: HashMap<String, Tensor>? = null
        // While CrashGuard marks InterstitialAdImpl as crashing, parsing is skipped, parsed stays
        // null and no slave is notified.
        if (!CrashGuard.isCrashing(InterstitialAdImpl::class.java)) {
            try {
                try {
                    val fis = FileInputStream(file)
                    // available() is taken as the whole file length, and the entire file is read
                    // into memory.
                    val available = fis.available()
                    val d = DataInputStream(fis)
                    val bytes = ByteArray(available)
                    d.readFully(bytes)
                    d.close()

                    // At least the 4 length bytes are required.
                    if (available < 4) throw java.lang.Exception()

                    val wrap = ByteBuffer.wrap(bytes, 0, 4)
                    wrap.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = wrap.int
                    // The header must fit in the bytes after the length field, e.g. a 100-byte
                    // file allows headerLength up to 96.
                    if (headerLength < 0 || available - 4 < headerLength) throw java.lang.Exception()

                    val json = String(bytes, 4, headerLength, Charsets.UTF_8)
                    val obj = JSONObject(json)
                    val names = obj.names()
                    val count = names.length()
                    // Names are sorted so tensors are read in the file's sorted-name order, e.g.
                    // with keys b and a, the floats of a come first.
                    val keys = arrayOfNulls<String>(count)
                    for (i in 0..count - 1) {
                        keys[i] = names.getString(i)
                    }
                    if (count > 1) {
                        Arrays.sort(keys)
                    }
                    var offset = 4 + headerLength
                    val tensors = HashMap<String, Tensor>()
                    for (str in keys) {
                        str ?: continue
                        val dims = obj.getJSONArray(str)
                        val dimCount = dims.length()
                        val shape = IntArray(dimCount)
                        // Counted as Long and checked after every dimension, so the product cannot
                        // overflow before the size check.
                        var elements = 1L
                        for (i in 0..dimCount - 1) {
                            shape[i] = dims.getInt(i)
                            // A negative dimension rejects the file; a zero dimension yields an
                            // empty tensor that takes no bytes.
                            if (shape[i] < 0) throw java.lang.Exception()
                            elements *= shape[i]
                            // The running count never exceeds the remaining bytes, e.g. shape [2,
                            // 3] needs 6 floats, which is 24 bytes.
                            if (elements * 4 > available - offset) throw java.lang.Exception()
                        }
                        val totalBytes = (elements * 4).toInt()
                        val next = offset + totalBytes
                        if (next > available) throw java.lang.Exception()

                        val bb = ByteBuffer.wrap(bytes, offset, totalBytes)
                        bb.order(ByteOrder.LITTLE_ENDIAN)
                        // An empty shape counts one float here, but Tensor rejects it, which
                        // leaves parsed null for the whole file.
                        val tensor = Tensor(shape)
                        bb.asFloatBuffer().get(tensor.data, 0, elements.toInt())
                        tensors[str] = tensor
                        // Bytes after the last tensor are ignored.
                        offset = next
                    }

                    parsed = tensors
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                // Throwables that are not Exceptions go to CrashGuard; ordinary Exceptions,
                // malformed JSON included, are swallowed above and just leave parsed null.
                CrashGuard.handleThrowable(InterstitialAdImpl::class.java, e)
            }
        }

        // Rename tensors through the key map; a mapping to null drops the whole result.
        var cache: HashMap<String, Tensor>? = null
        if (parsed != null) {
            val result = HashMap<String, Tensor>()
            // Null when CrashGuard marks InsertOrUpdateContinuation as crashing or when reading
            // ruleCache throws.
            val current: Map<String, String?>? =
                if (!CrashGuard.isCrashing(InsertOrUpdateContinuation::class.java)) {
                    try {
                        InsertOrUpdateContinuation.ruleCache
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(InsertOrUpdateContinuation::class.java, e)
                        null
                    }
                } else {
                    null
                }
            var complete = true
            for ((k, v) in parsed) {
                var key = k
                // Names absent from the map keep their parsed name.
                if (current!!.containsKey(k)) {
                    val mapped = current[k]
                    if (mapped == null) {
                        complete = false
                        break
                    }
                    key = mapped
                }
                // If two names map to the same key, the later one in HashMap iteration wins, and
                // that order is unspecified.
                result[key] = v
            }
            if (complete) {
                cache = result
            }
        }

        var holder: InsertOrUpdateContinuation? = null
        if (cache != null) {
            try {
                // A failing constructor leaves holder null, so no slave is notified.
                holder = InsertOrUpdateContinuation(cache)
            } catch (e: Exception) {
                holder = null
            }
        }

        if (holder != null) {
            for (slave in slaves) {
                // One rule file per slave name and version, e.g. name a with version 2 gives
                // a_2_rule.
                val path = File(
                    InterstitialAdImpl.rulesDir(),
                    "${slave.name}_${slave.version}_rule"
                )

                val url = slave.ruleUrl
                // Downloads only when a URL exists and the file is missing; otherwise the path is
                // handed over at once, even if no file exists there.
                if (url != null && !path.exists()) {
                    val listener = AdRuleHandler(slave, holder)
                    FileDownloadTask(url, path, listener).execute()
                } else {
                    val listener = AdRuleHandler(slave, holder)
                    listener.onDownloaded(path)
                }
            }
        }
    }
}
