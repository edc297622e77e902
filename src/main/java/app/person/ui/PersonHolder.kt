package app.person.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShapeImageTextBinding2
import app.localnews.widget.PlaceholderDrawable
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.NewsModel

/**
 * Keeps the ShapeImageTextBinding2 so binding code reaches its views directly.
 */
class PersonHolder(val binding: ShapeImageTextBinding2) : RecyclerView.ViewHolder(binding.root) {

    /** The person's photo, name, subject and publish date; a tap opens the person's page (PersonClickListener). */
    // GUESS: the tree holds no bind for this holder; written from PersonDetail and PersonClickListener
    fun bind(item: NewsModel.PersonDetail) {
        val person = item.personInfoDetail
        binding.titleText.text = person.userName
        binding.subtitleText.text = person.subject
        binding.timeText.text = person.showPublishTime()
        val placeholder = PlaceholderDrawable(binding.root.context)
        Glide.with(binding.imageView).load(person.photo).placeholder(placeholder).error(placeholder).into(binding.imageView)
        binding.root.setDebouncedClickListener(PersonClickListener(item, binding, person))
    }
}
