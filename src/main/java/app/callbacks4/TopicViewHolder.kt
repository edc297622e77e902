package app.callbacks4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.getScreenSize
import app.ui.binding.LinearPanelBinding
import com.telrenia.android.localnews.NewsApplication
import app.news.view.ClickEventType
import android.widget.TextView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.SubjectResp

class TopicViewHolder(
    val binding: LinearPanelBinding,
    val onClickListener: (View, Any?, ClickEventType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Width is read once when the holder is built; later screen-size changes are not picked up.
     */
    val width = NewsApplication.getApplication().getScreenSize().x

    /** The recommended subjects, a line each; a tap opens the subject's news (SUBJECT). */
    // GUESS: the tree holds no bind for this holder; written from RecommendSubjectItem and the SUBJECT click case
    fun bind(subjects: List<SubjectResp>) {
        binding.contentLayout.removeAllViews()
        subjects.forEach { subject ->
            val view = TextView(binding.root.context)
            view.text = "#" + subject.subjectName
            view.setTextColor(binding.root.context.getColor(R.color.t1))
            view.setPadding(0, 12, 0, 12)
            view.setOnClickListener { onClickListener(it, subject, ClickEventType.SUBJECT) }
            binding.contentLayout.addView(view)
        }
    }
}
