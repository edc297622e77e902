/*
 * Shows one paragraph of article text at the chosen text size level.
 */
package app.holder.detail

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ParagraphContentBinding
import app.util2.setTextSizeByLevel

class NewsContentViewHolder(
    context: FragmentActivity,
    val binding: ParagraphContentBinding,
) : RecyclerView.ViewHolder(binding.root){
    fun bindMoreContent(currentTextSize: Int, newsContent: String) {
        binding.content.apply {
            setTextSizeByLevel(
                currentTextSize,
                17
            )
        }
        binding.content.run {
            // Only a string that is exactly one line break is shown empty. Two line breaks, or a
            // space before a line break, are shown as given.
            text = if (TextUtils.equals("\n",newsContent)){
                ""
            }else{
                newsContent
            }
        }
    }
}
