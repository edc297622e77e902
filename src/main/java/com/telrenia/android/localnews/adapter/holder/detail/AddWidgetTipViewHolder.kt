package com.telrenia.android.localnews.adapter.holder.detail

import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import app.ui.binding.ItemAddNewsMelteVanTipBinding

/**
 * The desk-widget tip row of a news detail page: a preview of the news widget (date, weather and
 * the latest news) or its default picture. The detail adapter fills it on bind.
 */
class AddWidgetTipViewHolder(
    val binding: ItemAddNewsMelteVanTipBinding,
    val onClickListener: FragmentClickHandler
) : RecyclerView.ViewHolder(binding.root)
