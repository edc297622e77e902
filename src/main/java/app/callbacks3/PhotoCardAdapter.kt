/*
 * Shows a list of image URLs in a RecyclerView, loading each one into a rounded image with Glide.
 * submitPhotos replaces the list and works out item changes with DiffUtil, comparing the URL
 * strings. Each holder sets a debounced tap listener once, which reports the holder's current
 * adapter position and its last-bound URL to onImageClick.
 */
package app.callbacks3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.image.CornerTransformation
import app.ui.binding.ItemCardNewsImgBinding
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide

class PhotoCardAdapter(
    val onImageClick: (index: Int, url: String) -> Unit,
) : RecyclerView.Adapter<PhotoCardAdapter.PhotoViewHolder>() {

    /**
     * Only submitPhotos notifies the adapter. Edits made directly to this list are not dispatched.
     */
    val photos = ArrayList<String>()

    /**
     * Two equal strings count as the same item with unchanged contents, so a URL that moves is
     * reported as a move with no rebind payload. For example, going from [a, b] to [b, c] removes
     * a and inserts c.
     */
    fun submitPhotos(newPhotos: List<String>) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getNewListSize(): Int = newPhotos.size
            override fun getOldListSize(): Int = photos.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return photos[oldPosition] == newPhotos[newPosition]
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return photos[oldPosition] == newPhotos[newPosition]
            }
        }
        // The diff is computed on the calling thread while photos still holds the old list. Its
        // callbacks read that list, so this call must come before clear().
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        photos.clear()
        photos.addAll(newPhotos)
        // Updates are dispatched only after the list has been replaced, so the binds they trigger
        // read the new URLs.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photoUrl = photos[position]
        // The click listener is set once in init and reads imageUrl at click time, so every
        // bind must refresh it.
        holder.imagePosition = position
        holder.imageUrl = photoUrl
        val imageView = holder.binding.ivCover
        // When Glide loads into a view, any earlier request on that view is cleared first, so a
        // recycled holder does not end up with the previous image.
        Glide.with(imageView.context)
            .load(photoUrl)
            .transform(CornerTransformation(imageView.context, 0, 0, 0, 30))
            .into(imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCardNewsImgBinding.inflate(inflater, parent, false)
        return PhotoViewHolder(binding)
    }

    inner class PhotoViewHolder(val binding: ItemCardNewsImgBinding) : RecyclerView.ViewHolder(binding.root) {
        var imagePosition: Int = 0
        var imageUrl: String = ""

        init {
            binding.ivCover.setDebouncedClickListener {
                // adapterPosition is NO_POSITION while the holder is removed or waiting for
                // layout, and a tap at that time is dropped. The position is read live, while the
                // URL comes from the last bind.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onImageClick.invoke(currentPosition, imageUrl)
                }
            }
        }
    }
}
