/*
 * Offers to add a top-news widget and shows a preview filled with the current top news story.
 * createBinding requires every expected view to be present. initView logs the show event and loads
 * the first top-news record inside the fragment's lifecycle scope. initData wires the three
 * buttons. Close dismisses the dialog. Add dismisses it and then requests the widget, reporting
 * the request and its Boolean result. More reports a decline and dismisses.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import coil.load
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.meltevan.addTopNewsWidget
import com.telrenia.android.localnews.network.NewsManager
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogAddTopNewsWidgetTipBinding
import app.ui.binding.WeatherBinding
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class AddTopNewsWidgetTipDialog : BaseBindingDialogFragment<DialogAddTopNewsWidgetTipBinding>() {
    /**
     * The NewsManager is created on first use, which happens inside the initView coroutine.
     */
    private val newsManagerLazy = lazy { NewsManager() }

    /**
     * The card, card_view, news_content, tv_widget_dec and tv_widget_title views must exist, but
     * only the close image, the news sub-binding and the two text buttons go into the returned
     * binding.
     */
    override fun createBinding(): DialogAddTopNewsWidgetTipBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_top_news_widget_tip, null, false)
        val closeImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.action_close)
        if (closeImage != null) {
            val materialCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card)
            if (materialCardView != null) {
                val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.card_view)
                if (cardView != null) {
                    val newsView = ViewBindings.findChildViewById<View>(view, R.id.layout_news)
                    if (newsView != null) {
                        val bind = WeatherBinding.bind(newsView)
                        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.news_content)
                        if (constraintLayout != null) {
                            val addText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_add)
                            if (addText != null) {
                                val moreText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_more)
                                if (moreText != null) {
                                    val decText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_dec)
                                    if (decText != null) {
                                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_title)
                                        if (titleText != null) {
                                            return DialogAddTopNewsWidgetTipBinding(view as ConstraintLayout, closeImage, bind, addText, moreText)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // This point is reached only after some lookup above returned null, so repeating the
        // lookups in the same order picks the first missing id and the final 0 is never used.
        val missingId = if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.action_close) == null) R.id.action_close
        else if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card) == null) R.id.card
        else if (ViewBindings.findChildViewById<CardView>(view, R.id.card_view) == null) R.id.card_view
        else if (ViewBindings.findChildViewById<View>(view, R.id.layout_news) == null) R.id.layout_news
        else if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.news_content) == null) R.id.news_content
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_add) == null) R.id.tv_add
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_more) == null) R.id.tv_more
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_dec) == null) R.id.tv_widget_dec
        else if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_widget_title) == null) R.id.tv_widget_title
        else 0

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun initView() {
        // The event is reported before the binding check, so it is logged even when there is no
        // binding.
        AnalyticsReporter.reportEventWithParams("WidgetList_Show", "From", "Topnews")
        (binding as DialogAddTopNewsWidgetTipBinding? ?: return).apply {
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                var title = ""
                var newsPic = ""
                try {
                    val response = newsManagerLazy.value.topNewsBriefDetail()
                    // The first record supplies both title and picture. A null body, null records
                    // or an empty list leaves both as "".
                    title = response.body()?.records?.firstOrNull()?.newsTitle ?: ""
                    newsPic = response.body()?.records?.firstOrNull()?.filePath ?: ""
                } catch (t: Throwable) {
                    t.toString()
                    // On any failure the coroutine returns before touching the views, so the
                    // layout keeps its default title and image.
                    return@launch
                }
                // When the path is blank, the default drawable is used as both the placeholder and
                // the error image. A non-blank path is loaded without either.
                layoutNews.newsImage.load(newsPic) {
                    if (newsPic.isNullOrBlank()) {
                        placeholder(R.drawable.common_default)
                        error(R.drawable.common_default)
                    }
                }
                layoutNews.newsTitleText.text = title
            }
        }
    }

    override fun initData() {
        (binding as DialogAddTopNewsWidgetTipBinding? ?: return).apply {
            actionClose.setDebouncedClickListener {
                dismiss()
            }
            tvAdd.setDebouncedClickListener {
                dismiss()
                // The dialog is dismissed first. The producer reports Popup_Addwidget_Yes, and the
                // consumer receives a Boolean and reports Success or Fail.
                NewsMelteVanHelper.addTopNewsWidget(requireContext(), producer = {
                    AnalyticsReporter.reportEvent("Popup_Addwidget_Yes")
                }, consumer = {
                    if (it) {
                        AnalyticsReporter.reportEvent("Popup_Addwidget_Success")
                    } else {
                        AnalyticsReporter.reportEvent("Popup_Addwidget_Fail")
                    }
                })
            }
            tvMore.setDebouncedClickListener {
                AnalyticsReporter.reportEvent("Popup_Addwidget_No")
                dismiss()
            }
        }
    }
}
