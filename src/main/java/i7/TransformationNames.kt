// Scrambled names of Glide's bitmap transformations CenterCrop and RoundedCorners.
package i7

typealias i_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop

typealias y_2 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
