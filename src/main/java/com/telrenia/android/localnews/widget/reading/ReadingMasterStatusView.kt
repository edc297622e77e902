package com.telrenia.android.localnews.widget.reading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.action.CopyClickHandler
import app.action.ReadingActionHandler
import app.action.ViewLambda
import app.resource.StyleableIds
import app.ui.binding.ViewReadingMasterStatusBinding
import com.telrenia.android.localnews.model.reading.ReadActivityInfo
import com.telrenia.android.localnews.model.reading.ReadingAwardBean

/**
 * The award line of the reading event: the award's icon, kind, content and claim deadline, with
 * one action. On the event banner (setReadingUserActivity) an unclaimed award (audit status 0)
 * is claimed; on the exchange list (setReadingExchange) an unexchanged one is exchanged. Once
 * done, an Amazon code can be copied from the content text.
 */
class ReadingMasterStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ViewReadingMasterStatusBinding =
        ViewReadingMasterStatusBinding.inflate(LayoutInflater.from(context), this, true)

    /** The reading_from attribute: where the view stands, reported with the copy click. */
    val readingFrom: Int

    private var info: ReadActivityInfo? = null
    private var exchange: ReadingAwardBean? = null

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.ReadingMasterStatusView)
        try {
            readingFrom = array.getInt(StyleableIds.ReadingMasterStatusView_reading_from, 0)
        } finally {
            array.recycle()
        }
    }

    /** Shows the user's award of the event; no ranked award hides the view. */
    fun setReadingUserActivity(info: ReadActivityInfo?) {
        this.info = info
        this.exchange = null
        refresh()
    }

    /** Shows one award of the exchange list. */
    fun setReadingExchange(bean: ReadingAwardBean?) {
        this.exchange = bean
        this.info = null
        refresh()
    }

    /** Redraws from the bean held, after a claim or exchange changed its status. */
    fun refresh() {
        val bean = exchange
        if (bean != null) {
            visibility = View.VISIBLE
            binding.ivAward.setImageResource(bean.getAwardTypeImgRes())
            binding.titleText.text = bean.getAwardTypeDes(context)
            binding.contentText.text = bean.getAwardDes(context)
            binding.deadlineText.text = bean.applyDeadLineTime()
            showAction(
                bean.auditStatus == 0,
                bean.isAmazonCode(),
                ReadingActionHandler(this, bean, bean, 0)
            )
            return
        }
        val user = info?.userActivity
        if (user == null || !user.isRanked()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        binding.ivAward.setImageResource(user.getAwardTypeImgRes())
        binding.titleText.text = user.getAwardTypeDes(context)
        binding.contentText.text =
            if (user.isHintStatus()) user.getStatusHintContent(context) else user.getAwardDes(context)
        binding.deadlineText.text = user.applyDeadLineTime()
        val claim = ViewLambda(this, info, user.getStatusHintContent(context), user, 0)
        showAction(user.auditStatus == 0, user.isAmazonCode() && !user.statusOver(), claim)
    }

    /**
     * An open award runs [act] on a click; a done one with an Amazon code copies it; any other
     * hides the action.
     */
    private fun showAction(open: Boolean, copyable: Boolean, act: (Any?) -> Any?) {
        val action = binding.actionText
        when {
            open -> {
                action.visibility = View.VISIBLE
                action.setOnClickListener { act(it) }
            }
            copyable -> {
                action.visibility = View.VISIBLE
                val copy = CopyClickHandler(readingFrom.toString(), this, context, 0)
                action.setOnClickListener { copy(it) }
            }
            else -> {
                action.visibility = View.GONE
                action.setOnClickListener(null)
            }
        }
    }
}
