package app.ui.binding

/**
 * The names NewsTimeLineContentFragment and LoadNewsContentCoroutine give NewsDetailBinding's views
 * (the ids of its layout, fragment_time_line).
 */
val NewsDetailBinding.list get() = recycler
val NewsDetailBinding.firstView get() = firstParagraph
val NewsDetailBinding.actionVip get() = moreButton
val NewsDetailBinding.ivCover get() = iconImage
val NewsDetailBinding.timeLineContent get() = contentLayout
val NewsDetailBinding.stubError get() = stubOne
val NewsDetailBinding.stubLoading get() = stubTwo
