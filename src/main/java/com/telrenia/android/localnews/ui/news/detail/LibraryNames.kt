// Scrambled names of library members that the detail screens call, pointed at the real ones:
// RecyclerView g = addItemDecoration, h = addOnScrollListener, L = getChildViewHolder,
// i0 = scrollToPosition, k0 = smoothScrollBy (without nested scrolling, as the public form does),
// LayoutManager r = findViewByPosition; ListAdapter d = submitList, a.f = currentList;
// LottieAnimationView h = playAnimation, g = pauseAnimation; OnBackPressedDispatcher b = onBackPressed.
package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

internal fun RecyclerView.g(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

internal fun RecyclerView.h(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

internal fun RecyclerView.L(child: View): RecyclerView.ViewHolder = getChildViewHolder(child)

internal fun RecyclerView.i0(position: Int) = scrollToPosition(position)

@Suppress("UNUSED_PARAMETER")
internal fun RecyclerView.k0(dx: Int, dy: Int, withNestedScrolling: Boolean) = smoothScrollBy(dx, dy)

internal fun RecyclerView.LayoutManager.r(position: Int): View? = findViewByPosition(position)

internal fun <T> ListAdapter<T, *>.d(list: List<T>?) = submitList(list)

internal val <T> ListAdapter<T, *>.a: ListAdapter<T, *> get() = this

internal val <T> ListAdapter<T, *>.f: List<T> get() = currentList

internal fun LottieAnimationView.h() = playAnimation()

internal fun LottieAnimationView.g() = pauseAnimation()

internal fun OnBackPressedDispatcher.b() = onBackPressed()
