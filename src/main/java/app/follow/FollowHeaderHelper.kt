package app.follow

/** The followed-media header over a FollowMediasHeaderBinding: the feed's header row holder. */
typealias FollowHeaderHelper = app.callbacks4.ItemCallback
