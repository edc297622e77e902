package app.ui.binding

/** The detail's related-news panel binding under the name the detail adapter inflates it by. */
typealias ItemDetailRelateNewsBinding = RecyclerPanelBinding
