/*
 * Shows a list of photo URLs, with one image per row loaded by Glide. submitPhotos diffs the new
 * URLs against the held list and dispatches the change events, so rows are inserted or removed
 * rather than the whole list being rebound.
 */
package app.person.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resource.LayoutRes
import app.localnews.widget.PlaceholderDrawable
import app.ui.binding.ImagePairBinding
import com.bumptech.glide.Glide

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.ImageHolder>() {
    private val photos = ArrayList<String>()

    fun submitPhotos(newPhotos: List<String>) {
        // Two URLs count as the same item, and as the same content, only when the strings are
        // equal. So replacing [a, b] with [b, c] gives one removal, one insertion and no change
        // events.
        val callback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return photos.size
            }

            override fun getNewListSize(): Int {
                return newPhotos.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return photos[oldItemPosition] == newPhotos[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return photos[oldItemPosition] == newPhotos[newItemPosition]
            }
        }
        // The diff must be computed while photos still holds the old list. The list is swapped
        // before dispatch so that rebinds read the new URLs.
        val diffRet = DiffUtil.calculateDiff(callback)
        photos.clear()
        photos.addAll(newPhotos)
        diffRet.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = photos.size

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val photoUrl = photos[position]
        with(holder) {
            binding.secondImageView.let { view ->
                view.context.apply {
                    Glide.with(this)
                        .load(photoUrl)
                        .placeholder(PlaceholderDrawable(this))
                        .into(view)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // The inflated layout's root is cast to AppCompatImageView, so the layout must have an
        // image view as its root. That same view is passed to ImagePairBinding twice.
        return LayoutInflater.from(parent.context)
            .inflate(
                LayoutRes.item_person_img,
                parent,
                false
            ).run {
                ImagePairBinding(
                    this as AppCompatImageView,
                    this
                )
            }.let {
                ImageHolder(it)
            }
    }

    inner class ImageHolder(val binding: ImagePairBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.rootView)
}
