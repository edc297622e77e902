package app.image

/**
 * The share card's icon transformation (ReadingActivityShare.loadImage).
 * GUESS: the tree holds no body; the news share's loadImage, its sibling, crops its icon with
 * Glide's CircleCrop, so this one is the same.
 */
typealias IconTransformation = com.bumptech.glide.load.resource.bitmap.CircleCrop
