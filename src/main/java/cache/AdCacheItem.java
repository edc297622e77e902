package cache;

/**
 * One loaded (or loading) ad of a placement's waterfall in the ad cache: the network's ad, its
 * entry of the placement's config, its eCPM and its bid.
 */
public class AdCacheItem<A> {
}
