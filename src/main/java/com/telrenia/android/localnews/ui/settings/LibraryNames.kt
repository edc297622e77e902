package com.telrenia.android.localnews.ui.settings

import androidx.recyclerview.widget.RecyclerView

// RecyclerView's members under the short names this package's compiled callers use
// (CitySearchActivity), as in the other packages' LibraryNames files.

internal fun RecyclerView.h(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

internal fun RecyclerView.g(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

internal fun RecyclerView.G(position: Int): RecyclerView.ViewHolder? = findViewHolderForAdapterPosition(position)
