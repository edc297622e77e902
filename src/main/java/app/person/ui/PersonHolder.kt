package app.person.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShapeImageTextBinding2

/**
 * Keeps the ShapeImageTextBinding2 so binding code reaches its views directly.
 */
class PersonHolder(val binding: ShapeImageTextBinding2) : RecyclerView.ViewHolder(binding.root)
