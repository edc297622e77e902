/*
 * ViewHolder that only keeps an ItemPersonBinding for its adapter to fill.
 */
package app.person.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPersonBinding

class PersonPhotoHolder(val binding: ItemPersonBinding) : RecyclerView.ViewHolder(binding.root)
