package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.internal.h_2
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
     * Created on first use, which happens inside the coroutine in initView.
     */
    private val newsManagerLazy = lazy { NewsManager() }

    override fun createBinding(): DialogAddTopNewsWidgetTipBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_top_news_widget_tip, null, false)
        val closeImage = h_2.e(R.id.action_close, view) as ShapeableImageView?
        if (closeImage != null) {
            val materialCardView = h_2.e(R.id.card, view) as MaterialCardView?
            if (materialCardView != null) {
                val cardView = h_2.e(R.id.card_view, view) as CardView?
                if (cardView != null) {
                    val newsView = h_2.e(R.id.layout_news, view) as View?
                    if (newsView != null) {
                        val bind = WeatherBinding.bind(newsView)
                        val constraintLayout = h_2.e(R.id.news_content, view) as ConstraintLayout?
                        if (constraintLayout != null) {
                            val addText = h_2.e(R.id.tv_add, view) as AppCompatTextView?
                            if (addText != null) {
                                val moreText = h_2.e(R.id.tv_more, view) as AppCompatTextView?
                                if (moreText != null) {
                                    val decText = h_2.e(R.id.tv_widget_dec, view) as AppCompatTextView?
                                    if (decText != null) {
                                        val titleText = h_2.e(R.id.tv_widget_title, view) as AppCompatTextView?
                                        if (titleText != null) {
                                            // card, card_view, news_content, tv_widget_dec and
                                            // tv_widget_title are only checked for presence. The
                                            // binding keeps the close image, the news layout and
                                            // the add and more texts.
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
        // This repeats the lookups in order to name the first missing ID. 0 is only reached if
        // every view exists.
        val missingId = if ((h_2.e(R.id.action_close, view) as ShapeableImageView?) == null) R.id.action_close
        else if ((h_2.e(R.id.card, view) as MaterialCardView?) == null) R.id.card
        else if ((h_2.e(R.id.card_view, view) as CardView?) == null) R.id.card_view
        else if ((h_2.e(R.id.layout_news, view) as View?) == null) R.id.layout_news
        else if ((h_2.e(R.id.news_content, view) as ConstraintLayout?) == null) R.id.news_content
        else if ((h_2.e(R.id.tv_add, view) as AppCompatTextView?) == null) R.id.tv_add
        else if ((h_2.e(R.id.tv_more, view) as AppCompatTextView?) == null) R.id.tv_more
        else if ((h_2.e(R.id.tv_widget_dec, view) as AppCompatTextView?) == null) R.id.tv_widget_dec
        else if ((h_2.e(R.id.tv_widget_title, view) as AppCompatTextView?) == null) R.id.tv_widget_title
        else 0

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun initView() {
        AnalyticsReporter.reportEventWithParams("WidgetList_Show", "From", "Topnews")
        (binding as DialogAddTopNewsWidgetTipBinding? ?: return).apply {
            // Runs on the fragment's lifecycle scope, so the request is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                var title = ""
                var newsPic = ""
                // Any thrown failure returns early and leaves the image and title as they are in
                // the layout.
                try {
                    val response = newsManagerLazy.value.topNewsBriefDetail()
                    // Only the first record is used. A null body or no records gives empty
                    // strings.
                    title = response.body()?.records?.firstOrNull()?.newsTitle ?: ""
                    newsPic = response.body()?.records?.firstOrNull()?.filePath ?: ""
                } catch (t: Throwable) {
                    t.toString()
                    return@launch
                }
                // A blank picture path makes the load use the default drawable as both placeholder
                // and error image.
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
                // producer reports acceptance. consumer's Boolean picks success or failure
                // reporting.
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
                // The decline event is reported before the dialog closes.
                AnalyticsReporter.reportEvent("Popup_Addwidget_No")
                dismiss()
            }
        }
    }
}
