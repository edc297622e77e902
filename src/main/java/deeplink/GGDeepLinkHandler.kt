package deeplink

/**
 * The deep-link handler of links that come through Google (channel "GG"; the others are Facebook's,
 * "FB"). DeepLinkHandler.commonParse tells the two apart by this type. GUESS: no body is in the
 * tree; it adds nothing to the base.
 */
class GGDeepLinkHandler : DeepLinkHandler()
